/*
 * Binds the shared widget provider logic to the compact warm theme, fetched once per instance.
 */
package com.lorrarex.alarm.receiver;

public final class AlarmWidgetOneByOneWarmProvider extends AlarmWidgetProvider {
    private final WidgetTheme theme = WidgetTheme.Companion.getWARM_COMPACT();

    @Override
    public WidgetTheme getTheme() {
        return theme;
    }
}
