/*
 * Builds the app's dependency graph as nested Hilt components. The root hands out retained
 * components, and each retained component hands out activity components and a lazily made retained
 * lifecycle. Each activity component hands out fragment components, and the fragment component
 * configures a ForYouCalculatorFragment. Inner classes reach the outer fields, so every component
 * built from one root shares its applicationModule and its appDatabase. The fragment path opens or
 * reuses a Room database, sets the fragment's PercentageDao, and builds a logging HTTP client and
 * a Retrofit proxy for VideoRankService; no view models are registered.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.di.api.VideoRankService;
import app.calculator.ForYouCalculatorFragment;
import app.calculator.PercentageDao;
import app.config.HttpLogger;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import com.dramevik.app.App;
import com.dramevik.app.AppDatabase;
import com.dramevik.app.MainActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

/**
 * Root of the graph; BaseApplication creates it with a module wrapping the application.
 */
public final class ApplicationComponent extends BaseFragmentComponent {
  /**
   * Source of the application Context used by configure and by the view model factory.
   */
  public final ApplicationContextModule applicationModule;

  /** Built on the first configure call and shared by every fragment after it. */
  public AppDatabase appDatabase;

  public ApplicationComponent(ApplicationContextModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and each build makes a new retained component.
    return new ApplicationComponentBuilder();
  }

  @Override
  public void initialize(App app) {
  }

  public final class ViewModelComponentImpl extends BaseViewModelComponent {
    /**
     * Holds a MemoizedSentinel until getActivityRetainedLifecycle first runs, then the lifecycle;
     * volatile so the unlocked first read sees a finished value.
     */
    public volatile Object lazySingleton = new MemoizedSentinel();

