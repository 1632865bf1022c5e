/*
 * Routes clicks from several dialogs through one listener: the mode byte chosen at construction
 * picks one of three handlers, and each handler casts the four Object fields to the types it
 * needs, so a mismatched argument set fails with ClassCastException only when clicked. Mode 0
 * checks a ten-character sync code, stores it and on the About screen launches a job and refreshes
 * the sync status. Mode 1 stores a two-letter holiday region and refreshes holidays for this year
 * and next. Every other mode hands all fields and the clicked view to
 * VoiceBroadcastActivity.onDeleteSentenceClicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;
import com.lorrarex.alarm.util.HolidayManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * 0 selects the sync code handler, 1 the holiday region handler, and any other value the
     * sentence delete handler.
     */
    public final byte         mode;
    /**
     * These four slots have no fixed type; their meaning depends on mode, as the casts in onClick
     * show.
     */
    public final Object       first;
    public final AppCompatActivity activity;
    public final Object       extra;
    public final Object       callback;

    public ActivityClickListener(Object first, AppCompatActivity activity, Object extra, Object callback, byte mode) {
        this.mode = mode;
        this.first = first;
        this.activity = activity;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Validate and save the sync code entered in the About or Settings dialog.
                final Pair              binding     = (Pair) this.first;
                final AppCompatActivity activity    = this.activity;
                final Dialog            dialog      = (Dialog) this.extra;
                final Function1         onSaved     = (Function1) this.callback;
                final TextInputEditText input       = (TextInputEditText) binding.getFirst();
                final TextInputLayout   inputLayout = (TextInputLayout) binding.getSecond();
                // String.valueOf turns null text into "null", which then fails the length check.
                // For example " ab12cd34ef " trims and uppercases to "AB12CD34EF", which passes.
                String code = StringsKt.trim((CharSequence) String.valueOf(input.getText())).toString();
                // Locale.ROOT keeps the uppercase mapping the same on every device locale, so the
                // letter check gives the same result everywhere.
                code = code.toUpperCase(Locale.ROOT);
                if (code.length() != 10 || !Pattern.compile("[A-Z0-9]{10}").matcher(code).matches()) {
                    // The dialog stays open so the user can correct the input.
                    inputLayout.setError(activity.getString(R.string.sync_code_error));
                    return;
                } else {
                    // Clears any error left by an earlier failed attempt.
                    inputLayout.setError(null);
                    AppPrefs.setSyncCode(activity, code);
                    // Runs only after the code has been stored; Settings checks it in its callback.
                    if (activity instanceof AboutActivity) {
                        final AboutActivity aboutActivity = (AboutActivity) activity;
                        // Started in the activity's lifecycle scope, so the job is cancelled if
                        // the About screen is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(aboutActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckJob(aboutActivity, (byte) 1));
                        aboutActivity.refreshSyncStatus();
                    }
                    // The dialog is dismissed before the callback runs; onSaved is optional and
                    // receives the normalized code.
                    dialog.dismiss();
                    if (onSaved != null) {
                        onSaved.invoke(code);
                    }
                    return;
                }
            }
            case 1: {
                // Change the holiday region to a two-letter country code.
                final EditText editText = (EditText) this.first;
                final SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                final String currentRegion = (String) this.extra;
                final Dialog regionDialog = (Dialog) this.callback;
                // Input such as " de" becomes "DE"; an empty or three-letter entry fails the
                // pattern below.
                final String region = StringsKt.trim((CharSequence) editText.getText().toString()).toString().toUpperCase(Locale.US);
                if (Pattern.compile("^[A-Z]{2}$").matcher(region).matches()) {
                    // When the region is unchanged, nothing is written or refreshed and the dialog
                    // just closes.
                    if (region.equals(currentRegion)) {
                        regionDialog.dismiss();
                        return;
                    }
                    // apply() updates the in-memory preferences at once, so the refreshes below
                    // already read the new region even though the disk write is asynchronous.
                    settingsActivity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putString("holiday_region", region).apply();
                    HolidayManager.refresh(settingsActivity, SettingsActivity.currentYear());
                    // Refreshes year N and N+1 so that upcoming dates after the turn of the year
                    // use the new region as well.
                    HolidayManager.refresh(settingsActivity, SettingsActivity.currentYear() + 1);
                    settingsActivity.refreshHolidaySection();
                    Toast.makeText(settingsActivity, settingsActivity.getString(R.string.settings_holiday_region_changed, region), Toast.LENGTH_LONG).show();
                    regionDialog.dismiss();
                    return;
                }
                // The dialog stays open on invalid input, so the user can retry.
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.settings_holiday_region_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                VoiceBroadcastActivity.onDeleteSentenceClicked(((VoiceSentenceEntity) this.first), ((VoiceBroadcastActivity) this.activity), ((List) this.extra), ((Ref.ObjectRef) this.callback), view);
                return;
            }
        }
    }
}
