/*
 * Holds fixed colour schemes for the app widgets. Each scheme pairs a background drawable with
 * ARGB colours for the time, the label, the secondary text and the divider.
 */
package com.lorrarex.alarm.receiver

import com.lorrarex.alarm.R

data class WidgetTheme(
    val bgDrawableRes: Int,
    val timeColor: Int,
    val labelColor: Int,
    val secondaryColor: Int,
    val dividerColor: Int
) {
    companion object {
        /**
         * Each literal with an FF alpha is a Long because it exceeds Int.MAX_VALUE; toInt keeps
         * the same 32 bits, giving the negative Int that Android uses as an opaque colour.
         */
        val BLUE = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget,
            timeColor = 0xFF42A5F5.toInt(),
            labelColor = 0xFF222222.toInt(),
            secondaryColor = 0xFF9E9E9E.toInt(),
            dividerColor = 0xFFEEEEEE.toInt()
        )
        val DARK = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget_dark,
            timeColor = 0xFF64B5F6.toInt(),
            labelColor = 0xFFECEFF1.toInt(),
            secondaryColor = 0xFFB0BEC5.toInt(),
            dividerColor = 0xFF37474F.toInt()
        )
        val WARM = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget_warm,
            timeColor = 0xFFFF6D00.toInt(),
            labelColor = 0xFF3E2723.toInt(),
            secondaryColor = 0xFF8D6E63.toInt(),
            dividerColor = 0xFFFFCC80.toInt()
        )

        // 1x1 themes
        val BLUE_COMPACT = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget_1x1,
            timeColor = 0xFF42A5F5.toInt(),
            labelColor = 0xFF222222.toInt(),
            secondaryColor = 0xFF9E9E9E.toInt(),
            dividerColor = 0xFFEEEEEE.toInt()
        )
        /**
         * These colours are the same as DARK's; only the 1x1 background drawable differs, so a
         * colour change must be made in both.
         */
        val DARK_COMPACT = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget_1x1_dark,
            timeColor = 0xFF64B5F6.toInt(),
            labelColor = 0xFFECEFF1.toInt(),
            secondaryColor = 0xFFB0BEC5.toInt(),
            dividerColor = 0xFF37474F.toInt()
        )
        /**
         * This scheme mirrors WARM in the same way, so the two must be edited together to keep the
         * compact and full-size widgets alike.
         */
        val WARM_COMPACT = WidgetTheme(
            bgDrawableRes = R.drawable.bg_widget_1x1_warm,
            timeColor = 0xFFFF6D00.toInt(),
            labelColor = 0xFF3E2723.toInt(),
            secondaryColor = 0xFF8D6E63.toInt(),
            dividerColor = 0xFFFFCC80.toInt()
        )
    }
}
