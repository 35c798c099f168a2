package app.di;

import f.a.b.b_2;

/**
 * Base activity that registers its injector on construction and builds its component lazily.
 */
public abstract class BaseMainActivity extends e.b.c.h_2 implements b_2 {
  public volatile f.a.a.c.c.a componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseMainActivity() {
    MainActivityInjector injector = new MainActivityInjector(this);
    e.a.f.a contextHelper = this.g;
    // Runs at once if a context is already available, and is kept for later ones
    if (contextHelper.b != null) {
      injector.a(contextHelper.b);
    }
    // Always registered, even after an immediate run; the injected flag keeps a later call from
    // repeating the work.
    contextHelper.a.add(injector);
  }

  @Override
  public final Object e() {
    // Double-checked creation under the lock; the volatile field publishes the built manager to
    // other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f.a.a.c.c.a(this);
        }
      }
    }
    return componentManager.e();
  }
}
