/*
 * Binds each alarm held by the ringing-screen activity to one inflated page. It reads the
 * activity's alarms list, pendingIds set and multiplePages flag at bind time rather than caching
 * them. For each page it fills the type line, status badge, label and note, then wires the two
 * buttons to AlarmActionClickListener with an action code. Wake-up alarms swap the roles of the
 * two buttons, and an alarm whose id is in pendingIds has both buttons disabled.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmRingActivity;

import java.util.Set;

public final class AlarmRingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of all page data; the adapter keeps no list of its own, so item count and contents
     * follow the activity's alarms list.
     */
    public final AlarmRingActivity activity;

    public AlarmRingAdapter(AlarmRingActivity alarmRingActivity) {
        this.activity = alarmRingActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.alarms.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same page layout and viewType is ignored; attaching is left to
        // RecyclerView, hence the false flag.
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ring_page, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String typeName;
        PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
        TextView dismissIndexBadge = pageViewHolder.dismissIndexBadge;
        TextView snoozeIndexBadge = pageViewHolder.snoozeIndexBadge;
        TextView noteView = pageViewHolder.pageNote;
        TextView badgeView = pageViewHolder.pageBadge;
        Button dismissButton = pageViewHolder.dismissButton;
        Button snoozeButton = pageViewHolder.snoozeButton;
        AlarmRingActivity alarmRingActivity = this.activity;
        Alarm alarm = (Alarm) alarmRingActivity.alarms.get(position);
        Set pendingIds = alarmRingActivity.pendingIds;
        int alarmId = alarm.id;
        int snoozeMinutes = alarm.snoozeMinutes;
        boolean snoozeEnabled = alarm.snoozeEnabled;
        int ordinal = alarm.ordinal;
        String note = alarm.note;
        int snoozeCount = alarm.snoozeCount;
        int maxSnoozeCount = alarm.maxSnoozeCount;
        // Checked once up front; a pending alarm still gets its full text and listeners below, but
        // the final step disables both buttons.
        boolean contains = pendingIds.contains(Integer.valueOf(alarmId));
        TextView typeView = pageViewHolder.pageTypeView;
        String type = alarm.type;
        // Type strings not listed here fall through to the custom display name.
        switch (type) {
            case "NORMAL":
                typeName = alarmRingActivity.getString(R.string.alarm_type_normal_display);
                break;
            case "MEDICINE":
                typeName = alarmRingActivity.getString(R.string.alarm_type_medicine_display);
                break;
            case "SLEEP":
                typeName = alarmRingActivity.getString(R.string.alarm_type_sleep_display);
                break;
            case "WATER":
                typeName = alarmRingActivity.getString(R.string.alarm_type_water_display);
                break;
            case "BILL_CARD":
                typeName = alarmRingActivity.getString(R.string.alarm_type_bill_card_display);
                break;
            case "BILL_RENT":
                typeName = alarmRingActivity.getString(R.string.alarm_type_bill_rent_display);
                break;
            case "WORK_SHIFT":
                typeName = alarmRingActivity.getString(R.string.alarm_type_work_shift_display);
                break;
            case "ANNIVERSARY":
                typeName = alarmRingActivity.getString(R.string.alarm_type_anniversary_display);
                break;
            case "MEETING":
                typeName = alarmRingActivity.getString(R.string.alarm_type_meeting_display);
                break;
            case "WAKE_UP":
                typeName = alarmRingActivity.getString(R.string.alarm_type_wake_up_display);
                break;
            case "BIRTHDAY":
                typeName = alarmRingActivity.getString(R.string.alarm_type_birthday_display);
                break;
            default:
                typeName = alarmRingActivity.getString(R.string.alarm_type_custom_display);
                break;
        }
        // An empty detail adds nothing; otherwise it is appended after a separator, so type
        // MEDICINE with detail "Aspirin" becomes the medicine display name followed by " ·
        // Aspirin".
        String detail = alarm.detail;
        if (detail.length() <= 0) {
            detail = null;
        }
        String detailSuffix = "";
        if (detail != null) {
            detailSuffix = " · ".concat(detail);
        }
        typeView.setText(typeName.concat(detailSuffix));
        String badgeText = null;
        boolean missed = alarm.missed;
        // A missed alarm shows the retry badge even if it was also snoozed; the snooze badge
        // appears only when snoozeCount is above zero, and with neither the badge is removed from
        // layout.
        if (missed) {
            badgeText = alarmRingActivity.getString(R.string.ring_badge_missed_retry);
        } else if (snoozeCount > 0) {
            badgeText = alarmRingActivity.getString(R.string.ring_badge_snooze);
        }
        if (badgeText != null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(badgeText);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        pageViewHolder.pageLabel.setText(alarm.label);
        if (note.length() == 0) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(note);
        }
        // Both index badges are hidden first because view holders are reused, so a badge shown for
        // a previous alarm must not carry over.
        snoozeIndexBadge.setVisibility(View.GONE);
        dismissIndexBadge.setVisibility(View.GONE);
        int snoozeTextRes = R.string.ring_snooze_format;
        // Wake-up alarms put dismiss on snoozeButton (action code 0) and snooze on dismissButton
        // (code 1); the index badge goes with whichever button says dismiss.
        if (type.equals("WAKE_UP")) {
            if (alarmRingActivity.multiplePages) {
                snoozeIndexBadge.setText(String.valueOf(ordinal));
                snoozeIndexBadge.setVisibility(View.VISIBLE);
                snoozeIndexBadge.bringToFront();
            }
            snoozeButton.setEnabled(true);
            snoozeButton.setText(alarmRingActivity.getString(R.string.ring_dismiss));
            snoozeButton.setOnClickListener(new AlarmActionClickListener(alarmRingActivity, pageViewHolder, alarm, (byte) 0));
            // Snooze is refused when it is disabled or when snoozeCount has reached
            // maxSnoozeCount; a max of zero picks the disabled text, any other max the
            // limit-reached text.
            if (!snoozeEnabled || snoozeCount >= maxSnoozeCount) {
                dismissButton.setEnabled(false);
                if (maxSnoozeCount == 0) {
                    snoozeTextRes = R.string.ring_snooze_disabled;
                } else {
                    snoozeTextRes = R.string.ring_snooze_max_reached;
                }
                dismissButton.setText(alarmRingActivity.getString(snoozeTextRes));
            } else {
                dismissButton.setEnabled(true);
                // Remaining snoozes fill the second format argument: with snoozeMinutes 5,
                // maxSnoozeCount 3 and snoozeCount 1 the text receives 5 and 2.
                dismissButton.setText(alarmRingActivity.getString(snoozeTextRes, Integer.valueOf(snoozeMinutes), Integer.valueOf(maxSnoozeCount - snoozeCount)));
                dismissButton.setOnClickListener(new AlarmActionClickListener(alarmRingActivity, pageViewHolder, alarm, (byte) 1));
            }
        } else {
            // Same snooze rule as the wake-up branch, but here snoozeButton carries snooze with
            // action code 2 and dismissButton carries dismiss with code 3.
            if (!snoozeEnabled || snoozeCount >= maxSnoozeCount) {
                snoozeButton.setEnabled(false);
                if (maxSnoozeCount == 0) {
                    snoozeTextRes = R.string.ring_snooze_disabled;
                } else {
                    snoozeTextRes = R.string.ring_snooze_max_reached;
                }
                snoozeButton.setText(alarmRingActivity.getString(snoozeTextRes));
            } else {
                snoozeButton.setEnabled(true);
                snoozeButton.setText(alarmRingActivity.getString(R.string.ring_snooze_format, Integer.valueOf(snoozeMinutes), Integer.valueOf(maxSnoozeCount - snoozeCount)));
                snoozeButton.setOnClickListener(new AlarmActionClickListener(alarmRingActivity, pageViewHolder, alarm, (byte) 2));
            }
            if (alarmRingActivity.multiplePages) {
                dismissIndexBadge.setText(String.valueOf(ordinal));
                dismissIndexBadge.setVisibility(View.VISIBLE);
                dismissIndexBadge.bringToFront();
            }
            // Dismiss stays enabled whatever the snooze limits are, unless the alarm is pending.
            dismissButton.setEnabled(true);
            dismissButton.setText(alarmRingActivity.getString(R.string.ring_dismiss));
            dismissButton.setOnClickListener(new AlarmActionClickListener(alarmRingActivity, pageViewHolder, alarm, (byte) 3));
        }
        // Runs last so it overrides every enabled state set above for an alarm whose id is
        // pending.
        if (contains) {
            snoozeButton.setEnabled(false);
            dismissButton.setEnabled(false);
        }
    }
}
