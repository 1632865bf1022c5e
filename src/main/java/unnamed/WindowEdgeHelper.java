package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several unrelated roles share this class; the constructor's kind byte decides which branch c and
 * toString take.
 */
public class WindowEdgeHelper implements q30, d62, g71, dg0, g92, rl1 {
    /**
     * Shared instances, one per kind; each is built once when the class loads.
     */
    public static final WindowEdgeHelper kindOne = new WindowEdgeHelper((byte) 1);
    public static final WindowEdgeHelper kindTwo = new WindowEdgeHelper((byte) 2);
    public static final Object lock = new Object();
    public static final WindowEdgeHelper kindFive = new WindowEdgeHelper((byte) 5);
    public static final WindowEdgeHelper kindSix = new WindowEdgeHelper((byte) 6);
    public static final WindowEdgeHelper kindSeven = new WindowEdgeHelper((byte) 7);
    public static final WindowEdgeHelper kindEight = new WindowEdgeHelper((byte) 8);
    public static volatile WindowEdgeHelper cachedInstance = null;
    public static volatile WindowEdgeHelper lastInstance = null;
    /**
     * Holds the most recently started job; only launchJob replaces it.
     */
    public static d52 job = null;
    public final byte kind;

    public WindowEdgeHelper() {
        this.kind = (byte) 3;
        new ConcurrentHashMap();
    }

    /**
     * Margins are rebuilt from the snapshot, not the current values, so repeated inset passes do
     * not add up. Views whose layout params carry no margins are left unchanged.
     */
    public static void applyMargins(View view, EdgeInsetsSnapshot edgeInsetsSnapshot, int i) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.setMargins(edgeInsetsSnapshot.marginLeft, edgeInsetsSnapshot.marginTop, edgeInsetsSnapshot.marginRight, edgeInsetsSnapshot.marginBottom + i);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void applyPadding(View view, EdgeInsetsSnapshot edgeInsetsSnapshot, int i, int i2, int i3) {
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
    public static void setupEdgeToEdge(AlarmContext alarmContext, View view, View view2, View view3, List items) {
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
            EdgeInsetsSnapshot edgeInsetsSnapshot = captureInsets(view4);
            EdgeInsetsSnapshot edgeInsetsSnapshot2 = null;
            if (view3 != null) {
                edgeInsetsSnapshot2 = captureInsets(view3);
            }
            // The map never starts below 16 buckets.
            int mapCapacity = z41.D0(hv.B0(items, 10));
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
            WeakHashMap weakHashMap = wm2.a;
            om2.c(view, insetsListener);
            // Forces a first dispatch so the listener runs even when insets are already available.
            view.requestApplyInsets();
        }
    }

    /**
     * Bit 8 of the mask discards view3 and bit 16 replaces items with ue0.b.
     */
    public static void setupEdgeToEdgeDefaults(AlarmContext alarmContext, View view, View view2, View view3, List items, int i) {
        if ((i & 8) != 0) {
            view3 = null;
        }
        if ((i & 16) != 0) {
            items = ue0.b;
        }
        setupEdgeToEdge(alarmContext, view, view2, view3, items);
    }

