/*
 * Forwards each checked change of a row's switch to the adapter's onToggle callback. The callback
 * receives only the row's alarm, not the new checked state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorrarex.alarm.data.AlarmEntity;

/** A row's enable switch: hands the alarm to the adapter's toggle callback. */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmListAdapter adapter;
    public final AlarmEntity alarm;
    public final byte kind;

    public SwitchCheckListener(AlarmListAdapter adapter, AlarmEntity alarm, byte kind) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // onToggle is read at call time, so whatever callback the adapter holds at that moment is
        // the one invoked.
        adapter.onToggle.invoke(alarm);
    }
}
