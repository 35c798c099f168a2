package app.di;

import com.dramevik.app.App;

/**
 * Hook the application calls on its component at start, before the framework's own creation step
 * runs.
 */
public interface AppInitializer {
    void initialize(App app);
}
