package app.di;

import f.a.a.c.b.c_2;
import f.a.b.a;

/**
 * View-model factory type; it only combines the listed interfaces and adds no members.
 */
public abstract class BaseViewModelFactoryModule
        implements c_2.b_2,
        a {
}
