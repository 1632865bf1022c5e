package unnamed;

import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The night-mode pick (MultiActionTask kind 9): stores the chosen ThemeMode and applies it. */
public final class ThemeModeCallback implements Function1<Object, Object> {
  public final SettingsActivity activity;
  public final ThemeMode[] modes;

  public ThemeModeCallback(SettingsActivity activity, ThemeMode[] modes) {
    this.activity = activity;
    this.modes = modes;
  }

  @Override
  public final Object invoke(Object obj) {
    SettingsActivity settingsActivity2 = this.activity;
    ThemeMode[] themeModes = this.modes;
    int intValue3 = ((Integer) obj).intValue();
    int i5 = SettingsActivity.DEFAULT_VALUE;
    Set set = AppPrefs.secureKeys;
    ThemeMode themeMode = themeModes[intValue3];
    // The mode is stored by enum name, so renaming a ThemeMode constant orphans saved
    // values. apply() updates the in-memory value at once, so later reads see the new mode.
    settingsActivity2.getSharedPreferences("lorrarex_prefs", 0)
        .edit()
        .putString("theme_mode", themeMode.name())
        .apply();
    settingsActivity2.updateThemeLabel();
    AppPrefs.applyDefaultNightMode(settingsActivity2);
    return Unit.INSTANCE;
  }
}
