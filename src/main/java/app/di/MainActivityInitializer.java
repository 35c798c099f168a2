/*
 * Injects a MainActivity; ActivityCImpl implements it, and MainActivityInjector calls it.
 */
package app.di;

import com.dramevik.app.MainActivity;

public interface MainActivityInitializer {
    void inject(MainActivity activity);
}
