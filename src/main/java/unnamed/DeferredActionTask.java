/*
 * Deferred no-argument callback that always returns Unit and whose work is chosen by kind. Kind 0
 * checks an EditText's trimmed text as a whole number from 1 to 365. If it passes, the callback
 * dismisses the dialog held in a Ref and hands the number to an AddEditAlarmCallback; otherwise it
 * shows an error on the field. Kind 1 checks that a group name is not blank and then saves it in a
 * coroutine. Kind 2 and any other kind forward their fields to static handlers on
 * VoiceBroadcastActivity. The general constructor takes any kind, and the two specialised
 * constructors fix kind at 1 and 3.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Bundles several unrelated deferred actions in one class. `kind` picks the branch in invoke(),
 * and what the four fields hold depends on it, so each branch casts them to different types.
 */
public final class DeferredActionTask implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The caller picks kind here, so the fields must already have the types that branch casts them
     * to; otherwise invoke throws ClassCastException.
     */
    public DeferredActionTask(KeyEvent.Callback callback, Object second, Object third, Function fourth, byte kind) {
        this.kind = kind;
        this.first = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The text is trimmed before parsing, so " 7 " parses as 7. Empty or non-numeric
                // text gives null and goes to the error branch.
                Integer n = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) ((EditText) this.first).getText().toString()).toString());
                // Both bounds are inclusive: 1 and 365 are accepted, while 0 and 366 set the
                // error.
                if (n != null && new IntRange(1, 365).contains(n.intValue())) {
                    // The dialog is read from the Ref when the callback runs, not when it is
                    // built. It must be assigned by then, or the uninitialized-property exception
                    // is thrown.
                    Object dialog = ((Ref.ObjectRef) this.third).element;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    ((Dialog) dialog).dismiss();
                    ((AddEditAlarmCallback) this.fourth).invoke(n);
                } else {
                    ((EditText) this.first).setError(((Context) this.second).getString(R.string.every_n_days_invalid, 1, 365));
                }
                return Unit.INSTANCE;
            case 1:
                Unit unit = Unit.INSTANCE;
                String groupName = StringsKt.trim((CharSequence) ((EditText) this.first).getText().toString()).toString();
                // Because the name is trimmed first, a name made only of whitespace is rejected
                // too; the dialog then stays open with the error shown.
                if (groupName.length() == 0) {
                    ((EditText) this.first).setError(((DateAgendaActivity) this.second).getString(R.string.date_agenda_group_name_hint));
                } else {
                    DateAgendaActivity activity = (DateAgendaActivity) this.second;
                    AlarmGroupEntity group = (AlarmGroupEntity) this.fourth;
                    // The dialog is read from the Ref at call time, the same way as in kind 0.
                    AlertDialog dialog = (AlertDialog) ((Ref.ObjectRef) this.third).element;
                    // The save runs in the activity's lifecycle scope, so it is cancelled if that
                    // lifecycle is destroyed. It receives the trimmed name, not the raw text.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, cont) -> AgendaTaskCoroutineKt.saveAlarmGroup(activity, group, dialog, groupName, cont));
                }
                return unit;
            case 2:
                VoiceBroadcastActivity.onSentenceAction((VoiceBroadcastActivity) this.first, (VoiceSentenceEntity) this.second,
                        (List) this.third, (Function0) this.fourth);
                return Unit.INSTANCE;
            default:
                // The arguments follow the kind-3 constructor's parameter order, and that
                // constructor stores the BooleanRef in second and the first ObjectRef in third.
                VoiceBroadcastActivity.onDialogAction((VoiceBroadcastActivity) this.first, (Ref.ObjectRef) this.third, (Ref.BooleanRef) this.second,
                        (Ref.ObjectRef) this.fourth);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 1. The group entity goes into fourth and the dialog Ref into third, which matches
     * the casts in branch 1.
     */
    public DeferredActionTask(EditText editText, DateAgendaActivity dateAgendaActivity, AlarmGroupEntity alarmGroupEntity, Ref.ObjectRef dialogRef) {
        this.kind = (byte) 1;
        this.first = editText;
        this.second = dateAgendaActivity;
        this.fourth = alarmGroupEntity;
        this.third = dialogRef;
    }

    /**
     * Fixes kind 3, and any kind other than 0, 1 or 2 falls to the default branch.
     */
    public DeferredActionTask(VoiceBroadcastActivity voiceBroadcastActivity, Ref.ObjectRef dialogRef, Ref.BooleanRef boolRef, Ref.ObjectRef dialogRef2) {
        this.kind = (byte) 3;
        this.first = voiceBroadcastActivity;
        this.third = dialogRef;
        this.second = boolRef;
        this.fourth = dialogRef2;
    }
}
