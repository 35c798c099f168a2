package app.di;

import f.a.a.b.a;
import f.a.a.c.c.b_2;

/**
 * View-model-level component type; it only combines the listed interfaces and adds no members.
 */
public abstract class BaseViewModelComponent
        implements a,
        f.a.a.c.c.a.a_2,
        b_2.d_2,
        f.a.b.a {
}
