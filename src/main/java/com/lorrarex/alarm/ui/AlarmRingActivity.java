/*
 * Shows a full-screen ringing page over the lock screen, with one ViewPager2 page per ringing
 * alarm, and sends each snooze or dismiss choice to AlarmService as a start-service intent.
 * onCreate checks the launching alarm against AlarmService, builds the view binding and passes the
 * intent to handleAlarmIntent; onNewIntent passes later alarms the same way, so more pages can be
 * added while the screen is showing. Alarms are added or replaced only in handleAlarmIntent and
 * removed only in removeAlarm, which keep the list, the adapter notifications, pendingIds and the
 * indicators in step. When a check in onResume, onNewIntent or sendAlarmAction finds no listed
 * alarm still active, returnToHistory swaps this screen for the history screen, while removing the
 * last page only finishes.
 */
package com.lorrarex.alarm.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.service.AlarmService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import unnamed.Alarm;
import unnamed.AlarmBroadcastReceiver;
import unnamed.AlarmRingAdapter;
import unnamed.AlarmRingBinding;
import unnamed.AlarmRingRunnable;
import unnamed.AppPrefs;
import unnamed.DiagnosticLog;
import unnamed.InsetsApplier;
import unnamed.InsetsSnapshot;
import unnamed.LayoutChangeListener;
import unnamed.MappingFunction;
import unnamed.PageChangeCallback;
import unnamed.PageViewHolder;
import unnamed.RefreshRunnable;
import unnamed.VisibilityObserver;
import unnamed.WindowEdgeHelper;

/**
 * 闹钟响铃页面
 */
public final class AlarmRingActivity extends AppCompatActivity {

    /**
     * Null until onCreate builds it, and still null if onCreate returned early because the
     * launching alarm was missing or inactive, which is why updateRingBounds checks it.
     */
    public AlarmRingBinding binding;