    public ViewModelComponentImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      Object local = lazySingleton;
      if (local instanceof MemoizedSentinel) {
        // Locks on the sentinel itself, so threads racing on the first call share one lock, and
        // the re-read inside skips creation if another thread already won.
        synchronized (local) {
          local = lazySingleton;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            // Throws if a different value was stored into the field while the lifecycle was being
            // created.
            DoubleCheck.reentrantCheck(lazySingleton, local);
            lazySingleton = local;
          }
        }
      }
      return (ActivityRetainedLifecycle) local;
    }

    public final class ViewModelCImpl extends BaseViewModelFactoryModule {
      /**
       * The handle is accepted but not kept.
       */
      public ViewModelCImpl(SavedStateHandle savedStateHandle) {
      }

      @Override
      @SuppressWarnings("unchecked")
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Empty, so the Hilt factory has no keyed view model providers to offer.
        return (Map<String, Provider<ViewModel>>) (Map) ImmutableMap.of();
      }
    }

    public final class ViewModelCBuilder implements ViewModelComponentBuilder {
      public SavedStateHandle savedStateHandle;

      public ViewModelCBuilder() {
      }

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        savedStateHandle = handle;
        return this;
      }

      @Override
      public ViewModelComponent build() {
        // Passes the handle set earlier, or null if savedStateHandle was never called.
        return new ViewModelCImpl(savedStateHandle);
      }
    }

    public final class ActivityCImpl extends BaseActivityComponent {
      public ActivityCImpl(Activity activity) {
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * Empty, so injecting MainActivity sets no fields.
       */
      @Override
      public void inject(MainActivity activity) {
      }

      public final class FragmentCImpl extends BaseServiceComponent {
        /**
         * Keeps no reference to the fragment; configure receives it as an argument instead.
         */
        public FragmentCImpl(Fragment fragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // The module's context must lead to an Application, since getApplicationContext is cast
          // to one.
          Application application = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule).getApplicationContext();
          Objects.requireNonNull(application,
              "Cannot return null from a non-@Nullable @Provides method");
          // The same empty set fills all three set arguments, and each call makes a fresh
          // ViewModelCBuilder.
          ImmutableSet emptySet = ImmutableSet.of();
          ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder();
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, emptySet, viewModelCBuilder, emptySet, emptySet);
        }

        @Override
        public void configure(ForYouCalculatorFragment fragment) {
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule);
          Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
          // The database is built once, on the first configure call, and then reused, always under
          // the name "forYouDatabase".
          RoomDatabase builtDatabase = appDatabase != null ? appDatabase : Room.databaseBuilder(context, AppDatabase.class, "forYouDatabase").build();
          AppDatabase database = (AppDatabase) builtDatabase;
          appDatabase = database;
          // Each fragment gets what percentageDao returns from the shared database; a null result
          // throws NullPointerException with the given message.
          PercentageDao percentageDao = database.percentageDao();
          Objects.requireNonNull(percentageDao, "Cannot return null from a non-@Nullable @Provides method");
          fragment.percentageDao = percentageDao;

          // HTTP client that logs request and response bodies
          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          // Every configure call builds its own client and Retrofit instance; unlike the database,
          // nothing here is cached.
          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLogger.INSTANCE);
          // BODY passes request and response lines, headers and bodies to HttpLogger.INSTANCE.
          loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
          clientBuilder.interceptors().add(loggingInterceptor);
          OkHttpClient okHttpClient = clientBuilder.build();

          // Retrofit instance for the ranking service
          ArrayList converterFactories = new ArrayList<>();
          ArrayList callAdapterFactories = new ArrayList<>();
          // Reads the base URL from the rank.base.url system property, falling back to the
          // built-in default; HttpUrl.get throws IllegalArgumentException if the value does not
          // parse.
          HttpUrl baseUrl = HttpUrl.get(System.getProperty("rank.base.url", "https://functions.example/"));
          List<String> pathSegments = baseUrl.pathSegments();
          // A trailing slash shows up as an empty last path segment. A base ending in /v1/ has the
          // segments v1 and an empty one, so it passes; one ending in /v1 has only v1, so it
          // throws.
          if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
          }
          // Only the scalars converter is added, so service methods exchange plain strings and
          // primitives; the call adapter list stays empty.
          converterFactories.add(ScalarsConverterFactory.create());
          ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
          Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(okHttpClient).baseUrl(baseUrl);
          retrofitBuilder.converterFactories().addAll(converterFactories);
          retrofitBuilder.callAdapterFactories().addAll(allCallAdapterFactories);
          Retrofit retrofit = retrofitBuilder.build();

          // Validates the service interface and creates its proxy
          if (!VideoRankService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
          }
          // Walks the interface and its superinterfaces breadth first. Any interface with type
          // parameters aborts with a message naming it, and for a superinterface the message names
          // VideoRankService too.
          ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
          interfaces.add(VideoRankService.class);
          while (!interfaces.isEmpty()) {
            Class<?> candidate = interfaces.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
              StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
              message.append(candidate.getName());
              if (candidate != VideoRankService.class) {
                message.append(" which is an interface of ");
                message.append(VideoRankService.class.getName());
              }
              throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(interfaces, candidate.getInterfaces());
          }
          // Retrofit returns a dynamic proxy implementing VideoRankService, which is stored on the
          // fragment beside the DAO.
          Object service = retrofit.create(VideoRankService.class);
          fragment.videoRankService = (VideoRankService) service;
        }
      }

      public final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * Set by fragment() and passed to FragmentCImpl, which does not keep it.
         */
        public Fragment fragment;

        public FragmentCBuilder() {
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = fragment;
          return this;
        }

        @Override
        public FragmentComponent build() {
          return new FragmentCImpl(fragment);
        }
      }
    }

    public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      /**
       * Set by activity() and passed on, but ActivityCImpl keeps nothing from it.
       */
      public Activity activity;

      public ActivityComponentBuilder() {
      }

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      @Override
      public ActivityComponent build() {
        return new ActivityCImpl(activity);
      }
    }
  }

  public final class ApplicationComponentBuilder implements ActivityRetainedComponentBuilder {
    public ApplicationComponentBuilder() {
    }

    @Override
    public ActivityRetainedComponent build() {
      // Makes a new retained component on each call, each with its own lazily made lifecycle.
      return new ViewModelComponentImpl();
    }
  }
}
