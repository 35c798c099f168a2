/*
 * Owns the app's root component, which ApplicationComponentManager gets from the supplier below,
 * and runs that component's initialize step on startup.
 */
package app.di;

import android.app.Application;

import com.dramevik.app.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager component =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The module wraps this application, the same context that configure later uses.
          return new ApplicationComponent(new ApplicationContextModule(BaseApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return component.generatedComponent();
  }

  /**
   * initialize runs before super.onCreate, and the cast needs the runtime class to be App.
   */
  @Override
  public void onCreate() {
    ((AppInitializer) component.generatedComponent()).initialize((App) this);
    super.onCreate();
  }
}