    /**
     * Alarms in page order: index i here is the index reported to the pager adapter in every
     * notifyItem call.
     */
    public final ArrayList alarms = new ArrayList();
    /**
     * Ordinal handed to the next newly added alarm; it starts at 1 and only increases, so ordinals
     * of removed alarms are never reused.
     */
    public int nextOrdinal = 1;
    /**
     * Set once a second alarm is added and never set back to false in this class, so the count
     * text stays visible even after pages are removed down to one.
     */
    public boolean multiplePages;
    public AlarmRingAdapter pagerAdapter;
    /**
     * Ids whose action was sent to the service; while an id is here, repeat taps for it are
     * ignored, and swiping stays off until removeAlarm empties the set.
     */
    public final LinkedHashSet pendingIds = new LinkedHashSet();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted in onCreate and removed in onDestroy, so it never runs on the main looper after the
     * activity is destroyed.
     */
    public final RefreshRunnable refreshTask = new RefreshRunnable(this, (byte) 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent without a usable alarm, or one the service no longer reports as ringing, sends
        // the user to history before any view is built.
        Alarm initialAlarm = Alarm.fromIntent(getIntent());
        if (initialAlarm == null || !isAlarmActive(initialAlarm)) {
            returnToHistory();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // API 27 and later replace the lock-screen and screen-on window flags with these activity
        // calls; older releases still need the flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }

        View view = getLayoutInflater().inflate(R.layout.activity_ring, null, false);
        // Id of the first required child view that could not be found
        int missingId = R.id.layoutRingHeader;
        LinearLayout header = (LinearLayout) view.findViewById(R.id.layoutRingHeader);
        if (header != null) {
            // missingId is moved forward before each lookup, so if a lookup returns null the
            // exception names the first view that failed.
            missingId = R.id.llPageIndicator;
            LinearLayout pageIndicator = (LinearLayout) view.findViewById(R.id.llPageIndicator);
            if (pageIndicator != null) {
                missingId = R.id.ringAnimationOverlay;
                RingAlarmAnimationView animationOverlay =
                    (RingAlarmAnimationView) view.findViewById(R.id.ringAnimationOverlay);
                if (animationOverlay != null) {
                    missingId = R.id.tvAlarmCount;
                    TextView alarmCount = (TextView) view.findViewById(R.id.tvAlarmCount);
                    if (alarmCount != null) {
                        missingId = R.id.tvDate;
                        TextView date = (TextView) view.findViewById(R.id.tvDate);
                        if (date != null) {
                            missingId = R.id.tvTime;
                            TextView time = (TextView) view.findViewById(R.id.tvTime);
                            if (time != null) {
                                missingId = R.id.vpAlarms;
                                ViewPager2 pager = (ViewPager2) view.findViewById(R.id.vpAlarms);
                                if (pager != null) {
                                    binding = new AlarmRingBinding((FrameLayout) view, header, pageIndicator,
                                        animationOverlay, alarmCount, date, time, pager);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        setContentView(binding.root);

        binding.root.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));

        binding.animationOverlay.setAnimationEnabled(AppPrefs.isRingAnimationEnabled(this));

        getOnBackPressedDispatcher().addCallback(
            this,
            new VisibilityObserver(new MappingFunction((byte) 7), (byte) 2)
        );

        // Called after setContentView so the binding's views exist when their starting insets are
        // captured.
        applyWindowInsets();

        pagerAdapter = new AlarmRingAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.registerOnPageChangeCallback(new PageChangeCallback(this));

        // The launching alarm goes through the same path as later alarms, so it becomes page 0
        // with ordinal 1.
        handleAlarmIntent(getIntent());
        binding.root.post(new AlarmRingRunnable(this, (byte) 0));
        handler.post(refreshTask);
    }

    /**
     * An alarm counts as active only if the service still matches all three of its id, scheduled
     * time and delivery generation, so a stale intent for an old ring of the same id is treated as
     * inactive.
     */
    public static boolean isAlarmActive(Alarm alarm) {
        return AlarmService.Companion.hasActiveAlarm(
            alarm.id,
            alarm.scheduledTime,
            alarm.deliveryGeneration
        );
    }

    /**
     * The status bar is set to light icons off on every release, while the insets listener is only
     * installed on API 35 and later. The snapshots are taken before the listener is set, so they
     * hold each view's state before any insets are applied, and requestApplyInsets makes the first
     * dispatch happen at once.
     */
    private void applyWindowInsets() {
        WindowEdgeHelper.setLightStatusBar(this, false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            InsetsSnapshot headerBase = WindowEdgeHelper.captureInsets(binding.header);
            InsetsSnapshot pagerBase = WindowEdgeHelper.captureInsets(binding.pager);
            InsetsSnapshot indicatorBase = WindowEdgeHelper.captureInsets(binding.pageIndicator);
            InsetsApplier insetsListener =
                new InsetsApplier(binding.root, binding.header, headerBase,
                    binding.pager, pagerBase, binding.pageIndicator, indicatorBase, (byte) 1);

            ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener);
            binding.root.requestApplyInsets();
        }
    }

    /**
     * Looks up the alarm by id with a linear scan. A new id is appended with the next ordinal,
     * e.g. the third distinct alarm gets ordinal 3; a known id is replaced only when the intent
     * carries alarm_label, keeping its old ordinal; a known id without that extra is ignored.
     */
    public final void handleAlarmIntent(Intent intent) {
        Alarm alarm = Alarm.fromIntent(intent);
        if (alarm == null) return;

        final int alarmId = alarm.id;
        int existingIndex = -1;
        for (int i = 0; i < alarms.size(); i++) {
            if (((Alarm) alarms.get(i)).id == alarmId) {
                existingIndex = i;
                break;
            }
        }

        if (existingIndex < 0) {
            int ordinal = nextOrdinal++;
            alarms.add(Alarm.withOrdinal(alarm, ordinal));
            if (alarms.size() > 1) multiplePages = true;
            // The insert is reported before every page is rebound, and the indicator is rebuilt
            // for the page currently shown.
            pagerAdapter.notifyItemRangeInserted(alarms.size() - 1, 1);
            pagerAdapter.notifyItemRangeChanged(0, alarms.size());
            updatePageIndicator(binding.pager.getCurrentItem());
        } else if (intent.hasExtra("alarm_label")) {
            int ordinal = ((Alarm) alarms.get(existingIndex)).ordinal;
            alarms.set(existingIndex, Alarm.withOrdinal(alarm, ordinal));
            pagerAdapter.notifyItemRangeChanged(existingIndex, 1);
        }
    }

    /**
     * Handles a tap on a page's snooze or dismiss button by sending the action for that alarm to
     * AlarmService. An alarm missing from the list is ignored. An alarm that is no longer active
     * is dropped if another one still rings; if none rings, the user is sent to history.
     */
    public final void sendAlarmAction(PageViewHolder holder, String action, int alarmId) {
        Alarm alarm = null;
        for (Object entry : alarms) {
            if (((Alarm) entry).id == alarmId) {
                alarm = (Alarm) entry;
                break;
            }
        }
        if (alarm == null) return;

        if (!isAlarmActive(alarm)) {
            if (alarms.isEmpty()) {
                returnToHistory();
                return;
            }
            boolean hasRemainingActive = false;
            for (Object entry : alarms) {
                if (isAlarmActive((Alarm) entry)) {
                    hasRemainingActive = true;
                    break;
                }
            }
            if (hasRemainingActive) {
                removeAlarm(alarmId);
                return;
            }
            returnToHistory();
            return;
        }

        // The set rejects a second add of the same id, so a double tap sends only one intent.
        if (!pendingIds.add(alarmId)) {
            return;
        }

        // Both buttons and swiping are frozen until the alarm's page is removed or the send fails
        // below.
        holder.snoozeButton.setEnabled(false);
        holder.dismissButton.setEnabled(false);
        binding.pager.setUserInputEnabled(false);

        Alarm target = null;
        for (Object entry : alarms) {
            if (((Alarm) entry).id == alarmId) {
                target = (Alarm) entry;
                break;
            }
        }

        boolean enqueued = false;
        if (target != null) {
            try {
                Intent serviceIntent = new Intent(this, AlarmService.class);
                serviceIntent.setAction(action);
                serviceIntent.putExtra("alarm_id", alarmId);
                // The scheduled time and generation are added only when known, mirroring the three
                // values isAlarmActive matches on.
                Long triggerTime = target.scheduledTime;
                if (triggerTime != null) {
                    serviceIntent.putExtra("scheduled_time", triggerTime.longValue());
                }
                Long generation = target.deliveryGeneration;
                if (generation != null) {
                    serviceIntent.putExtra("delivery_generation", generation.longValue());
                }
                // enqueued is set only after startService returns; any exception it throws is
                // logged and treated as a failed send.
                startService(serviceIntent);
                enqueued = true;
            } catch (Exception e) {
                Log.e("AlarmRingActivity", "Unable to send alarm action: action=" + action + " alarmId=" + alarmId, e);
            }
        }

        if (!enqueued) {
            // Restore the page so the user can try again
            pendingIds.remove(alarmId);
            binding.pager.setUserInputEnabled(true);
            if (AppPrefs.isRingAnimationEnabled(this)) {
                binding.animationOverlay.restartAnimation();
            } else {
                RingAlarmAnimationView overlay = binding.animationOverlay;
                overlay.removeCallbacks(overlay.animationRunnable);
                overlay.setVisibility(View.VISIBLE);
                overlay.invalidate();
            }
            int pageIndex = -1;
            for (int i = 0; i < alarms.size(); i++) {
                if (((Alarm) alarms.get(i)).id == alarmId) { pageIndex = i; break; }
            }
            // Rebinding only the failed alarm's page makes the adapter set up its holder again
            // after the buttons were disabled above.
            if (pageIndex >= 0) pagerAdapter.notifyItemRangeChanged(pageIndex, 1);
        }
    }

    /**
     * Unknown ids are ignored. The id leaves pendingIds first so the swipe state computed below
     * does not count it. If this was the last page, the overlay's callback is cancelled, the
     * overlay is hidden and the activity finishes without opening history.
     */
    public final void removeAlarm(int alarmId) {
        int index = -1;
        for (int i = 0; i < alarms.size(); i++) {
            if (((Alarm) alarms.get(i)).id == alarmId) { index = i; break; }
        }
        if (index < 0) return;

        pendingIds.remove(alarmId);

        alarms.remove(index);

        pagerAdapter.notifyItemRangeRemoved(index, 1);
        // Every remaining page is rebound after the removal, not only those that shifted.
        pagerAdapter.notifyItemRangeChanged(0, alarms.size());

        if (alarms.isEmpty()) {
            RingAlarmAnimationView overlay = binding.animationOverlay;
            overlay.removeCallbacks(overlay.animationRunnable);
            overlay.setVisibility(View.INVISIBLE);
            finish();
            return;
        }

        if (AppPrefs.isRingAnimationEnabled(this)) {
            binding.animationOverlay.restartAnimation();
        } else {
            RingAlarmAnimationView overlay = binding.animationOverlay;
            overlay.removeCallbacks(overlay.animationRunnable);
            overlay.setVisibility(View.VISIBLE);
            overlay.invalidate();
        }

        // Swiping comes back only when no other alarm still waits on the service.
        binding.pager.setUserInputEnabled(pendingIds.isEmpty());
        int currentItem = binding.pager.getCurrentItem();
        // The pager's current item is clamped into 0..size-1 before building the indicator, e.g. 2
        // becomes 1 after one of three pages is gone.
        int safeItem = MathUtils.clamp(currentItem, 0, alarms.size() - 1);
        updatePageIndicator(safeItem);
    }

    public final void returnToHistory() {
        // Several paths can call this in one pass, e.g. onResume and the receiver; the isFinishing
        // check keeps the history screen from being started twice.
        if (isFinishing()) return;
        AlarmService.Companion.clearStaleRingNotifications(this, true);
        Intent intent = new Intent(this, AlarmHistoryActivity.class);
        startActivity(intent);
        finish();
    }

    public final void updateRingBounds() {
        // Before the first layout the sizes are 0 and the offsets would be meaningless, so nothing
        // changes.
        if (binding == null || binding.root.getWidth() <= 0
                || binding.root.getHeight() <= 0) return;

        // findViewById searches the whole pager, so it returns the first match among its page
        // views, not always the page being shown.
        View tvPageType = binding.pager.findViewById(R.id.tvPageType);
        View tvPageBadge = binding.pager.findViewById(R.id.tvPageBadge);
        View tvPageLabel = binding.pager.findViewById(R.id.tvPageLabel);
        View tvPageNote = binding.pager.findViewById(R.id.tvPageNote);

        Iterable viewsToCheck = Arrays.asList(new View[]{tvPageType, tvPageBadge, tvPageLabel, tvPageNote});
        ArrayList activeViews = new ArrayList();
        for (Object view : viewsToCheck) {
            View activeView = (View) view;
            if (activeView != null && activeView.getVisibility() == View.VISIBLE) {
                activeViews.add(activeView);
            }
        }

        // Lowest bottom edge of the visible page texts, relative to the root
        Integer maxBottom = null;
        if (!activeViews.isEmpty()) {
            for (Object view : activeViews) {
                View activeView = (View) view;
                int bottom = getVerticalOffset(activeView, binding.root) + activeView.getHeight();
                if (maxBottom == null || bottom > maxBottom) {
                    maxBottom = bottom;
                }
            }
        }

        int bottomBound = 0;
        if (maxBottom != null) {
            bottomBound = maxBottom;
        } else {
            bottomBound = binding.header.getBottom();
        }

        View btnPageSnooze = binding.pager.findViewById(R.id.btnPageSnooze);
        int buttonsTop = 0;
        if (btnPageSnooze != null) {
            buttonsTop = getVerticalOffset(btnPageSnooze, binding.root);
        } else {
            buttonsTop = binding.root.getHeight() - (int)(96 * getResources().getDisplayMetrics().density);
        }

        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        int safeTop = bottomBound + margin;
        int safeBottom = buttonsTop - margin;

        // If the gap is smaller than both margins, e.g. safeTop 424 and safeBottom 396, the bottom
        // is raised to the top and the band has zero height.
        if (safeBottom < safeTop) {
            safeBottom = safeTop;
        }

        if (safeTop < 0) safeTop = 0;

        RingAlarmAnimationView overlay = binding.animationOverlay;
        overlay.topLimit = safeTop;
        overlay.bottomLimit = safeBottom < safeTop ? safeTop : safeBottom;
        overlay.invalidate();
    }

    /**
     * Returns the view's top in the root's coordinates from the screen positions, e.g. a view at
     * screen y 700 inside a root at y 100 gives 600; this works across the pager's nested page
     * views, where getTop alone would be relative to the parent.
     */
    public static int getVerticalOffset(View view, View root) {
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        root.getLocationOnScreen(rootLocation);
        return viewLocation[1] - rootLocation[1];
    }

    /**
     * The count text shows the current page's ordinal and nextOrdinal - 1, the number of distinct
     * alarms added so far, which can be larger than the number of pages left after removals.
     */
    public final void updatePageIndicator(int currentIndex) {
        if (multiplePages && !alarms.isEmpty()) {
            binding.alarmCount.setVisibility(View.VISIBLE);
            int safeIndex = MathUtils.clamp(currentIndex, 0, alarms.size() - 1);
            String text = getString(R.string.ring_alarm_count_format,
                    ((Alarm) alarms.get(safeIndex)).ordinal,
                    nextOrdinal - 1);
            binding.alarmCount.setText(text);
        } else {
            binding.alarmCount.setVisibility(View.GONE);
        }

        LinearLayout indicator = binding.pageIndicator;
        // The dots are rebuilt from scratch on each call, one per alarm, so they never go out of
        // step with the list.
        indicator.removeAllViews();

        if (alarms.size() <= 1) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the pages
            // do not shift when a second alarm arrives.
            indicator.setVisibility(View.INVISIBLE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);

        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the shown page's dot is 30px, the others 24px, each with
        // 15px of margin on both sides.
        int inactiveSize = (int) (8 * density);
        int activeSize = (int) (10 * density);
        int margin = (int) (5 * density);

        int idx = 0;
        for (Object entry : alarms) {
            // Compared with the raw index given by the caller, not the clamped one used for the
            // count text.
            boolean active = (idx == currentIndex);
            int size = active ? activeSize : inactiveSize;

            View dot = new View(this);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            dot.setLayoutParams(lp);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Opaque white marks the shown page; the others use white at alpha 0x55.
            shape.setColor(active ? 0xFFFFFFFF : 0x55FFFFFF);
            dot.setBackground(shape);

            indicator.addView(dot);
            idx++;
        }
    }

    /**
     * A later alarm that is no longer active is not added; the screen stays up only while some
     * listed alarm still rings. An active alarm replaces the activity's intent, so onResume logs
     * its id, and is then added or refreshed as a page.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Alarm alarm = Alarm.fromIntent(intent);
        if (alarm == null) return;

        if (!isAlarmActive(alarm)) {
            if (alarms == null || alarms.isEmpty()) {
                returnToHistory();
                return;
            }
            boolean hasRemainingActive = false;
            for (Object entry : alarms) {
                if (isAlarmActive((Alarm) entry)) {
                    hasRemainingActive = true;
                    break;
                }
            }
            if (!hasRemainingActive) {
                returnToHistory();
            }
            return;
        }

        setIntent(intent);
        handleAlarmIntent(intent);
    }

    /**
     * Re-checks every page each time the screen returns. If none is still active the user goes to
     * history; otherwise inactive pages are removed, the screen wake lock is released, the visible
     * alarm is logged, and the broadcast receiver is registered until onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (isFinishing()) return;

        if (alarms != null) {
            boolean hasRemainingActive = false;
            for (Object entry : alarms) {
                Alarm alarm = (Alarm) entry;
                if (isAlarmActive(alarm)) {
                    hasRemainingActive = true;
                    break;
                }
            }
            if (!hasRemainingActive) {
                returnToHistory();
                return;
            }
        }

        // Drop the pages of alarms that are no longer active
        ArrayList inactiveAlarms = new ArrayList();
        for (Object entry : alarms) {
            if (!isAlarmActive((Alarm) entry)) {
                inactiveAlarms.add(entry);
            }
        }
        // The ids are collected before any removal because removeAlarm changes the alarms list,
        // which would break a loop still iterating over it.
        ArrayList inactiveIds = new ArrayList(inactiveAlarms.size());
        for (Object entry : inactiveAlarms) {
            inactiveIds.add(Integer.valueOf(((Alarm) entry).id));
        }
        for (Object id : inactiveIds) {
            removeAlarm(((Number) id).intValue());
        }

        AlarmService.Companion.releaseScreenWakeLock();
        int currentId = getIntent() != null
            ? getIntent().getIntExtra("alarm_id", -1)
            : -1;
        if (currentId >= 0) {
            DiagnosticLog.instance.appendLog(this,"RING_VISIBLE id=" + currentId + " " + DiagnosticLog.powerStateSummary(this));
        }

        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("com.lorrarex.alarm.ACTION_STOP_ALL");
        stopFilter.addAction("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED");
        stopFilter.addAction("com.lorrarex.alarm.ACTION_ALARM_ACTION_FAILED");
        stopFilter.addAction("com.lorrarex.alarm.ACTION_ALARM_DISMISSED");
        // RECEIVER_NOT_EXPORTED limits delivery of these four actions to broadcasts from this app;
        // each registration is paired with the unregister in onPause.
        ContextCompat.registerReceiver(this, stopReceiver, stopFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final AlarmBroadcastReceiver stopReceiver = new AlarmBroadcastReceiver(this, (byte) 1);

    @Override
    public final void onPause() {
        super.onPause();
        // The receiver may not be registered
        try { unregisterReceiver(stopReceiver); } catch (Exception e) {}
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    public static final int DEFAULT_INDEX = 0;

}
