package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

class ViewChildrenLambda(
    val recents: View,
) {
    // Yields the view itself, then all of its descendants when it is a group.
    suspend fun SequenceScope<View>.yieldViewTree() {
        yield(recents)
        if (recents is ViewGroup) {
            // Descendants come after the root, in the order ViewTreeIterator gives.
            yieldAll(ViewTreeIterator(recents.children))
        }
    }
}
