/*
 * Robolectric tests of the hourly chime. Each test sets the default time zone so the wall clock
 * shows a chosen time, writes the chime settings, sends a broadcast to HourlyChimeReceiver, and
 * checks whether a tone reached the shadow AudioTrack and where the next AlarmManager alarm was
 * set. Tone output is observed through a ShadowAudioTrack listener that counts down a latch, so a
 * test can wait for a tone or show none came within 300 ms. The time zone is restored after each
 * test.
 */
package com.lorrarex.alarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorrarex.alarm.ServiceTestSupport;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioTrack;

import unnamed.AppPrefs;
import unnamed.ChimePlayer;

/** Hourly chime: the receiver as AlarmManager fires it, the tone player, the next-hour re-arm. */
@RunWith(RobolectricTestRunner.class)
public class HourlyChimeTest {
    private Application app;
    private AlarmManager alarmManager;
    private TimeZone savedZone;
    private CountDownLatch audioWritten;
    /**
     * Kept as a field so tearDown can remove the same instance; it reads audioWritten when called,
     * so each test's fresh latch is the one counted down.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> audioWritten.countDown();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceTestSupport.INSTANCE.startClean(app);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        savedZone = TimeZone.getDefault();
        audioWritten = new CountDownLatch(1);
        ShadowAudioTrack.addAudioDataListener(listener);
        // currentChime is cleared while holding ChimePlayer.LOCK, so each test starts with no
        // current chime.
        synchronized (ChimePlayer.LOCK) {
            ChimePlayer.currentChime = null;
        }
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        TimeZone.setDefault(savedZone);
    }

    /** Moves the default time zone so that the wall clock reads hour:minute now. */
    private static void setLocalTime(int hour, int minute) {
        // The minute of the day in UTC from the epoch clock, 0 to 1439.
        int utcMinute = (int) ((System.currentTimeMillis() / 60000L) % 1440);
        // The gap to the wanted minute, folded into 0..1439 and then into -720..720 so it stays a
        // real zone offset. Example: wanted 9:30 (570) with UTC at 23:00 (1380) gives 630, so
        // GMT+10:30; with UTC at 12:00 (720) it gives 1290, which is over 720, so -150 and
        // GMT-02:30.
        int offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private void chimeSettings(boolean enabled, int start, int end) {
        AppPrefs.setHourlyChimeEnabled(app, enabled);
        // commit writes synchronously, so the hour window is in place before the broadcast is
        // delivered.
        app.getSharedPreferences("lorrarex_prefs", 0).edit()
                .putInt("hourly_chime_start", start).putInt("hourly_chime_end", end).commit();
    }

    private void deliverChimeBroadcast() {
        app.sendBroadcast(new Intent(app, HourlyChimeReceiver.class));
        // Idling the main looper runs the receiver's onReceive for the queued broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pending chime alarm (request 9001 to HourlyChimeReceiver), or null. */
    private ShadowAlarmManager.ScheduledAlarm chimeAlarm() {
        // Matches on the target component only, not on request code 9001, and returns the first
        // alarm aimed at HourlyChimeReceiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent() != null
                    && HourlyChimeReceiver.class.getName().equals(target.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private void assertArmedForNextFullHour(int expectedHour) {
        ShadowAlarmManager.ScheduledAlarm next = chimeAlarm();
        assertTrue("the chime re-armed itself", next != null);
        assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(expectedHour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        // Besides landing on hour:00:00 local time, the trigger must be in the future and at most
        // an hour away, which rules out the same hour a day later.
        long ahead = next.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 3_600_000L);
    }

    @Test
    public void chimeWithinHoursPlaysAndArmsTheNextHour() throws Exception {
        // At 9:30 with a window from 8 to 22, a tone plays and the next alarm is 10:00.
        setLocalTime(9, 30);
        chimeSettings(true, 8, 22);

        deliverChimeBroadcast();

        assertTrue("a tone was written to the audio track", audioWritten.await(5, TimeUnit.SECONDS));
        assertArmedForNextFullHour(10);
    }

    @Test
    public void outsideHoursNothingPlaysButTheChainGoesOn() throws Exception {
        // 23:30 is past the end hour 22, so nothing plays, yet the chain is re-armed for 0:00.
        setLocalTime(23, 30);
        chimeSettings(true, 8, 22);

        deliverChimeBroadcast();

        assertNull(ChimePlayer.currentChime);
        assertFalse(audioWritten.await(300, TimeUnit.MILLISECONDS));
        assertArmedForNextFullHour(0);
    }

    @Test
    public void bothBoundsOfTheHourWindowAreInclusive() throws Exception {
        setLocalTime(14, 30);
        // A window from 14 to 14 still plays at 14:30, showing both ends count.
        chimeSettings(true, 14, 14);

        deliverChimeBroadcast();

        assertTrue(audioWritten.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void chimeOffCancelsTheAlarmAndPlaysNothing() throws Exception {
        setLocalTime(9, 30);
        chimeSettings(false, 8, 22);
        // An alarm with the same request code and target is armed first, so the test shows that
        // turning the chime off cancels an existing alarm, not only that none is added.
        PendingIntent armed = PendingIntent.getBroadcast(app, 9001, new Intent(app, HourlyChimeReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000L, armed);

        deliverChimeBroadcast();

        assertNull(chimeAlarm());
        assertNull(ChimePlayer.currentChime);
        assertFalse(audioWritten.await(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void bootArmsTheChimeWhenItIsOn() {
        setLocalTime(15, 30);
        chimeSettings(true, 8, 22);
        // Boot rescheduling runs as unique work boot_reschedule on this WorkManager; once it
        // succeeds, the chime is expected to be armed for 16:00.
        WorkManager workManager = ServiceTestSupport.INSTANCE.freshWorkManager(app);

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(WorkInfo.State.SUCCEEDED,
                ServiceTestSupport.INSTANCE.awaitUniqueWork(workManager, "boot_reschedule").getState());
        assertArmedForNextFullHour(16);
    }
}
