package unnamed

/** Version and install source sent with the sync-code exchange (SyncCodeLambda). */
data class AppVersionInfo(val versionName: String, val versionCode: String, val installerPackage: String)
