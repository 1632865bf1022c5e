package com.lorrarex.alarm.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lorrarex.alarm.R
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import unnamed.UpdateCheckJob

/** About: the installed version, the update check (UpdateCheckJob 0) and the licence/sync status (UpdateCheckJob 1). */
class AboutActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var statusText: TextView
    private lateinit var syncText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        statusText = findViewById(R.id.aboutStatus)!!
        syncText = findViewById(R.id.aboutSyncStatus)!!
        val info = packageManager.getPackageInfo(packageName, 0)
        findViewById<TextView>(R.id.aboutVersion)!!.text =
            getString(R.string.about_version_format, info.versionName ?: "", info.longVersionCode)
        findViewById<Button>(R.id.aboutCheckUpdate)!!.setOnClickListener {
            setStatusText(getString(R.string.update_checking))
            lifecycleScope.launch { UpdateCheckJob(this@AboutActivity, 0).invoke(this) }
        }
        refreshSyncStatus()
    }

    fun setStatusText(text: String) {
        statusText.text = text
    }

    fun show(text: String) {
        syncText.text = text
    }

    /** Checks the licence on the server, then hands the stored status to [callback]. */
    fun fetchAndShow(callback: (String?) -> Unit) {
        lifecycleScope.launch {
            UpdateCheckJob(this@AboutActivity, 1).invoke(this)
            callback(AppPrefs.getMemberStatus(this@AboutActivity).name)
        }
    }

    fun refreshSyncStatus() {
        val code = AppPrefs.getSyncCode(this)
        show(if (code.isNullOrBlank()) getString(R.string.about_no_sync_code) else getString(R.string.about_sync_status_format, code, AppPrefs.getMemberStatus(this).name))
    }
}
