package unnamed

import android.app.ActivityManager
import android.content.Context

object ResultUtils {
    /** Applies the "hide_recent_tasks" setting to the app's tasks in the recents screen. */
    @JvmStatic
    fun updateTaskVisibility(context: Context) {
        val hide = context.getSharedPreferences("lorrarex_prefs", 0).getBoolean("hide_recent_tasks", false)
        val manager = context.getSystemService(ActivityManager::class.java) ?: return
        manager.appTasks.forEach { it.setExcludeFromRecents(hide) }
    }
}
