/*
 * Holds the text views and buttons of one page row in a RecyclerView, found by id once when the
 * holder is created so that later binds reuse them instead of searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.R;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final TextView pageTypeView;
    public final TextView pageBadge;
    public final TextView pageLabel;
    public final TextView pageNote;
    public final Button snoozeButton;
    public final Button dismissButton;
    public final TextView snoozeIndexBadge;
    public final TextView dismissIndexBadge;

    public PageViewHolder( View view) {
        super(view);

         // findViewById returns null when the inflated layout has no view with that id, so a field
         // is only non-null if the row layout defines the matching id.
         pageTypeView = (TextView) view.findViewById(R.id.tvPageType);
         pageBadge = (TextView) view.findViewById(R.id.tvPageBadge);
         pageLabel = (TextView) view.findViewById(R.id.tvPageLabel);
         pageNote = (TextView) view.findViewById(R.id.tvPageNote);
         snoozeButton = (Button) view.findViewById(R.id.btnPageSnooze);
         dismissButton = (Button) view.findViewById(R.id.btnPageDismiss);
         snoozeIndexBadge = (TextView) view.findViewById(R.id.tvPageSnoozeIndexBadge);
         dismissIndexBadge = (TextView) view.findViewById(R.id.tvPageDismissIndexBadge);

    }
}
