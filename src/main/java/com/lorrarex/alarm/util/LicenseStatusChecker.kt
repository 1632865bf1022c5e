/*
 * Defines the Gson-mapped shape of a license status reply: status, expiry and server time as raw
 * strings, plus nested feature flags. Every field is nullable, so callers must handle keys that
 * are absent from the JSON.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

class LicenseStatusChecker {
    data class StatusResponse(
        @SerializedName("status") val status: String?,
        @SerializedName("expiresAt") val expiresAt: String?,
        @SerializedName("serverTime") val serverTime: String?,
        @SerializedName("features") val features: FeatureFlags?
    )

    data class FeatureFlags(
        @SerializedName("premiumFeaturesAllowed") val premiumFeaturesAllowed: Boolean?,
        @SerializedName("historyAutoDelete") val historyAutoDelete: Boolean?
    )
}
