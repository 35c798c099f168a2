/*
 * Listener that injects its activity, through the activity's component, the first time a context
 * becomes available.
 */
package app.di;

import android.content.Context;

import com.dramevik.app.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class MainActivityInjector implements OnContextAvailableListener {
  public final BaseMainActivity activity;

  public MainActivityInjector(BaseMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    BaseMainActivity activity = this.activity;
    // The flag is set before inject, so later context events skip the work; inject needs the
    // activity to be a MainActivity.
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivityInitializer) activity.generatedComponent()).inject((MainActivity) activity);
    }
  }
}
