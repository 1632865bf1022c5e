/*
 * Handles several main-screen buttons in one click listener, chosen by the kind byte. Kind 0 acts
 * on the banner state: it starts the location-permission flow or opens sound settings. Kind 1
 * sends a stop-all action to the alarm service. Kinds 2 and 3 both open the about screen. Any
 * other kind cycles the alarm alert mode, saves it, updates the screen and shows a toast. The
 * permission flow reads and writes flags in the startup_consent preferences and sets pending flags
 * on the activity before showing a location disclosure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.service.AlarmService;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.SettingsActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
   public final byte kind;
   public final MainActivity activity;

   public MainClickListener(MainActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      String message;
      switch (this.kind) {
         case 0:
            MainActivity mainActivity = this.activity;
            // Banner ordinal 0 needs no action; any ordinal above 2 throws
            // NoWhenBranchMatchedException.
            switch (mainActivity.bannerState.ordinal()) {
               case 0:
                  break;
               case 1:
                  this.showPermissionBanner(mainActivity);
                  break;
               case 2:
                  openSoundSettings(mainActivity);
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            return;
         case 1:
            boolean stopPrompted = MainActivity.fullScreenIntentPrompted;
            Intent stopIntent = new Intent(this.activity, AlarmService.class);
            // The stop-all action goes through startService, so the service receives it as an
            // intent action, not as a bound call.
            stopIntent.setAction("com.lorrarex.alarm.ACTION_STOP_ALL");
            this.activity.startService(stopIntent);
            return;
         case 2:
            boolean aboutPrompted = MainActivity.fullScreenIntentPrompted;
            this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
            return;
         case 3:
            boolean infoPrompted = MainActivity.fullScreenIntentPrompted;
            this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
            return;
         default:
            boolean modePrompted = MainActivity.fullScreenIntentPrompted;
                        int ordinal = AppPrefs.getAlarmAlertMode(this.activity).ordinal();
            // cycle NORMAL -> VIBRATE -> SILENT -> NORMAL
            AlertMode nextMode;
            // Example: a stored ordinal of 1 gives SILENT and an ordinal of 2 wraps to NORMAL; an
            // unknown ordinal throws.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  nextMode = AlertMode.NORMAL;
               } else {
                  nextMode = AlertMode.SILENT;
               }
            } else {
               nextMode = AlertMode.VIBRATE;
            }

            // The mode name and a muted flag are written in one apply, so both are saved together
            // without blocking the click. muted is true only for SILENT.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit();
            SharedPreferences.Editor modeEditor = editor.putString("alarm_alert_mode", nextMode.name());
            boolean muted;
            if (nextMode == AlertMode.SILENT) {
               muted = true;
            } else {
               muted = false;
            }

            modeEditor.putBoolean("alarm_muted", muted).apply();
            this.activity.updateAlertMode(nextMode);
            // Only a switch to VIBRATE triggers a vibration through AnalyticsTracker as feedback.
            if (nextMode == AlertMode.VIBRATE) {
               AnalyticsTracker.vibrate(255, 160L, this.activity);
            }

            // The toast text is chosen from the new mode, not the old one.
            ordinal = nextMode.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  message = this.activity.getString(R.string.toast_alert_mode_silent);
               } else {
                  message = this.activity.getString(R.string.toast_alert_mode_vibrate);
               }
            } else {
               message = this.activity.getString(R.string.toast_alert_mode_normal);
            }

            message.getClass();
            // The previous toast is cancelled so rapid taps replace the message instead of queuing
            // toasts.
            Toast previousToast = this.activity.toast;
            if (previousToast != null) {
               previousToast.cancel();
            }

            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(this.activity, message, 0);
            toast.show();
            this.activity.toast = toast;
      }

   }

   /**
    * If starting the sound settings screen throws, for example because no activity handles it, the
    * general settings screen opens instead.
    */
   private static final void openSoundSettings(MainActivity activity) {
      try {
         activity.startActivity(new Intent("android.settings.SOUND_SETTINGS"));
      } catch (Exception e) {
         activity.startActivity(new Intent("android.settings.SETTINGS"));
      }
   }

   /**
    * Acts only once privacy consent is accepted and while no startup step, step dialog or pending
    * step advance is in progress; otherwise the click does nothing.
    */
   private final void showPermissionBanner(MainActivity activity) {
      if (activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false) && activity.startupRuntimePending == false && activity.stepDialogShowing == false && activity.pendingStepAdvance == false) {
         // A result of 0 is PERMISSION_GRANTED: the grant is recorded and the settings screen
         // opens directly.
         if (activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
            activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).edit().putString("location_request_result", "granted").commit();
            activity.startActivity(new Intent(activity, SettingsActivity.class));
         } else {
            SharedPreferences consent = activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE);
            String requestResult = consent.getString("location_request_result", null);
            // once denied or already handled without a rationale, only the settings screen can help
            if ((Intrinsics.areEqual(requestResult, "denied") || requestResult == null && activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("location_handled", false)) && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")) {
               activity.startActivity(new Intent(activity, SettingsActivity.class));
            } else {
               // Setting location_handled means that a later click with a null result and no
               // rationale goes straight to the settings screen.
               activity.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).edit().putBoolean("location_handled", true).commit();
               activity.locationSettingsPending = true;
               // startupRuntimePending also makes the guard above ignore further clicks until
               // something clears it.
               activity.startupRuntimePending = true;
               activity.showLocationDisclosure();
               MainBinding binding = activity.binding;
               // binding must be initialized before this runs; otherwise Kotlin's
               // uninitialized-property exception is thrown. The runnable is posted to the root
               // view and runs later on its message queue.
               if (binding != null) {
                  ((CoordinatorLayout)binding.root).post(new MainActivityRunnable(activity, (byte)2));
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            }
         }
      }
   }
}
