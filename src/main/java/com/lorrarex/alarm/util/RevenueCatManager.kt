/*
 * Defines the JSON request and response bodies for a sync-code call, with Gson's @SerializedName
 * mapping each camelCase Kotlin property to its snake_case wire key. The outer class has no fields
 * or methods and only namespaces the two nested types, so it needs no instance.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

class RevenueCatManager {

    /**
     * Every property except amount and currency is non-null, so a caller must supply all of them.
     * The two nullable ones may be null, and Gson leaves null fields out of the JSON unless it is
     * configured with serializeNulls.
     */
    data class SyncCodeRequest(
        @SerializedName("rc_app_user_id") val rcAppUserId: String,
        @SerializedName("app_user_id") val appUserId: String,
        @SerializedName("platform") val platform: String,
        @SerializedName("store") val store: String,
        @SerializedName("entitlement_id") val entitlementId: String,
        @SerializedName("package_name") val packageName: String,
        @SerializedName("app_version") val appVersion: String,
        @SerializedName("build_number") val buildNumber: String,
        @SerializedName("installer_package") val installerPackage: String,
        @SerializedName("device_locale") val deviceLocale: String,
        @SerializedName("device_region") val deviceRegion: String,
        @SerializedName("environment_hint") val environmentHint: String,
        @SerializedName("rc_entitlement_is_active") val rcEntitlementIsActive: Boolean,
        @SerializedName("rc_entitlement_expires_at") val rcEntitlementExpiresAt: String,
        @SerializedName("rc_entitlement_product_id") val rcEntitlementProductId: String,
        @SerializedName("rc_active_product_ids") val rcActiveProductIds: List<String>,
        @SerializedName("rc_all_purchased_product_ids") val rcAllPurchasedProductIds: List<String>,
        @SerializedName("force_refresh") val forceRefresh: Boolean,
        @SerializedName("local_sync_code") val localSyncCode: String,
        @SerializedName("product_id") val productId: String,
        @SerializedName("amount") val amount: String?,
        @SerializedName("currency") val currency: String?
    )

    /**
     * syncCode is nullable, so a body where sync_code is missing or null deserializes to null, and
     * callers must check for that.
     */
    data class SyncCodeResponse(
        @SerializedName("sync_code") val syncCode: String?
    )
}
