/*
 * Checks how a store entitlement becomes membership state in AppPrefs and then changes screen
 * behaviour. setUp sets PurchaseManager.store to an UnpaidStore on which tests grant entitlements;
 * PurchaseManager.loadProducts reads the store and writes status, expiry and the lifetime flag
 * into AppPrefs, which the editor, agenda and Settings screens then read. Because the store is set
 * on PurchaseManager itself, tearDown puts RevenueCatStore back and resets the test database.
 * Screen tests build activities with Robolectric, click views and drain the main looper before
 * they read dialogs or status text.
 */
package unnamed

import android.app.Application
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import android.widget.EditText
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmGroupDao
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.ui.DateAgendaActivity
import com.lorrarex.alarm.ui.ScreensTestSupport
import com.lorrarex.alarm.ServiceTestSupport
import com.lorrarex.alarm.data.TestDatabase
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/** Membership from the lorrarex_pro entitlement, through PurchaseManager, the editor and Settings, with the unpaid store stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseMembershipTest {
    private lateinit var app: Application
    private lateinit var store: UnpaidStore
    /**
     * Kotlin needs the annotation on the getter, because JUnit only finds rules on public fields
     * or methods.
     */
    @get:org.junit.Rule val server = com.lorrarex.alarm.ui.StandInServer()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Waits for the app's startup reconcile before cleaning, so cleaning comes after that
        // work.
        ServiceTestSupport.awaitStartupReconcile(app)
        ServiceTestSupport.startClean(app)
        // Lifecycle keeps one view-model factory for the JVM, bound to the first test's application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        store = UnpaidStore()
        PurchaseManager.store = store
    }

    @After
    fun tearDown() {
        PurchaseManager.store = RevenueCatStore
        TestDatabase.reset()
    }

    /** Installed from Play: Settings takes the store flows (restore, in-app upgrade) instead of the web ones. */
    private fun storeInstall() =
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")

    /**
     * setup runs create, start and resume; draining afterwards lets work posted during those steps
     * update the views.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun editorDeleteSwitch(): SwitchMaterial =
        Robolectric.buildActivity(AddEditAlarmActivity::class.java).setup().get().binding.switchDeleteAfterDismiss

    /** Adds a group on the agenda screen while [existing] groups exist; returns whether it was saved. */
    private fun addAgendaGroup(existing: Int): Boolean {
        val groups = (app as LorraRexApp).database.alarmGroupDao()
        // Inserts only as many groups as are missing to reach existing, with uids starting at 1;
        // if enough already exist, the count is zero or negative and nothing is inserted.
        runBlocking { repeat(existing - groups.getAllSync().size) { groups.insert(AlarmGroupEntity(uid = it + 1L, name = "G$it")) } }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        a.findViewById<View>(R.id.agendaAddGroup)!!.performClick()
        ShadowLooper.idleMainLooper()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        // single throws unless the naming dialog holds exactly one text field.
        ScreensTestSupport.views(edit.window!!.decorView).filterIsInstance<EditText>().single().setText("Extra")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the dialog closes before checking for a refusal dialog.
        ScreensTestSupport.waitFor { !edit.isShowing }
        ShadowLooper.idleMainLooper()
        val limit = app.getString(R.string.rest_schedule_member_limit)
        // The save counts as refused when the newest dialog shows the member-limit text.
        val refused = ScreensTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView)
            .any { it is TextView && it.text.toString() == limit }
        // Also checks the database, so a refused save must not store the group and an accepted one
        // must.
        assertEquals(!refused, runBlocking { groups.getAllSync().any { it.name == "Extra" } })
        return !refused
    }

    private fun subscriptionDialog(a: SettingsActivity): AlertDialog {
        a.findViewById<View>(R.id.subscriptionRow)!!.performClick()
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun newUserSeesTheLocksAndRestoreFindsNothing() {
        storeInstall()
        val delete = editorDeleteSwitch()
        // The switch text ends with a marker while the option is locked for non-members.
        assertTrue(delete.text.endsWith("\uD83D\uDD12"))
        delete.isChecked = true
        // On a locked switch, checking it is undone at once.
        assertFalse(delete.isChecked)
        // At the free group limit, a non-member cannot add another group.
        assertFalse(addAgendaGroup(AlarmGroupDao.FREE_GROUP_LIMIT))

        val a = settings()
        assertEquals(app.getString(R.string.subscription_manage_invalid), a.findViewById<TextView>(R.id.subscriptionValue)!!.text.toString())
        val dialog = subscriptionDialog(a)
        assertEquals(app.getString(R.string.about_subscription), dialog.findViewById<TextView>(R.id.tvSubscriptionPlanTitle)!!.text.toString())
        // Without a subscription, the lifetime upgrade button is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnUpgradeLifetimeInManagement)!!.visibility)
        dialog.dismiss()

        a.findViewById<View>(R.id.restoreRow)!!.performClick()
        ShadowLooper.idleMainLooper()
        // A restore that finds nothing reports so and leaves premium off.
        assertEquals(app.getString(R.string.rc_status_restore_none), a.findViewById<TextView>(R.id.subscriptionStatus)!!.text.toString())
        assertFalse(AppPrefs.isPremiumActive(app))
    }

    @Test
    fun subscriptionDialogOffersTheLifetimeProductAndItsPurchaseEndsUnpaid() {
        storeInstall()
        // A yearly entitlement that expires 30 days from now.
        store.grantEntitlement("lorrarex_pro_yearly", Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000))
        val a = settings()
        val dialog = subscriptionDialog(a)
        val upgrade = dialog.findViewById<View>(R.id.btnUpgradeLifetimeInManagement)!!
        assertEquals(View.VISIBLE, upgrade.visibility)
        // The $ is escaped so Kotlin does not treat it as a template.
        assertEquals("\$29.99", dialog.findViewById<TextView>(R.id.tvUpgradeLifetimePrice)!!.text.toString())

        upgrade.performClick()
        ShadowLooper.idleMainLooper()
        val status = a.findViewById<TextView>(R.id.subscriptionStatus)!!.text.toString()
        // Formatting the failure text with an empty argument and trimming gives its fixed prefix;
        // the store's error text must follow it. status is passed as the message so a failure
        // shows the actual text.
        assertTrue(status, status.startsWith(app.getString(R.string.rc_status_purchase_failed, "").trim()) && status.contains("Store unavailable"))
        assertFalse(AppPrefs.isLifetimePremium(app))
    }

    @Test
    fun subscriptionDialogCopiesTheSyncCode() {
        val a = settings()
        // The code is set after Settings is built, so the dialog reads it when it opens.
        AppPrefs.setSyncCode(app, "AB12CD34EF")
        subscriptionDialog(a).findViewById<View>(R.id.btnCopySubscriptionSyncCode)!!.performClick()
        assertEquals("AB12CD34EF", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun activeEntitlementTurnsMembershipOnUntilItLapses() = runBlocking {
        val nextYear = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        store.grantEntitlement("lorrarex_pro_yearly", nextYear)

        // getOrThrow makes a failed load fail the test here rather than at a later assertion.
        PurchaseManager.loadProducts(app).getOrThrow()

        assertEquals(SubscriptionState.ACTIVE, AppPrefs.getMemberStatus(app))
        // The stored expiry is the entitlement date in epoch milliseconds.
        assertEquals(nextYear.time, AppPrefs.getMemberExpiresAt(app))
        assertTrue(AppPrefs.isPremiumActive(app))
        assertFalse(AppPrefs.isLifetimePremium(app))
        // The editor's member-only option loses its lock and accepts the change.
        val delete = editorDeleteSwitch()
        assertFalse(delete.text.endsWith("\uD83D\uDD12"))
        delete.isChecked = true
        assertTrue(delete.isChecked)
        // A member can add a group even when the free limit is already reached.
        assertTrue(addAgendaGroup(AlarmGroupDao.FREE_GROUP_LIMIT))

        // The store no longer reports the entitlement: every membership field is reset.
        PurchaseManager.store = UnpaidStore()
        PurchaseManager.loadProducts(app).getOrThrow()
        assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
        assertNull(AppPrefs.getMemberExpiresAt(app))
        assertFalse(AppPrefs.isPremiumActive(app))
    }

    @Test
    fun anEntitlementWhoseDateHasPassedDoesNotUnlock() = runBlocking {
        // Expired 60 seconds ago.
        store.grantEntitlement("lorrarex_pro_yearly", Date(System.currentTimeMillis() - 60_000L))

        PurchaseManager.loadProducts(app).getOrThrow()

        // The status is still stored as ACTIVE, but both premium checks return false because the
        // expiry has passed.
        assertEquals(SubscriptionState.ACTIVE, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumActive(app))
        assertFalse(AppPrefs.isPremiumAllowedNow(app))
    }

    @Test
    fun lifetimeProductStoresNoExpiry() = runBlocking {
        // A lifetime entitlement has a null expiry date.
        store.grantEntitlement("lorrarex_lifetime", null)

        PurchaseManager.loadProducts(app).getOrThrow()

        assertNull(AppPrefs.getMemberExpiresAt(app))
        assertTrue(AppPrefs.isLifetimePremium(app))
    }

    @Test
    fun unconfiguredStoreFailsAndKeepsTheStoredState() = runBlocking {
        // No privacy consent, so LorraRexApp never configured RevenueCat.
        PurchaseManager.store = RevenueCatStore

        // The failure comes back as a Result instead of being thrown; the status stays UNKNOWN and
        // premium stays off.
        val result = PurchaseManager.loadProducts(app)

        assertTrue(result.isFailure)
        assertEquals(SubscriptionState.UNKNOWN, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumActive(app))
    }
}
