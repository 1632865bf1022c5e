package unnamed

import android.content.Context
import com.lorrarex.alarm.LorraRexApp
import kotlinx.coroutines.CompletableDeferred

/** Process start-up state: [initialized] completes at the end of LorraRexApp.onCreate. */
class AppState {
    val initialized = CompletableDeferred<Unit>()

    /** Set when the launcher screen is brought back by a new intent; MainActivity's next refresh consumes it. */
    var pendingResume = false
}

object AppInitializer {
    /** Suspends until the app's onCreate has finished. */
    suspend fun awaitInitialized(context: Context) {
        (context.applicationContext as LorraRexApp).state.initialized.await()
    }
}
