package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.di.api.VideoRankService;
import app.calculator.ForYouCalculatorFragment;
import app.calculator.PercentageDao;
import app.config.HttpLogger;

import b.d.c.b.n0;
import b.d.c.b.o0;
import b.d.c.b.x;

import com.dramevik.app.App;
import com.dramevik.app.AppDatabase;
import com.dramevik.app.MainActivity;

import e.p.v;
import e.p.y;

import j.a0;
import j.e0;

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

import m.r;
import m.z;

/**
 * Application-wide component; nested classes build the activity, fragment and view-model levels on
 * top of its module.
 */
public final class ApplicationComponent extends BaseFragmentComponent {
  public final f.a.a.c.d.a applicationModule;

  public ApplicationComponent(f.a.a.c.d.a applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
  }

  @Override
  public f.a.a.c.a.b_2 b() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Intentionally empty: nothing is injected into the application itself.
   */
  @Override
  public void initialize(App app) {
  }

  public final class ViewModelComponentImpl extends BaseViewModelComponent {
    public volatile Object lazySingleton = new f.b.b_2();

    public ViewModelComponentImpl() {
    }

    @Override
    public f.a.a.c.a.a a() {
      return new ActivityComponentBuilder();
    }

    /**
     * Double-checked lazy creation: the sentinel object marks "not yet built", and the volatile
     * field makes the built value visible to other threads.
     */
    @Override
    public f.a.a.a b() {
      Object local = lazySingleton;
      if (local instanceof f.b.b_2) {
        synchronized (local) {
          local = lazySingleton;
          if (local instanceof f.b.b_2) {
            local = new f.a.a.c.c.b_2.e_2();
            // Checks that the sentinel was not replaced elsewhere before overwriting it.
            f.b.a.a(lazySingleton, local);
            lazySingleton = local;
          }
        }
      }
      return (f.a.a.a) local;
    }

    public final class ViewModelCImpl extends BaseViewModelFactoryModule {
      public ViewModelCImpl(v savedStateHandle) {
      }

      @Override
      @SuppressWarnings("unchecked")
      public Map<String, h.a.a<y>> a() {
        // Unchecked cast of the shared empty map, so no view model is supplied through this
        // component.
        return (Map<String, h.a.a<y>>) (Map) n0.i;
      }
    }

    public final class ViewModelCBuilder implements f.a.a.c.a.d_2 {
      public v savedStateHandle;

      public ViewModelCBuilder() {
      }
    }

    public final class ActivityCImpl extends BaseActivityComponent {
      public ActivityCImpl(Activity activity) {
      }

      @Override
      public f.a.a.c.a.c_2 b() {
        return new FragmentCBuilder();
      }

      @Override
      public void inject(MainActivity activity) {
      }

      public final class FragmentCImpl extends BaseServiceComponent {
        public FragmentCImpl(e.m.b.m_2 fragment) {
        }

        @Override
        public f.a.a.c.b.b_2 a() {
          // The application is taken from the module's context, so the factories are built against
          // the whole app rather than a single activity.
          Application application = (Application) applicationModule.a.getApplicationContext();
          Objects.requireNonNull(application,
              "Cannot return null from a non-@Nullable @Provides method");
          int ignored = x.g;
          o0 emptySet = o0.i;
          ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder();
          // The same empty set fills every set-valued slot.
          return new f.a.a.c.b.b_2(application, emptySet, viewModelCBuilder, emptySet, emptySet);
        }

        @Override
        public void configure(ForYouCalculatorFragment fragment) {
          Context context = applicationModule.a;
          Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
          // A new database builder and instance are created on every configure call, always under
          // the name "forYouDatabase".
          e.t.h_2 builtDatabase = e.s.a.p(context, AppDatabase.class, "forYouDatabase").b();
          AppDatabase database = (AppDatabase) builtDatabase;
          PercentageDao percentageDao = database.percentageDao();
          Objects.requireNonNull(percentageDao, "Cannot return null from a non-@Nullable @Provides method");
          fragment.percentageDao = percentageDao;

          // HTTP client that logs request and response bodies
          e0.a clientBuilder = new e0.a();
          j.q0.a loggingInterceptor = new j.q0.a(HttpLogger.INSTANCE);
          // BODY level logs full request and response bodies for every call made through this
          // client.
          loggingInterceptor.b_4 = j.q0.a.a_2.BODY;
          clientBuilder.c.add(loggingInterceptor);
          e0 okHttpClient = new e0(clientBuilder);

          // Retrofit instance for the ranking service
          m.v platform = m.v.a;
          ArrayList converterFactories = new ArrayList<>();
          ArrayList callAdapterFactories = new ArrayList<>();
          a0.a urlBuilder = new a0.a();
          urlBuilder.e(null, "https://functions.example/");
          a0 baseUrl = urlBuilder.b();
          List<String> pathSegments = baseUrl.i_4;
          // The base URL's last path segment must be empty, meaning it ends in "/"; otherwise
          // relative endpoint paths would replace its final segment.
          if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
          }
          converterFactories.add(new m.f0.a.k_2());
          Executor callbackExecutor = platform.a();
          ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
          m.i_2 defaultCallAdapterFactory = new m.i_2(callbackExecutor);
          // When the platform flag is set, the extra adapter factory comes before the default one,
          // and earlier factories are tried first.
          allCallAdapterFactories.addAll(platform.b
              ? Arrays.asList(new m.e_2.a[]{m.g_2.a, defaultCallAdapterFactory})
              : Collections.singletonList(defaultCallAdapterFactory));
          ArrayList allConverterFactories =
              new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
          // The built-in converter comes first, then the added converter, then the platform one if
          // the flag is set; the list is sized for exactly that count.
          allConverterFactories.add(new m.c_2());
          allConverterFactories.addAll(converterFactories);
          allConverterFactories.addAll(platform.b ? Collections.singletonList(r.a) : Collections.emptyList());
          m.a0 retrofit = new m.a0(okHttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories),
              Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false);

          // Validates the service interface and creates its proxy
          if (!VideoRankService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
          }
          // Breadth-first walk over the interface and all its super-interfaces; a generic type
          // anywhere in the hierarchy is rejected.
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
          // When the eager flag is set, every non-static method is parsed now, so a bad
          // declaration fails here and not on first call; default methods are skipped on platforms
          // that report the flag.
          if (retrofit.g) {
            m.v eagerPlatform = m.v.a;
            for (Method method : VideoRankService.class.getDeclaredMethods()) {
              if (!(eagerPlatform.b && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                retrofit.b(method);
              }
            }
          }
          // Calls on the returned proxy are routed through the handler built from this retrofit
          // instance.
          Object service = Proxy.newProxyInstance(VideoRankService.class.getClassLoader(),
              new Class[]{VideoRankService.class}, new z(retrofit, VideoRankService.class));
          fragment.videoRankService = (VideoRankService) service;
        }
      }

      public final class FragmentCBuilder implements f.a.a.c.a.c_2 {
        public e.m.b.m_2 fragment;

        public FragmentCBuilder() {
        }
      }
    }

    public final class ActivityComponentBuilder implements f.a.a.c.a.a {
      public Activity activity;

      public ActivityComponentBuilder() {
      }
    }
  }

  public final class ApplicationComponentBuilder implements f.a.a.c.a.b_2 {
    public ApplicationComponentBuilder() {
    }
  }
}
