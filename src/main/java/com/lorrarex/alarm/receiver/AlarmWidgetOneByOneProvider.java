/*
 * Binds the shared widget provider logic to the compact blue theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetOneByOneProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getBLUE_COMPACT();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
