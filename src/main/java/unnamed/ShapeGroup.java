/*
 * Holds a list of children and a matrix and draws each child in list order, handing every child
 * the group's own stored matrix together with the caller's shadow painter, shadow resource and
 * canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class ShapeGroup extends z12 {
    public final ArrayList children;
    public final Matrix matrix;

    public ShapeGroup(ArrayList children, Matrix matrix) {
        super();
        this.children = children;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int shadowResource, Canvas canvas) {
        Matrix newMatrix = this.matrix;
        ArrayList children = this.children;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            ((z12) children.get(index)).draw(newMatrix, shadowPainter, shadowResource, canvas);
        }
    }
}
