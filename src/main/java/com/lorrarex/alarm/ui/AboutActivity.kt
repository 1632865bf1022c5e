/*
 * Shows the installed version and the sync status on one screen, and starts the update check,
 * sync-code sign-in, manual backup and restore from its buttons. Each handler runs its work in
 * lifecycleScope, so that work stops when the activity is destroyed. Blocking database and network
 * calls run on Dispatchers.IO, and the result comes back on the main thread to be written into
 * statusText. Backup, listing and restore all read the stored sync code first, and stop with a
 * hint when it is missing or blank. setStatusText and show are public and need onCreate to have
 * bound the two lateinit views first.
 */
package com.lorrarex.alarm.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityClickListener
import unnamed.AlarmActionTask
import unnamed.AppPrefs
import unnamed.ErrorMessage
import unnamed.NetworkSyncCoroutine
import unnamed.UpdateCheckJob
import unnamed.VersionList
import unnamed.restoreSync
import unnamed.runSync

/**
 * About: the installed version, the update check (UpdateCheckJob 0), the licence/sync status
 * (UpdateCheckJob 1), and backing up to / restoring from the server under the sync code.
 */
class AboutActivity : AppCompatActivity() {
    companion object {
        /**
         * Asks for the sync code; ActivityClickListener 0 checks and stores it (a bad one keeps the dialog open),
         * then hands it to [onSaved]. About and Settings both sign in here.
         */
        @JvmStatic
        fun showSyncCodeDialog(activity: AppCompatActivity, onSaved: ((String) -> Unit)?) {
            // The layout is inflated with a null parent because the dialog, not a view group,
            // hosts it.
            val view = activity.layoutInflater.inflate(R.layout.dialog_sync_code, null)
            val input = view.findViewById<TextInputEditText>(R.id.syncCodeInput)!!
            // Fills in the stored code, or leaves the field empty when no code is stored.
            input.setText(AppPrefs.getSyncCode(activity).orEmpty())
            // The positive button gets a null listener here. A listener set through the builder
            // always dismisses the dialog, so the real listener is attached after show().
            val dialog = AlertDialog.Builder(activity).setTitle(R.string.sync_code_enter).setView(view)
                .setPositiveButton(R.string.btn_confirm, null).setNegativeButton(R.string.btn_cancel, null).show()
            // getButton returns the button only once the dialog is shown. The listener receives
            // the field with its layout, the activity, the dialog, the callback and mode 0.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                ActivityClickListener(Pair(input, view.findViewById<TextInputLayout>(R.id.syncCodeInputLayout)), activity, dialog, onSaved, 0),
            )
        }
    }

    /**
     * Both lines are bound in onCreate. Writing to them earlier throws, as lateinit properties do.
     */
    private lateinit var statusText: TextView
    private lateinit var syncText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        statusText = findViewById(R.id.aboutStatus)!!
        syncText = findViewById(R.id.aboutSyncStatus)!!
        // Flags 0 ask for the app's own package info. versionName may be null and then falls back
        // to an empty string, and longVersionCode is the full 64-bit version code.
        val info = packageManager.getPackageInfo(packageName, 0)
        findViewById<TextView>(R.id.aboutVersion)!!.text =
            getString(R.string.about_version_format, info.versionName ?: "", info.longVersionCode)
        findViewById<Button>(R.id.aboutCheckUpdate)!!.setOnClickListener {
            // The checking message appears at once, before the coroutine runs.
            setStatusText(getString(R.string.update_checking))
            // invoke receives the launch's CoroutineScope, because this inside launch is the scope
            // and not the activity.
            lifecycleScope.launch { UpdateCheckJob(this@AboutActivity, 0).invoke(this) }
        }
        findViewById<Button>(R.id.aboutSyncCode)!!.setOnClickListener { showSyncCodeDialog(this, null) }
        findViewById<Button>(R.id.aboutBackup)!!.setOnClickListener { backUp() }
        findViewById<Button>(R.id.aboutRestore)!!.setOnClickListener { showBackups() }
        // Runs on every creation, including after a configuration change, so the sync line is
        // fetched again each time.
        refreshSyncStatus()
    }

    /** Uploads the database now as a "manual" backup. */
    private fun backUp() {
        val code = AppPrefs.getSyncCode(this)
        // return setStatusText(...) shows the hint and leaves backUp, so no upload starts without
        // a code.
        if (code.isNullOrBlank()) return setStatusText(getString(R.string.about_no_sync_code))
        val db = (application as LorraRexApp).database
        lifecycleScope.launch {
            // All four tables are read and uploaded on IO, under the code read before the launch.
            val result = withContext(Dispatchers.IO) {
                runSync(db.alarmDao().getAllAlarmsSync(), db.restScheduleDao().getAllSync(), db.voiceSentenceDao().getAllSync(), db.alarmGroupDao().getAllSync(), code, "manual")
            }
            // An ErrorMessage shows its own text. Any other result counts as success.
            setStatusText(if (result is ErrorMessage) result.message else getString(R.string.sync_backup_done))
        }
    }

    /** Lists the server's backups of the sync code; picking one restores it. */
    private fun showBackups() {
        val code = AppPrefs.getSyncCode(this)
        if (code.isNullOrBlank()) return setStatusText(getString(R.string.about_no_sync_code))
        lifecycleScope.launch {
            // Mode 1 runs on IO and returns either an ErrorMessage or a VersionList.
            val result = withContext(Dispatchers.IO) { NetworkSyncCoroutine(code, 1).run() }
            when {
                // There are three outcomes: the error text, the empty-list hint, or a dialog whose
                // items read "savedAt · backupType" in the server's order. Any result that is not
                // an ErrorMessage is cast to VersionList. Tapping item i restores versions[i].id.
                result is ErrorMessage -> setStatusText(result.message)
                (result as VersionList).versions.isEmpty() -> setStatusText(getString(R.string.sync_restore_empty))
                else -> AlertDialog.Builder(this@AboutActivity)
                    .setTitle(R.string.sync_restore_title)
                    .setItems(result.versions.map { "${it.savedAt} · ${it.backupType}" }.toTypedArray()) { _, i -> restore(code, result.versions[i].id) }
                    .show()
            }
        }
    }

    /**
     * Shows either the two counts from restoreSync or the message of the exception it threw. An
     * exception without a message falls back to the generic error text.
     */
    private fun restore(code: String, versionId: Long) {
        lifecycleScope.launch {
            setStatusText(
                try {
                    val (imported, present) = restoreSync(application as LorraRexApp, code, versionId)
                    // The pair fills sync_restore_done in order, imported count first, then the
                    // count already present.
                    getString(R.string.sync_restore_done, imported, present)
                } catch (e: Exception) {
                    e.message ?: getString(R.string.sync_error_unknown)
                },
            )
        }
    }

    fun setStatusText(text: String) {
        statusText.text = text
    }

    fun show(text: String) {
        syncText.text = text
    }

    /** Checks the licence on the server, then hands the sync code's line with the stored status to [callback]. */
    fun fetchAndShow(callback: (String?) -> Unit) {
        lifecycleScope.launch {
            UpdateCheckJob(this@AboutActivity, 1).invoke(this)
            val code = AppPrefs.getSyncCode(this@AboutActivity)
            // The status is read after the licence check returns and is shown as the enum
            // constant's name, not as a localized label. A missing or blank code gives the no-code
            // hint instead.
            callback(if (code.isNullOrBlank()) getString(R.string.about_no_sync_code) else getString(R.string.about_sync_status_format, code, AppPrefs.getMemberStatus(this@AboutActivity).name))
        }
    }

    /** The sync status line, shown once the licence check has answered (AlarmActionTask 0). */
    fun refreshSyncStatus() {
        AlarmActionTask(null, this, 0).invoke()
    }
}
