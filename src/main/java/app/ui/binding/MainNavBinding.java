/*
 * Wraps an inflated ConstraintLayout root and exposes its bottom navigation bar and ViewPager2
 * page container, which bind finds by id and the constructor stores.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevik.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainNavBinding {
    public final BottomNavigationView bottomNav;
    public final ViewPager2 fragmentContainer;

    public MainNavBinding(ConstraintLayout constraintLayout, BottomNavigationView bottomNav, ViewPager2 fragmentContainer) {
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * A missing id yields a null field rather than an error, so the problem only surfaces when a
     * caller first uses that field.
     */
    public static MainNavBinding bind(View rootView) {
        return new MainNavBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.bottomNav),
                rootView.findViewById(R.id.fragmentContainer));
    }
}
