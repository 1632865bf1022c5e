/*
 * Holds the home screen's views as final fields, set once by the constructor in parameter order,
 * so screen code reaches the toolbar, list, empty and summary texts, banner, buttons and FAB
 * directly. The class only stores the references.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of activity_main (the home screen). */
public final class MainBinding {
    /**
     * OptionClickListener hands this root, with the FAB, to the speed dial controller as its host
     * views.
     */
    public final CoordinatorLayout root;
    public final TextView bannerView;
    public final ImageButton muteButton;
    public final MaterialButton stopButton;
    public final FloatingActionButton fab;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * tvEmpty and tvSummary are separate views; which one a given list state shows is decided
     * outside this class.
     */
    public final TextView tvEmpty;
    public final TextView tvSummary;
    public final TextView titleView;

    public MainBinding(CoordinatorLayout root, TextView bannerView, ImageButton muteButton, MaterialButton stopButton,
                       FloatingActionButton fab, ImageView iconView, RecyclerView recyclerView, Toolbar toolbar,
                       TextView tvEmpty, TextView tvSummary, TextView titleView) {
        this.root = root;
        this.bannerView = bannerView;
        this.muteButton = muteButton;
        this.stopButton = stopButton;
        this.fab = fab;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
        this.tvSummary = tvSummary;
        this.titleView = titleView;
    }
}
