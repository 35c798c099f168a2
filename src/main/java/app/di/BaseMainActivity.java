package app.di;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that registers its injector on construction and builds its component lazily.
 */
public abstract class BaseMainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseMainActivity() {
    MainActivityInjector injector = new MainActivityInjector(this);
    // Runs at once if a context is already available, and is kept for later ones
    // Always registered, even after an immediate run; the injected flag keeps a later call from
    // repeating the work.
    addOnContextAvailableListener(injector);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation under the lock; the volatile field publishes the built manager to
    // other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
