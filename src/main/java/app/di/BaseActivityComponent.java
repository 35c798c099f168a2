/*
 * Activity component contract: it injects MainActivity and builds fragment components, and
 * ActivityCImpl extends it.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivityComponent
        implements MainActivityInitializer,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ActivityComponent,
        GeneratedComponent {
}
