package com.lorrarex.alarm.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrarex.alarm.R

/** The purchase/restore screen that ScheduleRestoreCoroutine's restorePurchases reports into; nothing starts it. */
class SubscriptionActivity : AppCompatActivity() {
    class Binding(root: View) {
        val progress: ProgressBar = root.findViewById(R.id.subscriptionProgress)!!
        val restoreStatusText: TextView = root.findViewById(R.id.restoreStatusText)!!
    }

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        binding = Binding(window.decorView)
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
