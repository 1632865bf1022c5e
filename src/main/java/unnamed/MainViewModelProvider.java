/*
 * Supplies one of MainActivity's ViewModel parts on demand.
 */
package unnamed;

import com.lorrarex.alarm.ui.MainActivity;

import kotlin.jvm.functions.Function0;

public final class MainViewModelProvider implements Function0 {

  public final byte kind;
  public final MainActivity activity;

  public MainViewModelProvider(MainActivity activity, byte kd) {
    this.kind = kd;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    // 0 gives the default factory, 1 gives the ViewModel store, and any other kind gives the
    // default creation extras.
    switch (this.kind) {
      case 0:
        return this.activity.getDefaultViewModelProviderFactory();
      case 1:
        return this.activity.getViewModelStore();
      default:
        return this.activity.getDefaultViewModelCreationExtras();
    }
  }
}
