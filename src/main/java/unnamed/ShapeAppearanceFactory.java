package unnamed;

public interface ShapeAppearanceFactory {
   ShapeAppearance setAllCornerSizes(float size);

   ShapeAppearance setCornersFromArray(int[] sizes);

   ShapeAppearance[] getCorners();

   ShapeAppearance getDefaultCorner();

   boolean isRounded();
}
