package app.di;

import app.calculator.DaoServiceConfigurer;
import f.a.a.c.b.a;

/**
 * Fragment-level component type, so the fragment's component can configure its DAO and service.
 */
public abstract class BaseServiceComponent
        implements DaoServiceConfigurer,
        a,
        f.a.b.a {
}
