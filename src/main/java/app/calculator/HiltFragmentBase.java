package app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import e.m.b.m_2;
import e.p.a0;
import e.p.w;

/**
 * Base fragment that wraps its context and injects itself once, on first attach.
 */
public abstract class HiltFragmentBase extends m_2 implements f.a.b.b_2 {
    public ContextWrapper contextWrapper;

    public volatile f.a.a.c.c.e_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void I(Activity activity) {
        super.I(activity);
        boolean sameContext = true;
        Context wrapperContext = contextWrapper;
        if (wrapperContext != null) {
            // Unwraps down to the activity the wrapper was made for
            while (wrapperContext instanceof ContextWrapper && !(wrapperContext instanceof Activity)) {
                wrapperContext = ((ContextWrapper) wrapperContext).getBaseContext();
            }
            if (wrapperContext != activity) {
                sameContext = false;
            }
        }
        // Fails if the fragment is attached again to a different activity, because the existing
        // wrapper and injection belong to the old one.
        b.e.a.e_2.m(
                sameContext,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
    }

    @Override
    public void J(Context context) {
        super.J(context);
        initContextWrapper();
    }

    @Override
    public LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater localInflater = s();
        // Wraps the inflater so inflated views can reach the fragment's component.
        return LayoutInflater.from(
                new f.a.a.c.c.f_2(
                        localInflater,
                        this));
    }

    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f.a.a.c.c.e_2(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public Context l() {
        return contextWrapper;
    }

    /**
     * The default factory from the component is used if present; otherwise a saved-state factory
     * is built with the fragment's arguments.
     */
    @Override
    public a0.b_2 m() {
        f.a.a.c.b.b_2 factories = b.e.a.e_2.y(this, f.a.a.c.b.a.class).a();
        Bundle arguments = this.l;
        a0.b_2 defaultFactory = factories.e;
        a0.b_2 delegateFactory = defaultFactory == null ? new w(factories.a, this, arguments) : defaultFactory;
        return new f.a.a.c.b.c_2(this, arguments, factories.b, delegateFactory, factories.c);
    }

    public final void initContextWrapper() {
        // Runs only once: later attaches keep the first wrapper, and the injected flag stops a
        // second configure call.
        if (contextWrapper == null) {
            Context context = super.l();
            contextWrapper = new f.a.a.c.c.f_2(context, this);
            if (!injected) {
                injected = true;
                ((DaoServiceConfigurer) e()).configure((ForYouCalculatorFragment) this);
            }
        }
    }
}
