/*
 * Immutable description of one ringing alarm. fromIntent builds it from the ring Intent's extras
 * and supplies a default for each missing extra. Every field is final, so withOrdinal returns a
 * renumbered copy rather than changing an instance. fromIntent itself always sets ordinal to 0.
 */
package unnamed;

import android.content.Intent;

/**
 * One ringing alarm as the ring screen shows it, read from AlarmService's ring Intent. ordinal
 * numbers the pages in the order they arrived.
 */
public final class Alarm {
    // Extras of the ring Intent beyond alarm_id, scheduled_time, delivery_generation, alarm_label.
    public static final String EXTRA_NOTE = "alarm_note";
    public static final String EXTRA_TYPE = "alarm_type";
    public static final String EXTRA_DETAIL = "alarm_detail";
    public static final String EXTRA_SNOOZE_ENABLED = "snooze_enabled";
    public static final String EXTRA_SNOOZE_MINUTES = "snooze_interval";
    public static final String EXTRA_SNOOZE_COUNT = "snooze_count";
    public static final String EXTRA_MAX_SNOOZE_COUNT = "max_snooze_count";
    public static final String EXTRA_MISSED = "is_missed";

    public final int id;
    public final Long scheduledTime;
    /**
     * Null when the Intent has no delivery_generation extra; when the extra is present its value
     * is kept, 0 included.
     */
    public final Long deliveryGeneration;
    public final int ordinal;
    public final String label;
    public final String note;
    /**
     * "NORMAL" when the extra is absent, but "" when the extra is present with a null value.
     */
    public final String type;
    public final String detail;
    public final int snoozeMinutes;
    public final int snoozeCount;
    public final int maxSnoozeCount;
    public final boolean snoozeEnabled;
    public final boolean missed;

    public Alarm(int id, Long scheduledTime, Long deliveryGeneration, int ordinal, String label, String note,
            String type, String detail, int snoozeMinutes, int snoozeCount, int maxSnoozeCount,
            boolean snoozeEnabled, boolean missed) {
        this.id = id;
        this.scheduledTime = scheduledTime;
        this.deliveryGeneration = deliveryGeneration;
        this.ordinal = ordinal;
        this.label = label;
        this.note = note;
        this.type = type;
        this.detail = detail;
        this.snoozeMinutes = snoozeMinutes;
        this.snoozeCount = snoozeCount;
        this.maxSnoozeCount = maxSnoozeCount;
        this.snoozeEnabled = snoozeEnabled;
        this.missed = missed;
    }

    /**
     * Copies every other field unchanged; only ordinal differs.
     */
    public static Alarm withOrdinal(Alarm a, int ordinal) {
        return new Alarm(a.id, a.scheduledTime, a.deliveryGeneration, ordinal, a.label, a.note, a.type, a.detail,
                a.snoozeMinutes, a.snoozeCount, a.maxSnoozeCount, a.snoozeEnabled, a.missed);
    }

    /** Null when the Intent names no alarm; a time of 0 or less and a missing generation read as unknown. */
    public static Alarm fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("alarm_id")) {
            return null;
        }
        // A missing extra reads as -1, and 0 also counts as unknown, so both give a null
        // scheduledTime.
        long time = intent.getLongExtra("scheduled_time", -1L);
        // Label, note and detail are never null here. The snooze fields default to 5 minutes, 0
        // snoozes, a maximum of 0 and disabled, and missed defaults to false.
        return new Alarm(
                intent.getIntExtra("alarm_id", -1),
                time > 0 ? Long.valueOf(time) : null,
                intent.hasExtra("delivery_generation") ? Long.valueOf(intent.getLongExtra("delivery_generation", 0L)) : null,
                0,
                orEmpty(intent.getStringExtra("alarm_label")),
                orEmpty(intent.getStringExtra(EXTRA_NOTE)),
                intent.hasExtra(EXTRA_TYPE) ? orEmpty(intent.getStringExtra(EXTRA_TYPE)) : "NORMAL",
                orEmpty(intent.getStringExtra(EXTRA_DETAIL)),
                intent.getIntExtra(EXTRA_SNOOZE_MINUTES, 5),
                intent.getIntExtra(EXTRA_SNOOZE_COUNT, 0),
                intent.getIntExtra(EXTRA_MAX_SNOOZE_COUNT, 0),
                intent.getBooleanExtra(EXTRA_SNOOZE_ENABLED, false),
                intent.getBooleanExtra(EXTRA_MISSED, false));
    }

    /**
     * Turns a missing string extra into "".
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
