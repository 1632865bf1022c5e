/*
 * Callback with no arguments whose effect depends on mode. Mode 1 opens an update: a web page when
 * the update has no download URL, and otherwise UiState.showUpdate. Mode 0, and every other value
 * besides 1, stores the update's version code as the skipped version through AppPrefs. The
 * two-argument constructor always fixes mode 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.lorrarex.alarm.util.UpdateInfo;

import java.util.Objects;
import java.util.Set;

public final class UpdateAction implements Function0<Unit> {
    public final byte mode;
    public final Context activity;
    public final UpdateInfo info;

    /**
     * Note that the argument order differs from the three-argument constructor.
     */
    public UpdateAction(UpdateInfo info, Context activity) {
        this.mode = 1;
        this.info = info;
        this.activity = activity;
    }

    public UpdateAction(Context activity, UpdateInfo info, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                Set set = AppPrefs.secureKeys;
                Context context = this.activity;
                // Marks this version code as skipped in the app preferences.
                AppPrefs.setSkippedVersionCode(context, this.info.getVersionCode());
                return Unit.INSTANCE;
            case 1:
                String downloadUrl = this.info.getDownloadUrl();
                Context context2 = this.activity;
                // Without a download URL the vendor page opens; with one the in-app update
                // downloads it.
                if (downloadUrl.length() == 0) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Objects.requireNonNull(Uri.parse("https://www.vendor.example")));
                    // NEW_TASK is needed because the context may not be an Activity, and starting
                    // an activity from any other context requires this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any failure, such as no app that can handle the VIEW intent, still returns
                    // normally.
                    try {
                        context2.startActivity(intent);
                    } catch (Throwable th) {
                        // ignored when the page cannot be opened
                    }
                    return Unit.INSTANCE;
                }
                UiState.showUpdate(context2, this.info);
                return Unit.INSTANCE;
            // Does the same as mode 0.
            default:
                Set set2 = AppPrefs.secureKeys;
                Context context3 = this.activity;
                AppPrefs.setSkippedVersionCode(context3, this.info.getVersionCode());
                return Unit.INSTANCE;
        }
    }
}
