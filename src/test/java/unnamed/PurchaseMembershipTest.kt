package unnamed

import android.app.Activity
import android.app.Application
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.models.StoreProduct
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
import java.lang.reflect.Proxy
import java.util.Date

/** Membership from the lorrarex_pro entitlement, through PurchaseManager and the unpaid store stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseMembershipTest {
    private lateinit var app: Application
    private lateinit var store: UnpaidStore

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        store = UnpaidStore()
        PurchaseManager.store = store
    }

    @After
    fun tearDown() {
        PurchaseManager.store = RevenueCatStore
    }

    @Test
    fun newUserIsNotAMemberAndRestoreFindsNothing() = runBlocking {
        assertFalse(AppPrefs.isPremiumActive(app))

        val refreshed = PurchaseManager.loadProducts(app)
        assertTrue(refreshed.isSuccess)
        assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumActive(app))

        val restored = PurchaseManager.fetchPurchases().getOrThrow()
        assertNull(restored.entitlements.all["lorrarex_pro"])
        assertTrue(restored.allPurchasedProductIds.isEmpty())
    }

    @Test
    fun purchaseAttemptEndsUnpaid() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val product = Proxy.newProxyInstance(StoreProduct::class.java.classLoader, arrayOf(StoreProduct::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as StoreProduct
        val pkg = Package("\$rc_annual", PackageType.ANNUAL, product, PresentedOfferingContext("default"))

        val result = PurchaseManager.launchPurchaseFlow(activity, pkg)

        assertTrue(result.isFailure)
        assertTrue(result.exceptionOrNull()!!.message!!.contains("Store unavailable"))
        assertFalse(AppPrefs.isPremiumActive(app))
    }

    @Test
    fun activeEntitlementTurnsMembershipOnUntilItLapses() = runBlocking {
        val nextYear = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        store.grantEntitlement("lorrarex_pro_yearly", nextYear)

        PurchaseManager.loadProducts(app).getOrThrow()

        assertEquals(SubscriptionState.ACTIVE, AppPrefs.getMemberStatus(app))
        assertEquals(nextYear.time, AppPrefs.getMemberExpiresAt(app))
        assertTrue(AppPrefs.isPremiumActive(app))
        assertFalse(AppPrefs.isLifetimePremium(app))

        // The store no longer reports the entitlement: every membership field is reset.
        PurchaseManager.store = UnpaidStore()
        PurchaseManager.loadProducts(app).getOrThrow()
        assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
        assertNull(AppPrefs.getMemberExpiresAt(app))
        assertFalse(AppPrefs.isPremiumActive(app))
    }

    @Test
    fun anEntitlementWhoseDateHasPassedDoesNotUnlock() = runBlocking {
        store.grantEntitlement("lorrarex_pro_yearly", Date(System.currentTimeMillis() - 60_000L))

        PurchaseManager.loadProducts(app).getOrThrow()

        assertEquals(SubscriptionState.ACTIVE, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumActive(app))
        assertFalse(AppPrefs.isPremiumAllowedNow(app))
    }

    @Test
    fun lifetimeProductStoresNoExpiry() = runBlocking {
        store.grantEntitlement("lorrarex_lifetime", null)

        PurchaseManager.loadProducts(app).getOrThrow()

        assertNull(AppPrefs.getMemberExpiresAt(app))
        assertTrue(AppPrefs.isLifetimePremium(app))
    }

    @Test
    fun unconfiguredStoreFailsAndKeepsTheStoredState() = runBlocking {
        // No privacy consent, so LorraRexApp never configured RevenueCat.
        PurchaseManager.store = RevenueCatStore

        val result = PurchaseManager.loadProducts(app)

        assertTrue(result.isFailure)
        assertEquals(SubscriptionState.UNKNOWN, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumActive(app))
    }
}
