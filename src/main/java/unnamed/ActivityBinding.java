package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Kind 14: views of a section-title row of the home list, built in code. */
public final class ActivityBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView action;
    public final byte kind;

    public ActivityBinding(LinearLayout root, TextView title, TextView action, byte kind) {
        this.root = root;
        this.title = title;
        this.action = action;
        this.kind = kind;
    }
}
