/*
 * Binds the shared widget provider logic to the compact dark theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetOneByOneDarkProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getDARK_COMPACT();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
