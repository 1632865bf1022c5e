/*
 * Binds the shared widget provider logic to the warm theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetWarmProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getWARM();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
