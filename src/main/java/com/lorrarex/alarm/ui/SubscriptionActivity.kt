/*
 * Shows the membership screen and starts a purchase restore. onCreate inflates the layout and
 * wraps the decor view in Binding. Each tap on the restore button then shows the progress view,
 * disables the button and launches restorePurchases in lifecycleScope.
 */
package com.lorrarex.alarm.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lorrarex.alarm.R
import kotlinx.coroutines.launch
import unnamed.restorePurchases

/** Membership screen: restore purchases (ScheduleRestoreCoroutine.restorePurchases) and its outcome. */
class SubscriptionActivity : AppCompatActivity() {
    class Binding(root: View) {
        /**
         * Each lookup is non-null asserted, so a layout missing one of these ids throws when
         * Binding is built.
         */
        val restoreButton: Button = root.findViewById(R.id.subscriptionRestore)!!
        val progress: View = root.findViewById(R.id.subscriptionProgress)!!
        val restoreStatusText: TextView = root.findViewById(R.id.restoreStatusText)!!
    }

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        // Binding searches the decor view, which only holds the inflated views after
        // setContentView, so that call must come first.
        binding = Binding(window.decorView)
        binding.restoreButton.setOnClickListener {
            setLoading(true)
            lifecycleScope.launch { restorePurchases() }
        }
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // The button stays disabled while loading, so repeated taps cannot launch a second
        // restore.
        binding.restoreButton.isEnabled = !loading
    }
}
