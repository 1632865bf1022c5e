package unnamed;

import android.content.Context;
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
     * Holds the most recently started job; only launchJob replaces it.
     */
    public static Job job = null;

    /**
     * Margins are rebuilt from the snapshot, not the current values, so repeated inset passes do
     * not add up. Views whose layout params carry no margins are left unchanged.
     */
    public static void applyMargins(View view, InsetsSnapshot edgeInsetsSnapshot, int i) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.setMargins(edgeInsetsSnapshot.marginLeft, edgeInsetsSnapshot.marginTop, edgeInsetsSnapshot.marginRight, edgeInsetsSnapshot.marginBottom + i);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void applyPadding(View view, InsetsSnapshot edgeInsetsSnapshot, int i, int i2, int i3) {
        // Bit 2 of the mask drops the extra top padding and bit 4 drops the extra bottom padding,
        // whatever values were passed.
        if ((i3 & 2) != 0) {
            i = 0;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        if (edgeInsetsSnapshot == null) {
            return;
        }
        int i4 = edgeInsetsSnapshot.height;
        // Padding is always snapshot plus extra, so calling this again with a new inset replaces
        // the old one rather than stacking.
        view.setPadding(edgeInsetsSnapshot.paddingLeft, edgeInsetsSnapshot.paddingTop + i, edgeInsetsSnapshot.paddingRight, edgeInsetsSnapshot.paddingBottom + i2);
        // Only a fixed positive height grows with the top inset; wrap_content (-2) and
        // match_parent (-1) stay as they are. For example, a height of 56 with an extra of 24
        // becomes 80.
        if (i > 0 && i4 > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = i4 + i;
            view.setLayoutParams(layoutParams);
        }
        // Scrolling containers must draw their content into the new padding; otherwise it would be
        // clipped at the inset edge.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setClipToPadding(false);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).setClipToPadding(false);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).setClipToPadding(false);
        }
    }

    /**
     * Every view in items is cast to View, so the list may hold nothing else.
     */
    public static void setupEdgeToEdge(AppCompatActivity alarmContext, View view, View view2, View view3, List items) {
        // uiMode & 48 is the night-mode field and 32 means night. The light status bar flag is
        // therefore set whenever night mode is not active.
        setLightStatusBar(alarmContext, (int) (alarmContext.getResources().getConfiguration().uiMode & 48) != 32);
        ViewParent parent = view2.getParent();
        View view4 = parent instanceof View ? (View) parent : null;
        // Falls back to view2 itself when its parent is not a View, such as the view root.
        if (view4 == null) {
            view4 = view2;
        }
        view4.setBackgroundColor(alarmContext.getColor(R.color.toolbar_status_bg));
        // From API 35 the window is laid out edge to edge, so insets are only handled there.
        if (Build.VERSION.SDK_INT >= 35) {
            // Snapshots are taken before the listener is attached, so every later pass starts from
            // the original padding and margins.
            InsetsSnapshot edgeInsetsSnapshot = captureInsets(view4);
            InsetsSnapshot edgeInsetsSnapshot2 = null;
            if (view3 != null) {
                edgeInsetsSnapshot2 = captureInsets(view3);
            }
            // The map never starts below 16 buckets.
            int mapCapacity = items.size() * 4 / 3 + 1;
            if (mapCapacity < 16) {
                mapCapacity = 16;
            }
            // Insertion order follows items; a view listed twice keeps a single snapshot.
            LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                linkedHashMap.put(next, captureInsets((View) next));
            }
            InsetsListener insetsListener = new InsetsListener(view, view4, edgeInsetsSnapshot, view3, edgeInsetsSnapshot2, items, linkedHashMap, (byte) 0);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
            // Forces a first dispatch so the listener runs even when insets are already available.
            view.requestApplyInsets();
        }
    }

    /**
     * Bit 8 of the mask discards view3 and bit 16 replaces items with an empty list.
     */
    public static void setupEdgeToEdgeDefaults(AppCompatActivity alarmContext, View view, View view2, View view3, List items, int i) {
        if ((i & 8) != 0) {
            view3 = null;
        }
        if ((i & 16) != 0) {
            items = java.util.Collections.emptyList();
        }
        setupEdgeToEdge(alarmContext, view, view2, view3, items);
    }

    /**
     * Returns the larger of the first two inset values when either is positive. Otherwise it uses
     * the third value capped at 24dp, and 0 when that value is not positive.
     */
    public static int getBottomInset(View view, WindowInsetsCompat compat) {
        int i = compat.getInsets(2).bottom;
        int i2 = compat.getInsets(128).bottom;
        if (i > 0 || i2 > 0) {
            return Math.max(i, i2);
        }
        int i3 = compat.getInsets(16).bottom;
        if (i3 <= 0) {
            return 0;
        }
        // Caps this inset at 24dp.
        int i4 = (int) (24.0F * view.getResources().getDisplayMetrics().density);
        // For example, at density 2.75 the cap is 66 px, so a value of 90 becomes 66.
        return i3 > i4 ? i4 : i3;
    }

    /**
     * Views without layout params record height -2. Views without margin params record all margins
     * as 0.
     */
    public static InsetsSnapshot captureInsets(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        ViewGroup.LayoutParams layoutParams2;
        return new InsetsSnapshot(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom(), (layoutParams2 = view.getLayoutParams()) == null ? -2 : layoutParams2.height, marginLayoutParams == null ? 0 : marginLayoutParams.leftMargin, marginLayoutParams == null ? 0 : marginLayoutParams.topMargin, marginLayoutParams == null ? 0 : marginLayoutParams.rightMargin, marginLayoutParams == null ? 0 : marginLayoutParams.bottomMargin);
    }

    /**
     * The caller passes true outside night mode.
     */
    public static void setLightStatusBar(AppCompatActivity alarmContext, boolean z) {
        Window window = alarmContext.getWindow();
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(z);
        if (Build.VERSION.SDK_INT >= 35) {
            Window window2 = alarmContext.getWindow();
            WindowManager.LayoutParams attributes = alarmContext.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window2.setAttributes(attributes);
        }
        // The transparency step applies only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            alarmContext.getWindow().setStatusBarContrastEnforced(false);
            alarmContext.getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * Synchronized so two concurrent calls cannot both see the same previous job and each start a
     * new one.
     */
    public synchronized void launchJob(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The application context must be a LorraRexApp, or the cast throws.
        LorraRexApp lorraRexApp = (LorraRexApp) applicationContext;
        Job runningJob = job;
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        job = BuildersKt.launch(lorraRexApp.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SyncAllDataKt.syncAllData(lorraRexApp, continuation));
    }
}
