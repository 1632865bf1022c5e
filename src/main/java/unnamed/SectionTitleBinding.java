package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of a section-title row of the home list, built in code. */
public final class SectionTitleBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView action;

    public SectionTitleBinding(LinearLayout root, TextView title, TextView action) {
        this.root = root;
        this.title = title;
        this.action = action;
    }
}
