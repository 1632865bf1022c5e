package com.lorrarex.alarm.util

import unnamed.m02

class LicenseStatusChecker {
    /**
     * Every field is nullable, so callers must handle any absent value, including the whole
     * features block.
     */
    data class StatusResponse(
        @m02("status") val status: String?,
        @m02("expiresAt") val expiresAt: String?,
        @m02("serverTime") val serverTime: String?,
        @m02("features") val features: FeatureFlags?
    )

    data class FeatureFlags(
        @m02("premiumFeaturesAllowed") val premiumFeaturesAllowed: Boolean?,
        @m02("historyAutoDelete") val historyAutoDelete: Boolean?
    )
}
