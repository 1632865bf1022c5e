package com.lorrarex.alarm.data;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests while each test gets fresh app directories: call
 * reset() after a test that opened AlarmDatabase so the next one opens its own file.
 */
public final class TestDatabase {
  private TestDatabase() {
  }

  public static void reset() {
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
