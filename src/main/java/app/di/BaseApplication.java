package app.di;

import android.app.Application;

import com.dramevik.app.App;

import f.a.a.c.c.c_2;
import f.a.b.b_2;

/**
 * Base application that creates its component once, for the whole process lifetime.
 */
public abstract class BaseApplication extends Application implements b_2 {
  public final c_2 component =
      new c_2(new f.a.a.c.c.d_2() {});

  @Override
  public final Object e() {
    return component.e();
  }

  @Override
  public void onCreate() {
    ((AppInitializer) component.e()).initialize((App) this);
    super.onCreate();
  }
}
