package app.di;

import f.a.b.a;

/**
 * Activity-level component type; it only combines the listed interfaces and adds no members.
 */
public abstract class BaseActivityComponent
        implements MainActivityInitializer,
        f.a.a.c.c.e_2.a,
        a {
}
