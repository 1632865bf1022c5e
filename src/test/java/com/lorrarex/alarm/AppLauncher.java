package com.lorrarex.alarm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorrarex.alarm.ui.ScreensTestSupport;
import com.lorrarex.alarm.ui.StandInServer;
import com.lorrarex.alarm.util.HolidayManager;
import java.io.FileOutputStream;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host here, Robolectric: the Application named in the manifest is created as
 * Android does, the launcher Activity is started from the package's launch intent, and what the
 * screen shows is printed (and drawn to target/screen.png). Run with {@code mvn -B -Pstart test}.
 * The app talks only to the stand-in server of stubs/server.py (README, Stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Points the app at the stand-in once the Application is created, before anything reaches the network
     * (LorraRexApp.onCreate sends no request); set earlier, the non-empty prefs would make the app treat the
     * install as used, and the fresh-install consent would not show.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in server: " + server.getBaseUrl());
        System.out.println("Application: " + app.getClass().getName());
        reportStartUp(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            System.out.println("No launcher activity is declared in the manifest yet.");
            return;
        }
        Class<? extends Activity> main;
        try {
            main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher activity " + launch.getComponent().getClassName()
                    + " is not in the build yet (see README).");
            return;
        }
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Activity: " + main.getName() + " — title: " + activity.getTitle());
        // A fresh install starts behind the privacy-consent dialog: print it and agree, as a user would.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("Privacy consent accepted: " + app.getSharedPreferences("startup_consent", 0)
                    .getBoolean("privacy_accepted", false));
        }
        // The home screen fetched this year's holidays and checked for updates: both answered by the stand-in.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ScreensTestSupport.INSTANCE.waitFor(() -> HolidayManager.hasYear(app, year)
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Holidays of " + year + " stored: " + HolidayManager.getFestivalsForYear(app, year));
        System.out.println("Update check answered:");
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
        System.out.println("Screen:");
        View root = activity.getWindow().getDecorView();
        print(root, "");
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/screen.png (" + width + "x" + height + ")");
    }

    /** What LorraRexApp.onCreate did: consent, notification channels, periodic work. */
    private static void reportStartUp(Application app) throws Exception {
        System.out.println("Privacy consent accepted: " + app.getSharedPreferences("startup_consent", 0)
                .getBoolean("privacy_accepted", false));
        for (android.app.NotificationChannel channel
                : app.getSystemService(android.app.NotificationManager.class).getNotificationChannels()) {
            System.out.println("Notification channel: " + channel.getId() + " (importance " + channel.getImportance() + ")");
        }
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(app);
        for (String name : new String[] {"alarm_reconcile_periodic", "alarm_history_cleanup"}) {
            for (androidx.work.WorkInfo info : workManager.getWorkInfosForUniqueWork(name).get()) {
                System.out.println("Work " + name + ": " + info.getState());
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
