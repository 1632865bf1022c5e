/*
 * Bootstraps the process: onCreate sets the static instance and clears stale ring notifications,
 * backfills the consent flags, runs preference setup, creates the notification channels, and
 * configures purchases. It then registers background work, starts alarm reconciliation and
 * registers runtime receivers. It finally completes state.initialized so that anything waiting on
 * it resumes only after these steps. The database, the process-wide scope and state are shared
 * with the rest of the app through this object. setupPurchases is gated on the consent flag and
 * the configured field, so it can be called again later and does its work at most once per
 * process.
 */
package com.lorrarex.alarm

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.work.Configuration
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.receiver.AlarmHistoryCleanupWorker
import com.lorrarex.alarm.receiver.AlarmSystemChangeReceiver
import com.lorrarex.alarm.receiver.ShutdownReceiver
import com.lorrarex.alarm.service.AlarmService
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AlarmLifecycle
import unnamed.AlarmReconcileWork
import unnamed.AppPrefs
import unnamed.AppState
import unnamed.MissedAlarmBadge
import unnamed.MultiTask
import unnamed.observeBadgeCount
import unnamed.reconcileEnabledAlarms

class LorraRexApp : Application(), Configuration.Provider {

    /**
     * Built on first access from the MultiTask result; if that result is not an AlarmDatabase, the
     * cast throws a ClassCastException at that access.
     */
    val database: AlarmDatabase by lazy { MultiTask(this, 2.toByte()).invoke() as AlarmDatabase }
    // Single scope for the process lifetime.
    val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    val state = AppState()
    /**
     * Per process; set at the end of setupPurchases even when Purchases.configure failed, so a
     * failure is not retried until the next process.
     */
    private var configured = false

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so that code run from the later steps can already reach
        // the app through LorraRexApp.instance.
        instance = this

        // Remove ring notifications left over from a previous process.
        AlarmService.clearStaleRingNotifications(this)
        registerActivityLifecycleCallbacks(AlarmLifecycle(this))

        // Backfill privacy consent for existing installs.
        val consentPrefs = getSharedPreferences("startup_consent", MODE_PRIVATE)
        // Runs only while the key is absent; commit writes synchronously, so setupPurchases below
        // already sees the backfilled value.
        if (!consentPrefs.contains("privacy_accepted")) {
            val pkg = runCatching { packageManager.getPackageInfo(packageName, 0) }.getOrNull()
            val noData = getSharedPreferences("lorrarex_prefs", MODE_PRIVATE).all.isEmpty()
            // True when package info could not be read or the app was never updated.
            val notUpdate = pkg == null || pkg.lastUpdateTime <= pkg.firstInstallTime
            val coarseDenied = ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            // Below API 33 notifications need no runtime grant, so they count as denied for the
            // fresh-install test.
            val notifyDenied = Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            // Example: empty prefs, no update and neither permission granted gives fresh = true,
            // so both flags are false and setupPurchases returns early. Any sign of earlier use
            // gives fresh = false, and the flags are stored as true.
            val fresh = noData && notUpdate && coarseDenied && notifyDenied
            consentPrefs.edit()
                .putBoolean("privacy_accepted", !fresh)
                .putBoolean("location_handled", !fresh)
                .commit()
        }

        AppPrefs.migrateSecurePrefs(this)
        AppPrefs.ensureInstallTimes(this)
        AppPrefs.applyDefaultNightMode(this)

        // Channels exist only on API 26+; creating an existing channel ID again leaves the user's
        // changed settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NotificationManager::class.java)!!
            val alarm = NotificationChannel(
                CH_ALARM, getString(R.string.channel_alarm_name), NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = getString(R.string.channel_alarm_desc)
                setBypassDnd(true)
                enableVibration(true)
                setShowBadge(true)
            }
            val reminder = NotificationChannel(
                CH_REMINDER, getString(R.string.channel_reminder_name), NotificationManager.IMPORTANCE_DEFAULT
            ).apply { description = getString(R.string.channel_reminder_desc) }
            val status = NotificationChannel(
                CH_STATUS, getString(R.string.channel_status_name), NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = getString(R.string.channel_status_desc)
                setShowBadge(false)
            }
            nm.createNotificationChannels(listOf(alarm, reminder, status))
        }
        // Called after the consent backfill so that a fresh install skips it.
        setupPurchases()
        // Each registration is wrapped so that a failure is logged and the rest of onCreate still
        // runs.
        runCatching { AlarmReconcileWork.register(this) }
            .onFailure { Log.e("LorraRexApp", "Unable to register alarm reconcile work", it) }
        runCatching { AlarmHistoryCleanupWorker.ensurePeriodic(this) }
            .onFailure { Log.e("LorraRexApp", "Unable to register alarm history cleanup work", it) }

        // Runs asynchronously on Dispatchers.Default and is not awaited before initialized
        // completes.
        scope.launch { reconcileEnabledAlarms(this@LorraRexApp) }
        // Stamp the last boot time at process start.
        getSharedPreferences("lorrarex_prefs", MODE_PRIVATE).edit {
            putLong("last_boot_completed_ms", System.currentTimeMillis())
        }
        // Android delivers ACTION_SHUTDOWN only to receivers registered at run time.
        registerReceiver(ShutdownReceiver(), IntentFilter(Intent.ACTION_SHUTDOWN).apply { addAction(Intent.ACTION_REBOOT) })
        // DATE_CHANGED is not delivered to manifest receivers either.
        registerReceiver(AlarmSystemChangeReceiver(), IntentFilter(Intent.ACTION_DATE_CHANGED))
        // Completed last, after both receivers are registered.
        state.initialized.complete(Unit)
    }

    // WorkManager starts on demand with the default configuration (no manifest initializer).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Public so it can be called again once consent is granted; after the first full run, the
     * guard makes calls no-ops.
     */
    fun setupPurchases() {
        // Runs only once, and only after privacy has been accepted.
        if (!getSharedPreferences("startup_consent", MODE_PRIVATE)
                .getBoolean("privacy_accepted", false) || configured
        ) return
        // Watch both preference files for changes, once per process.
        if (!MissedAlarmBadge.published) {
            // Set before registering, so later calls in the same process skip the listener and
            // observer setup.
            MissedAlarmBadge.published = true
            listOf("lorrarex_prefs", "lorrarex_secure_prefs").map { name ->
                getSharedPreferences(name, MODE_PRIVATE).also {
                    it.registerOnSharedPreferenceChangeListener(MissedAlarmBadge.prefsListener)
                }
            }
            // Collection runs in the process-wide scope for the life of the process.
            scope.launch { this@LorraRexApp.observeBadgeCount() }
        }
        val apiKey = "goog_REVENUECAT_API_KEY"
        // A blank key must never reach Purchases.configure.
        if (apiKey.isNotBlank()) {
            // Without a store or backend (here: no network grant) the SDK refuses; purchases then
            // stay unavailable and the app runs unpaid.
            runCatching { Purchases.configure(PurchasesConfiguration.Builder(this, apiKey).build()) }
                .onFailure { Log.w("LorraRexApp", "Purchases not configured", it) }
        }
        // Reached even when configure failed or the key was blank.
        configured = true
    }

    companion object {
        /**
         * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: LorraRexApp
            private set

        // Notification channel IDs (Android 8+). Changing them would drop users' channel settings.
        const val CH_ALARM = "lorrarex_alarm"
        const val CH_REMINDER = "lorrarex_reminder"
        const val CH_STATUS = "lorrarex_status"
    }
}
