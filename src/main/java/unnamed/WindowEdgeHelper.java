/*
 * Captures each view's original padding, margins and height as an InsetsSnapshot so that later
 * adjustments start from those fixed values. setupEdgeToEdge styles the bars through
 * setLightStatusBar and colours the toolbar's host. On newer APIs it then captures snapshots for
 * the host, the optional scroll view and each extra item, and hands them all to an InsetsListener
 * on the root. applyPadding, applyMargins and getBottomInset rebuild spacing from a snapshot plus
 * an extra amount. launchJob restarts a single background sync tracked in the static job field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Edge-to-edge helpers of the home and ring screens (system bar appearance and inset snapshots), and
 * the auto-backup launcher.
 */
public class WindowEdgeHelper {
    /** The instance whose launchJob starts the auto backup (also called SoneryCloud and AutoBackupManager). */
    public static final WindowEdgeHelper kindTwo = new WindowEdgeHelper();
    /**
     * Static, so every instance shares it. It holds the most recently launched sync.
     */
    public static Job job = null;

    /**
     * All four margins come from the snapshot, with extraBottom added only at the bottom. Views
     * without margin layout params are left untouched.
     */
    public static void applyMargins(View view, InsetsSnapshot snapshot, int extraBottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.setMargins(snapshot.marginLeft, snapshot.marginTop, snapshot.marginRight, snapshot.marginBottom + extraBottom);
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Mask bits 2 and 4 zero extraTop and extraBottom. Padding is set absolutely from the
     * snapshot, so calling this repeatedly does not accumulate: a snapshot top of 16 with extraTop
     * 48 gives 64 every time.
     */
    public static void applyPadding(View view, InsetsSnapshot snapshot, int extraTop, int extraBottom, int mask) {
        if ((mask & 2) != 0) {
            extraTop = 0;
        }
        if ((mask & 4) != 0) {
            extraBottom = 0;
        }
        if (snapshot == null) {
            return;
        }
        // Only a fixed height above 0 is grown. For example, 56 with extraTop 24 becomes 80, while
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are skipped.
        int height = snapshot.height;
        view.setPadding(snapshot.paddingLeft, snapshot.paddingTop + extraTop, snapshot.paddingRight, snapshot.paddingBottom + extraBottom);
        if (extraTop > 0 && height > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height + extraTop;
            view.setLayoutParams(layoutParams);
        }
        // Turning off clipToPadding lets scrolling content draw through the added padding instead
        // of being cut at it.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setClipToPadding(false);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).setClipToPadding(false);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).setClipToPadding(false);
        }
    }

