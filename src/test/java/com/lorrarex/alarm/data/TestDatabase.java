package com.lorrarex.alarm.data;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests while each test gets fresh app directories: call
 * reset() before and after a test that uses AlarmDatabase so it opens its own file (the app's
 * start-up reconcile opens it in every test).
 */
public final class TestDatabase {
  private TestDatabase() {
  }

  public static void reset() {
    // LorraRexApp reconciles the alarms in the background when it starts; let it finish, or it
    // would reopen the database after the reset.
    android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
        .getSharedPreferences("lorrarex_prefs", android.content.Context.MODE_PRIVATE);
    for (int i = 0; i < 200 && !prefs.contains("alarm_reconcile_completed_ms"); i++) {
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    try {
      Field field = AlarmDatabase.class.getDeclaredField("INSTANCE");
      field.setAccessible(true);
      AlarmDatabase db = (AlarmDatabase) field.get(null);
      if (db != null) {
        db.close();
      }
      field.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
