/*
 * Fragment component contract: it configures the fragment and supplies its view model factory, and
 * FragmentCImpl extends it.
 */
package app.di;

import app.calculator.DaoServiceConfigurer;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseServiceComponent
        implements DaoServiceConfigurer,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponent,
        GeneratedComponent {
}