    /**
     * Bar styling and the toolbar background apply on every API level. Snapshots and the insets
     * listener apply only on API 35 and later. Every entry in items is cast to View when captured.
     */
    public static void setupEdgeToEdge(AppCompatActivity alarmContext, View root, View toolbar, View scrollView, List items) {
        // The light status bar flag is set whenever night mode is not active.
        setLightStatusBar(alarmContext, (alarmContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES);
        ViewParent parent = toolbar.getParent();
        View barHost = parent instanceof View ? (View) parent : null;
        // Falls back to the toolbar itself when its parent is not a View, such as the view root.
        if (barHost == null) {
            barHost = toolbar;
        }
        barHost.setBackgroundColor(alarmContext.getColor(R.color.toolbar_status_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            InsetsSnapshot barSnapshot = captureInsets(barHost);
            InsetsSnapshot scrollSnapshot = null;
            if (scrollView != null) {
                scrollSnapshot = captureInsets(scrollView);
            }
            // Sizes the map so all items fit at the default 0.75 load factor without rehashing,
            // with a floor of 16. For example, 30 items give 30*4/3+1 = 41.
            int mapCapacity = items.size() * 4 / 3 + 1;
            if (mapCapacity < 16) {
                mapCapacity = 16;
            }
            // The LinkedHashMap keeps item snapshots in list order, keyed by the view object
            // itself.
            LinkedHashMap itemSnapshots = new LinkedHashMap(mapCapacity);
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                Object item = itemIterator.next();
                itemSnapshots.put(item, captureInsets((View) item));
            }
            // Snapshots are taken before the listener is installed, so they hold the views' values
            // from before any inset handling.
            InsetsListener insetsListener = new InsetsListener(root, barHost, barSnapshot, scrollView, scrollSnapshot, items, itemSnapshots, (byte) 0);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
            // Requesting insets makes the root dispatch them, so the listener runs now instead of
            // waiting for the next system change.
            root.requestApplyInsets();
        }
    }

    /**
     * Bit 8 of the mask discards scrollView and bit 16 replaces items with an empty list.
     */
    public static void setupEdgeToEdgeDefaults(AppCompatActivity alarmContext, View root, View toolbar, View scrollView, List items, int mask) {
        // The mask bits are resolved before delegating, so callers can pass placeholders for the
        // arguments they switch off.
        if ((mask & 8) != 0) {
            scrollView = null;
        }
        if ((mask & 16) != 0) {
            items = java.util.Collections.emptyList();
        }
        setupEdgeToEdge(alarmContext, root, toolbar, scrollView, items);
    }

    /**
     * Returns the larger of the navigation-bar and cutout bottom insets when either is positive.
     * Only when both are 0 does it fall back to the gesture area. The view is used only for its
     * display density.
     */
    public static int getBottomInset(View view, WindowInsetsCompat compat) {
        int navigationBottom = compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int cutoutBottom = compat.getInsets(WindowInsetsCompat.Type.displayCutout()).bottom;
        if (navigationBottom > 0 || cutoutBottom > 0) {
            return Math.max(navigationBottom, cutoutBottom);
        }
        int gestureBottom = compat.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom;
        if (gestureBottom <= 0) {
            return 0;
        }
        // Caps this inset at 24dp.
        int cap = (int) (24.0F * view.getResources().getDisplayMetrics().density);
        // At density 2.75 the cap is 66px, so a 90px gesture inset returns 66 and a 40px one
        // returns 40.
        return gestureBottom > cap ? cap : gestureBottom;
    }

    /**
     * Height is -2, the WRAP_CONTENT value, when the view has no layout params. All margins are 0
     * when the params are not margin params.
     */
    public static InsetsSnapshot captureInsets(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        ViewGroup.LayoutParams layoutParams2;
        return new InsetsSnapshot(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom(), (layoutParams2 = view.getLayoutParams()) == null ? -2 : layoutParams2.height, marginLayoutParams == null ? 0 : marginLayoutParams.leftMargin, marginLayoutParams == null ? 0 : marginLayoutParams.topMargin, marginLayoutParams == null ? 0 : marginLayoutParams.rightMargin, marginLayoutParams == null ? 0 : marginLayoutParams.bottomMargin);
    }

    public static void setLightStatusBar(AppCompatActivity alarmContext, boolean lightBars) {
        Window window = alarmContext.getWindow();
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Status bar appearance is always set to non-light regardless of lightBars. Only the
        // navigation bar follows the flag.
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(lightBars);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window2 = alarmContext.getWindow();
            WindowManager.LayoutParams attributes = alarmContext.getWindow().getAttributes();
            // On API 35 and later, the window may lay out into the display cutout on every edge.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window2.setAttributes(attributes);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and later, the system contrast scrims behind both bars are turned off.
            alarmContext.getWindow().setStatusBarContrastEnforced(false);
            alarmContext.getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * Each call requests cancellation of the previous sync before replacing job, so repeated calls
     * restart the sync instead of stacking new ones.
     */
    public synchronized void launchJob(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The application context must be a LorraRexApp, or the cast throws.
        LorraRexApp lorraRexApp = (LorraRexApp) applicationContext;
        Job runningJob = job;
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        // The coroutine runs in the application's scope with the default start mode, calling
        // syncAllData with the application object.
        job = BuildersKt.launch(lorraRexApp.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SyncAllDataKt.syncAllData(lorraRexApp, continuation));
    }
}
