/*
 * Builds the outline of a shape from four treated corners and the straight edges between them, and
 * can record a shadow operation for each piece. buildPath first places every corner with an edge
 * matrix, which rotates the corner and moves it onto a bounds corner, and a corner matrix at that
 * corner's end. It then walks the corners in order, joining each to the next with an edge. Scratch
 * paths, matrices and point arrays are fields reused across calls, which is why getInstance shares
 * one instance only on the main thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.BitSet;

public final class RoundedPathBuilder {
   /**
    * Typed as Object so the same slots can hold either the path-building scratch objects or layout
    * views. Each use casts a slot to the type it expects.
    */
   public final Object cornerMatrices;
   public final Object cornerPaths;
   public final Object clipPath;
   public final Object edgeMatrices;
   public final Object edgePath;
   public final Object edgePointArray;
   public final Object pointArray;
   public final Object pointScratch;
   public final Object rectPath;
   public final Object scratchPath;
   public final Object shapePath;

   public RoundedPathBuilder() {
      this.cornerPaths = new PathSegment[4];
      this.edgeMatrices = new Matrix[4];
      this.cornerMatrices = new Matrix[4];
      this.pointScratch = new PointF();
      this.edgePath = new Path();
      this.rectPath = new Path();
      this.shapePath = new PathSegment();
      this.pointArray = new float[2];
      this.edgePointArray = new float[2];
      this.clipPath = new Path();
      this.scratchPath = new Path();

      // Each corner slot gets its own segment, edge matrix and corner matrix, indexed 0 top-right,
      // 1 bottom-right, 2 bottom-left and 3 top-left.
      for (int index = 0; index < 4; index++) {
         ((PathSegment[])this.cornerPaths)[index] = new PathSegment();
         ((Matrix[])this.edgeMatrices)[index] = new Matrix();
         ((Matrix[])this.cornerMatrices)[index] = new Matrix();
      }
   }

   public static RoundedPathBuilder getInstance() {
      RoundedPathBuilder builder;
      // Every call overwrites the shared scratch fields, so only main-thread callers share the
      // holder's instance. Any other thread gets a fresh builder.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         builder = PathBuilderHolder.INSTANCE;
      } else {
         builder = new RoundedPathBuilder();
      }

      return builder;
   }

   /**
    * Tests whether an edge path overlaps the corner at index. The corner segment is drawn through
    * its edge matrix into the scratch path. path is then replaced in place by its intersection
    * with that corner, so the caller's path no longer holds the original edge. The result is true
    * whenever that intersection's bounds are non-empty.
    */
   public boolean isCornerClipped(Path path, int index) {
      Path scratchPath = (Path)this.scratchPath;
      scratchPath.reset();
      ((PathSegment[])this.cornerPaths)[index].applyToPath(((Matrix[])this.edgeMatrices)[index], scratchPath);
      RectF bounds = new RectF();
      path.computeBounds(bounds, true);
      scratchPath.computeBounds(bounds, true);
      path.op(scratchPath, Path.Op.INTERSECT);
      path.computeBounds(bounds, true);
      return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
   }

   /**
    * Fills path with the closed outline of shape inside bounds. cornerSizes, when given, replaces
    * all four sizes and needs four entries in the index order above. A null listener skips shadow
    * recording.
    */
   public void buildPath(ShapeAppearance shape, float[] cornerSizes, float interpolation, RectF bounds, ProviderDelegate listener, Path path) {
      Matrix[] cornerMatrices = (Matrix[])this.cornerMatrices;
      float[] pointArray = (float[])this.pointArray;
      PathSegment[] cornerPaths = (PathSegment[])this.cornerPaths;
      Matrix[] edgeMatrices = (Matrix[])this.edgeMatrices;
      path.rewind();
      Path edgePath = (Path)this.edgePath;
      edgePath.rewind();
      Path rectPath = (Path)this.rectPath;
      rectPath.rewind();
      rectPath.addRect(bounds, Path.Direction.CW);

      for (int index = 0; index < 4; index++) {
         PointF pointScratch = (PointF)this.pointScratch;
         CornerSizeProvider cornerSize;
         if (cornerSizes == null) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     cornerSize = shape.topRightCornerSize;
                  } else {
                     cornerSize = shape.topLeftCornerSize;
                  }
               } else {
                  cornerSize = shape.bottomLeftCornerSize;
               }
            } else {
               cornerSize = shape.bottomRightCornerSize;
            }
         } else {
            cornerSize = new FixedCornerSize(cornerSizes[index]);
         }

         AlarmRecoveryUtils cornerTreatment;
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  cornerTreatment = shape.topRightCorner;
               } else {
                  cornerTreatment = shape.topLeftCorner;
               }
            } else {
               cornerTreatment = shape.bottomLeftCorner;
            }
         } else {
            cornerTreatment = shape.bottomRightCorner;
         }

         PathSegment cornerPath = cornerPaths[index];
         cornerTreatment.computeEdgePath(cornerPath, interpolation, cornerSize.getCornerSize(bounds));
         int next = index + 1;
         // Each corner turns a quarter more than the one before it: index 0 gets 90°, 1 gets 180°,
         // 2 gets 270° and 3 gets 0°.
         float angle = next % 4 * 90;
         edgeMatrices[index].reset();
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  pointScratch.set(bounds.right, bounds.top);
               } else {
                  pointScratch.set(bounds.left, bounds.top);
               }
            } else {
               pointScratch.set(bounds.left, bounds.bottom);
            }
         } else {
            pointScratch.set(bounds.right, bounds.bottom);
         }

         // The corner's local coordinates are rotated first and then moved onto the bounds corner,
         // for example (right, bottom) for index 1.
         edgeMatrices[index].setTranslate(pointScratch.x, pointScratch.y);
         edgeMatrices[index].preRotate(angle);
         PathSegment endCornerPath = cornerPaths[index];
         pointArray[0] = endCornerPath.endX;
         pointArray[1] = endCornerPath.endY;
         edgeMatrices[index].mapPoints(pointArray);
         cornerMatrices[index].reset();
         // The corner matrix starts at the corner segment's mapped end point with the same
         // rotation, so the edge drawn from it runs along its local x axis.
         cornerMatrices[index].setTranslate(pointArray[0], pointArray[1]);
         cornerMatrices[index].preRotate(angle);
      }

      // Drawing starts only after every corner is placed, because each edge needs the next
      // corner's start point.
      for (int index = 0; index < 4; index++) {
         PathSegment startCornerPath = cornerPaths[index];
         pointArray[0] = 0.0F;
         pointArray[1] = startCornerPath.startY;
         edgeMatrices[index].mapPoints(pointArray);
         if (index == 0) {
            // Only the first corner opens the contour. Each later corner is joined by a line from
            // where the previous edge ended.
            path.moveTo(pointArray[0], pointArray[1]);
         } else {
            path.lineTo(pointArray[0], pointArray[1]);
         }

         cornerPaths[index].applyToPath(edgeMatrices[index], path);
         // Corner shadows use bits 0 to 3 of containedEdges and edges use bits 4 to 7, and each
         // recorded piece has its bit cleared.
         if (listener != null) {
            PathSegment segment = cornerPaths[index];
            Matrix matrix = edgeMatrices[index];
            ShadowRenderers renderers = (ShadowRenderers)listener.shadowRenderers;
            BitSet containedEdges = renderers.containedEdges;
            containedEdges.set(index, false);
            ShadowOperation[] cornerOperations = renderers.cornerShadowOperation;
            segment.addShadowOperation(segment.operations);
            // The matrix and operation list are copied because the segment and the matrix are
            // rewritten by later corners and later calls.
            Matrix matrixCopy = new Matrix(matrix);
            ArrayList operations = new ArrayList<>(segment.operationList);
            cornerOperations[index] = new ShapeGroup(operations, matrixCopy);
         }

         Path clipPath = (Path)this.clipPath;
         PathSegment shapePath = (PathSegment)this.shapePath;
         int nextIndex = (index + 1) % 4;
         PathSegment currentCorner = cornerPaths[index];
         pointArray[0] = currentCorner.endX;
         pointArray[1] = currentCorner.endY;
         edgeMatrices[index].mapPoints(pointArray);
         float[] edgePointArray = (float[])this.edgePointArray;
         PathSegment nextCorner = cornerPaths[nextIndex];
         edgePointArray[0] = 0.0F;
         edgePointArray[1] = nextCorner.startY;
         edgeMatrices[nextIndex].mapPoints(edgePointArray);
         // The edge length is the distance from this corner's mapped end to the next corner's
         // mapped start, less 0.001 and floored at zero. For example, ends at (100, 10) and (100,
         // 90) give 79.999.
         float edgeLength = Math.max((float)Math.hypot(pointArray[0] - edgePointArray[0], pointArray[1] - edgePointArray[1]) - 0.001F, 0.0F);
         PathSegment cornerEnd = cornerPaths[index];
         pointArray[0] = cornerEnd.endX;
         pointArray[1] = cornerEnd.endY;
         edgeMatrices[index].mapPoints(pointArray);
         if (index != 1 && index != 3) {
            Math.abs(bounds.centerY() - pointArray[1]);
         } else {
            Math.abs(bounds.centerX() - pointArray[0]);
         }

         shapePath.setup(0.0F, 270.0F, 0.0F);
         shapePath.lineTo(edgeLength, 0.0F);
         clipPath.reset();
         shapePath.applyToPath(cornerMatrices[index], clipPath);
         // An edge goes straight into path only when it overlaps neither adjoining corner.
         if (!this.isCornerClipped(clipPath, index) && !this.isCornerClipped(clipPath, nextIndex)) {
            shapePath.applyToPath(cornerMatrices[index], path);
         } else {
            clipPath.op(clipPath, rectPath, Path.Op.DIFFERENCE);
            pointArray[0] = 0.0F;
            pointArray[1] = shapePath.startY;
            cornerMatrices[index].mapPoints(pointArray);
            // An overlapping edge becomes its own contour in edgePath. Starting with a move to its
            // mapped start keeps any line from joining it to the outline.
            edgePath.moveTo(pointArray[0], pointArray[1]);
            shapePath.applyToPath(cornerMatrices[index], edgePath);
         }

         if (listener != null) {
            Matrix matrix = cornerMatrices[index];
            ShadowRenderers renderers = (ShadowRenderers)listener.shadowRenderers;
            renderers.containedEdges.set(index + 4, false);
            ShadowOperation[] edgeOperations = renderers.edgeShadowOperation;
            shapePath.addShadowOperation(shapePath.operations);
            Matrix matrixCopy = new Matrix(matrix);
            ArrayList operations = new ArrayList<>(shapePath.operationList);
            edgeOperations[index] = new ShapeGroup(operations, matrixCopy);
         }
      }

      path.close();
      edgePath.close();
      // edgePath is merged by union only when some edge was routed into it.
      if (!edgePath.isEmpty()) {
         path.op(edgePath, Path.Op.UNION);
      }
   }

   // Holds the views of an inflated layout in the same slots.
   public RoundedPathBuilder(CoordinatorLayout coordinatorLayout, TextView titleView, ImageButton imageButton, MaterialButton materialButton, FloatingActionButton actionButton, ImageView imageView, RecyclerView recyclerView, Toolbar toolbar, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
      // Slots keep their path-building names, so here cornerPaths holds the CoordinatorLayout and
      // scratchPath the Toolbar. buildPath and isCornerClipped cast these slots and cannot run on
      // such an instance.
      this.cornerPaths = coordinatorLayout;
      this.edgeMatrices = titleView;
      this.rectPath = imageButton;
      this.shapePath = materialButton;
      this.pointArray = actionButton;
      this.edgePointArray = imageView;
      this.clipPath = recyclerView;
      this.scratchPath = toolbar;
      this.cornerMatrices = firstTextView;
      this.pointScratch = secondTextView;
      this.edgePath = thirdTextView;
   }
}
