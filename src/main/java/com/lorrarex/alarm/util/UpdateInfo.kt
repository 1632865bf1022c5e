/*
 * Holds update details read from JSON through Gson, using the field names given in the
 * annotations, and picks the release notes that match the device language.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class UpdateInfo(
    @SerializedName("versionCode") val versionCode: Int = 0,
    @SerializedName("versionName") val versionName: String = "",
    @SerializedName("downloadUrl") val downloadUrl: String = "",
    @SerializedName("releaseNotes") val releaseNotes: String = "",
    @SerializedName("releaseNotesCn") val releaseNotesCn: String = "",
    @SerializedName("releaseNotesEn") val releaseNotesEn: String = "",
    @SerializedName("clientExpireAt") val clientExpireAt: String? = null,
    @SerializedName("clientVersionExpired") val clientVersionExpired: Boolean = false
) {
    /**
     * Chinese-language devices get the Chinese notes; all others get English, then Chinese. An
     * empty field falls through to releaseNotes, so a "fr" device with no English notes gets the
     * Chinese notes.
     */
    fun localizedReleaseNotes(): String {
        val cn = releaseNotesCn.ifEmpty { null }
        val en = releaseNotesEn.ifEmpty { null }
        val base = releaseNotes
        val primary = when (Locale.getDefault().language) {
            "zh" -> cn ?: base
            else -> en ?: cn ?: base
        }
        return primary
    }
}
