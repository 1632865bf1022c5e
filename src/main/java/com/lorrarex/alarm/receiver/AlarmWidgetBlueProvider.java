/*
 * Binds the shared widget provider logic to the blue theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetBlueProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getBLUE();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
