/*
 * Binds the shared widget provider logic to the dark theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetDarkProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getDARK();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
