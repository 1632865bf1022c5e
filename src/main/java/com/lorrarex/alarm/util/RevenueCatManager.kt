package com.lorrarex.alarm.util

import unnamed.m02

/**
 * Holds only the request and response types shown here; no behaviour lives in this class.
 */
class RevenueCatManager {

    /**
     * Every field except amount and currency is non-null, so callers must pass empty strings or
     * empty lists when a value is unknown.
     */
    data class SyncCodeRequest(
        @m02("rc_app_user_id") val rcAppUserId: String,
        @m02("app_user_id") val appUserId: String,
        @m02("platform") val platform: String,
        @m02("store") val store: String,
        @m02("entitlement_id") val entitlementId: String,
        @m02("package_name") val packageName: String,
        @m02("app_version") val appVersion: String,
        @m02("build_number") val buildNumber: String,
        @m02("installer_package") val installerPackage: String,
        @m02("device_locale") val deviceLocale: String,
        @m02("device_region") val deviceRegion: String,
        @m02("environment_hint") val environmentHint: String,
        @m02("rc_entitlement_is_active") val rcEntitlementIsActive: Boolean,
        @m02("rc_entitlement_expires_at") val rcEntitlementExpiresAt: String,
        @m02("rc_entitlement_product_id") val rcEntitlementProductId: String,
        @m02("rc_active_product_ids") val rcActiveProductIds: List<String>,
        @m02("rc_all_purchased_product_ids") val rcAllPurchasedProductIds: List<String>,
        @m02("force_refresh") val forceRefresh: Boolean,
        @m02("local_sync_code") val localSyncCode: String,
        @m02("product_id") val productId: String,
        @m02("amount") val amount: String?,
        @m02("currency") val currency: String?
    )

    /**
     * syncCode is nullable, so callers must handle a response that carries no code.
     */
    data class SyncCodeResponse(
        @m02("sync_code") val syncCode: String?
    )
}
