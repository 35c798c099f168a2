/*
 * Gives a fragment a Hilt-managed context and component. On attach it wraps the host context once,
 * then asks its fragment component to configure it as a ForYouCalculatorFragment. The component
 * manager is made lazily under a lock, and the wrapped context is what both getContext and the
 * layout inflater expose.
 */
package app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach, and getContext returns it, so getContext is null before then.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        Context wrapperContext = contextWrapper;
        if (wrapperContext != null) {
            // Unwraps down to the activity the wrapper was made for
            while (wrapperContext instanceof ContextWrapper && !(wrapperContext instanceof Activity)) {
                wrapperContext = ((ContextWrapper) wrapperContext).getBaseContext();
            }
            // A different activity means the fragment outlived its first host, and checkState
            // rejects that with an IllegalStateException.
            if (wrapperContext != activity) {
                sameContext = false;
            }
        }
        Preconditions.checkState(
                sameContext,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Calling this again is harmless because it does nothing once the wrapper exists.
        initContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a FragmentContextWrapper built from the inflater and this fragment,
        // not the plain host context.
        return LayoutInflater.from(
                new ViewComponentManager.FragmentContextWrapper(
                        localInflater,
                        this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because the override returns contextWrapper, which is still
            // null at this point.
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            // The injected flag limits configure to one run per instance. The cast needs the
            // runtime class to be ForYouCalculatorFragment, or it throws ClassCastException.
            if (!injected) {
                injected = true;
                ((DaoServiceConfigurer) generatedComponent()).configure((ForYouCalculatorFragment) this);
            }
        }
    }
}