    /**
     * Returns the larger of the first two inset values when either is positive. Otherwise it uses
     * the third value capped at 24dp, and 0 when that value is not positive.
     */
    public static int getBottomInset(View view, ms2 compat) {
        js2 insetTypes = compat.a;
        int i = insetTypes.h(2).d;
        int i2 = insetTypes.h(128).d;
        if (i > 0 || i2 > 0) {
            return Math.max(i, i2);
        }
        int i3 = insetTypes.h(16).d;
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
    public static EdgeInsetsSnapshot captureInsets(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        ViewGroup.LayoutParams layoutParams2;
        return new EdgeInsetsSnapshot(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom(), (layoutParams2 = view.getLayoutParams()) == null ? -2 : layoutParams2.height, marginLayoutParams == null ? 0 : marginLayoutParams.leftMargin, marginLayoutParams == null ? 0 : marginLayoutParams.topMargin, marginLayoutParams == null ? 0 : marginLayoutParams.rightMargin, marginLayoutParams == null ? 0 : marginLayoutParams.bottomMargin);
    }

    // Lists holding only strings become JSON arrays; nested maps are converted recursively.
    public static JSONObject mapToJson(Map map) throws JSONException {
        LinkedHashMap linkedHashMap = new LinkedHashMap(z41.D0(map.size()));
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value instanceof List) {
                boolean z = true;
                Iterable iterable = (Iterable) value;
                // An empty list counts as all strings and becomes an empty JSON array.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it2 = iterable.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        if (!(it2.next() instanceof String)) {
                            z = false;
                            break;
                        }
                    }
                }
                if (z) {
                    value = new JSONObject(Collections.singletonMap("temp_key", new JSONArray((Collection) value))).getJSONArray("temp_key");
                }
            } else if (value instanceof Map) {
                value = mapToJson((Map) value);
            }
            // Lists mixing strings with other values are stored unchanged.
            linkedHashMap.put(entry.getKey(), value);
        }
        return new JSONObject(linkedHashMap);
    }

    // When the request date lies further back than the allowed period, the current time is used instead.
    public static c60 checkExpiry(Date date, Date date2) {
        int i = w60.b;
        long j = w60.a;
        boolean withinPeriod = true;
        // A missing date counts as after and within the period.
        if (date == null) {
            return new c60(true, true);
        }
        // date2 must not be null once date is given.
        if (new Date().getTime() - date2.getTime() > xc0.d(j)) {
            withinPeriod = false;
        }
        if (!withinPeriod) {
            date2 = new Date();
        }
        // The first flag is true when date lies after date2, or after the current time when date2
        // was too old.
        return new c60(date.after(date2), withinPeriod);
    }

    /**
     * The caller passes true outside night mode.
     */
    public static void setLightStatusBar(AlarmContext alarmContext, boolean z) {
        Window window = alarmContext.getWindow();
        hf1 decorViewWrapper = new hf1(alarmContext.getWindow().getDecorView());
        // The controller implementation is picked by API level: 35+, 30+, 26+, and older.
        g61 windowInsetsController = Build.VERSION.SDK_INT >= 35 ? new ps2(window, decorViewWrapper, (byte) 1) : Build.VERSION.SDK_INT >= 30 ? new ns2(window, decorViewWrapper, (byte) 1) : Build.VERSION.SDK_INT >= 26 ? new os2(window, decorViewWrapper, (byte) 0) : new ns2(window, decorViewWrapper, (byte) 0);
        windowInsetsController.w();
        windowInsetsController.v(z);
        if (Build.VERSION.SDK_INT >= 35) {
            Window window2 = alarmContext.getWindow();
            WindowManager.LayoutParams attributes = alarmContext.getWindow().getAttributes();
            RingtoneHelper.applyLayoutAttributes(attributes);
            window2.setAttributes(attributes);
        }
        // The transparency step applies only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowHelper.applyTransparency(alarmContext.getWindow());
        }
    }

    /**
     * a, i and l do nothing, and u always returns false.
     */
    @Override
    public void a(q61 view, boolean z) {
    }

    @Override
    public h92 b(ss builder) {
        return new sn0((Context) builder.c, (String) builder.d, (ga) builder.e, builder.a, builder.b);
    }

    @Override
    public Object c(Provider provider) throws NoSuchAlgorithmException {
        switch (this.kind) {
            case 19:
                if (provider == null) {
                    KeyFactory keyFactory = KeyFactory.getInstance("SHA-512");
                    return keyFactory;
                }
                KeyFactory keyFactory2 = KeyFactory.getInstance("SHA-512", provider);
                return keyFactory2;
            // A null provider lets the platform choose the highest-priority provider that supports
            // SHA-512.
            default:
                if (provider == null) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
                    return messageDigest;
                }
                MessageDigest messageDigest2 = MessageDigest.getInstance("SHA-512", provider);
                return messageDigest2;
        }
    }

    @Override
    public void i() {
    }

    @Override
    public void l(int i, Object obj) {
    }

    /**
     * Timeouts are in milliseconds, and 0 means wait indefinitely. No connection is made here.
     */
    public fx1 openConnection2(String str, int i, int i2) throws IOException {
        URLConnection openConnection = new URL(str).openConnection();
        // The cast fails with ClassCastException for URLs that are not HTTP or HTTPS.
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setConnectTimeout(i);
        httpURLConnection.setReadTimeout(i2);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        return new fx1(httpURLConnection, (byte) 13);
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES. An unknown package throws NameNotFoundException to
        // the caller.
        PackageInfo packageInfo = packageManager.getPackageInfo(str, 64);
        return packageInfo.signatures;
    }

    /**
     * Synchronized so two concurrent calls cannot both see the same previous job and each start a
     * new one.
     */
    public synchronized void launchJob(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The application context must be a LorraRexApp, or the cast throws.
        LorraRexApp lorraRexApp = (LorraRexApp) applicationContext;
        kw0 runningJob = job;
        if (runningJob != null) {
            runningJob.h(null);
        }
        job = k82.F(lorraRexApp.getScope(), null, null, new AgendaTaskCoroutine(lorraRexApp, null), 3);
    }

    /**
     * Exceptions from unbinding a connection that is not bound are swallowed, so calling this
     * twice is harmless.
     */
    public void unbindSafely(Context context, z33 connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    /**
     * An intent without an explicit component skips the stopped-package check.
     */
    public boolean bindServiceSafely(Context context, String website, Intent intent, z33 connection, Executor executor) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 2097152 is ApplicationInfo.FLAG_STOPPED.
                stopped = (vv2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException unused) {
                // A package that cannot be found is treated as not stopped, so binding is still
                // attempted.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (executor == null) {
            executor = null;
        }
        // The executor-based bind is used only on API 29+ with a non-null executor; every other
        // case uses the classic call.
        return Build.VERSION.SDK_INT >= 29 && executor != null ? WindowHelper.bindService(context, intent, executor, connection) : context.bindService(intent, connection, 4225);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 29:
                int hashCode = hashCode();
                ih2.l(16);
                // For example, a hash code of 255 yields "CreationExtras.Key@ff<...>".
                String num = Integer.toString(hashCode, 16);
                return "CreationExtras.Key@" + num + '<' + gs1.a(ty1.class).c() + '>';
            default:
                return super.toString();
        }
    }

    @Override
    public boolean u(q61 view) {
        return false;
    }

    public WindowEdgeHelper(byte b) {
        this.kind = b;
    }

    /**
     * The argument is ignored; only the kind is set.
     */
    public WindowEdgeHelper(tt1 source) {
        this.kind = (byte) 12;
    }
}
