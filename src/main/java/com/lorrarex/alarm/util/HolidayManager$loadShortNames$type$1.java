/*
 * Captures the generic Map of String to String for Gson deserialization at runtime.
 */
package com.lorrarex.alarm.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class HolidayManager$loadShortNames$type$1 extends TypeToken<Map<String, ? extends String>> {
}
