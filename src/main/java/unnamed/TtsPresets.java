/*
 * Defines a fixed set of preset keys and maps each key to its title or text string resource.
 * PRESET_KEYS holds all eight keys in declaration order. getPresetStringRes picks a resource pair
 * by key, then one half of the pair by the isTitle flag.
 */
package unnamed;

import com.lorrarex.alarm.R;

import java.util.List;

/**
 * TTS preset keys and the title/text string resources for each of them.
 */
public abstract class TtsPresets {
    // Preset keys (internal IDs)
    public static final String GOOD_MORNING = "good_morning";
    public static final String LUNCH_TIME = "lunch_time";
    public static final String DRINK_WATER = "drink_water";
    public static final String BEDTIME = "bedtime";
    public static final String ALARM_REMINDER = "alarm_reminder";
    public static final String WAKE_UP = "wake_up";
    public static final String NEW_DAY = "new_day";
    public static final String GOOD_MOOD = "good_mood";

    public static final List<String> PRESET_KEYS;

    /**
     * Matching is by exact string. An unknown key falls back to the general voice settings title
     * or description, while a null key throws NullPointerException because a switch on a String
     * dereferences it.
     */
    public static int getPresetStringRes(String key, boolean isTitle) {
        switch (key) {
            case GOOD_MORNING:
                return isTitle ? R.string.tts_preset_good_morning_title : R.string.tts_preset_good_morning_text;
            case LUNCH_TIME:
                return isTitle ? R.string.tts_preset_lunch_title : R.string.tts_preset_lunch_text;
            case DRINK_WATER:
                return isTitle ? R.string.tts_preset_water_title : R.string.tts_preset_water_text;
            // Resource names need not match the key: bedtime uses the evening pair, and
            // drink_water uses the water pair.
            case BEDTIME:
                return isTitle ? R.string.tts_preset_evening_title : R.string.tts_preset_evening_text;
            case ALARM_REMINDER:
                return isTitle ? R.string.tts_preset_alarm_title : R.string.tts_preset_alarm_text;
            case WAKE_UP:
                return isTitle ? R.string.tts_preset_wakeup_title : R.string.tts_preset_wakeup_text;
            case NEW_DAY:
                return isTitle ? R.string.tts_preset_new_day_title : R.string.tts_preset_new_day_text;
            case GOOD_MOOD:
                return isTitle ? R.string.tts_preset_good_mood_title : R.string.tts_preset_good_mood_text;
            default:
                return isTitle ? R.string.settings_voice_title : R.string.settings_voice_desc;
        }
    }

    static {
        // The list is built in the static block, so PRESET_KEYS is filled before any code can read
        // it, and callers see the keys in this order.
        List listOf = kotlin.collections.CollectionsKt.listOf(new String[]{
                GOOD_MORNING, LUNCH_TIME, DRINK_WATER, BEDTIME,
                ALARM_REMINDER, WAKE_UP, NEW_DAY, GOOD_MOOD
        });
        PRESET_KEYS = listOf;
    }
}
