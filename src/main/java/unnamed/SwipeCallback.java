package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

/**
 * The history list's swipe: left deletes, right adds a note (the activity supplies onSwiped). While
 * a row is swiped, the exposed strip is drawn with its colour and label.
 */
public abstract class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final Object backgroundPaint, textPaint, context;

    public SwipeCallback(AlarmHistoryActivity activity, Paint backgroundPaint, Paint textPaint) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.textPaint = textPaint;
        this.context = activity;
        this.backgroundPaint = backgroundPaint;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        if (dX != 0.0f) {
            // Red background when swiping left to delete, primary colour when swiping right to add a note
            ((Paint) this.backgroundPaint).setColor(dX < 0.0f ? Color.parseColor("#E53935") : ((AlarmHistoryActivity) this.context).getColor(R.color.primary));
            // The rounded strip covers only the exposed area, from the item's right edge for
            // negative dX and from its left edge otherwise.
            canvas.drawRoundRect(dX < 0.0f ? new RectF(((float) view.getRight()) + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom()) : new RectF((float) view.getLeft(), (float) view.getTop(), ((float) view.getLeft()) + dX, (float) view.getBottom()), 20.0f, 20.0f, (Paint) this.backgroundPaint);
            String label = ((AlarmHistoryActivity) this.context).getString(dX < 0.0f ? R.string.history_delete_label : R.string.history_note_label);
            float labelWidth = ((Paint) this.textPaint).measureText(label);
            // The label is centred on the exposed strip. Adding a third of the text size lowers
            // the baseline so the text sits near the vertical middle.
            canvas.drawText(label, dX < 0.0f ? (((float) view.getRight()) - (labelWidth / 2.0f)) + (dX / 2.0f) : (dX / 2.0f) + ((float) view.getLeft()) - (labelWidth / 2.0f), (((float) (view.getBottom() + view.getTop())) / 2.0f) + (((Paint) this.textPaint).getTextSize() / 3.0f), (Paint) this.textPaint);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
