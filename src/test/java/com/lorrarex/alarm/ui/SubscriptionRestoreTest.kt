/*
 * Drives the restore button of SubscriptionActivity with PurchaseManager pointed at an
 * UnpaidStore, then checks the status text, the button and the premium flag that AppPrefs reports.
 * PurchaseManager.store is global state. setUp swaps the test store in before each test and
 * tearDown puts RevenueCatStore back, so later tests see the usual store.
 */
package com.lorrarex.alarm.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ServiceTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppPrefs
import unnamed.PurchaseManager
import unnamed.RevenueCatStore
import unnamed.UnpaidStore

/** Restore purchases on the subscription screen, through PurchaseManager and the unpaid store stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRestoreTest {
    private lateinit var store: UnpaidStore

    @Before
    fun setUp() {
        store = UnpaidStore()
        // The store is assigned before any activity is built, so the screen's restore goes to this
        // test's store.
        PurchaseManager.store = store
    }

    @After
    fun tearDown() {
        PurchaseManager.store = RevenueCatStore
    }

    /**
     * Builds and shows the activity, taps restore and returns once the status text turns visible.
     * The tests treat that as the sign that restore has finished, and each caller checks the text
     * itself.
     */
    private fun restore(): SubscriptionActivity {
        val a = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.subscriptionRestore)!!.performClick()
        waitFor("restore outcome") { a.findViewById<View>(R.id.restoreStatusText)!!.visibility == View.VISIBLE }
        return a
    }

    @Test
    fun restoreFindsNothingForANewUser() {
        val a = restore()
        assertEquals(a.getString(R.string.rc_status_restore_none), a.findViewById<TextView>(R.id.restoreStatusText)!!.text.toString())
        assertTrue(a.findViewById<Button>(R.id.subscriptionRestore)!!.isEnabled)
        assertFalse(AppPrefs.isPremiumActive(a))
    }

    @Test
    fun restoreWithAnEntitlementTurnsMembershipOn() {
        // The entitlement is granted before the screen opens. Restore then reports completion and
        // AppPrefs reports premium as active.
        store.grantEntitlement("lorrarex_lifetime", null)
        val a = restore()
        assertEquals(a.getString(R.string.rc_status_restore_complete), a.findViewById<TextView>(R.id.restoreStatusText)!!.text.toString())
        assertTrue(AppPrefs.isPremiumActive(a))
    }
}
