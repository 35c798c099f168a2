package app.di;

import f.a.a.c.c.b_2;
import f.a.b.a;

/**
 * Application component type; the application casts its component to this to call initialize.
 */
public abstract class BaseFragmentComponent
        implements AppInitializer,
        b_2.b_3,
        a {
}
