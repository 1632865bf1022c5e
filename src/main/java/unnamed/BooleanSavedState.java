/*
 * A saved-state parcel that carries one boolean flag after the base class's state, written and
 * read as the int 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSavedState extends SavedStateBase {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new SavedStateCreator((byte) 5);
    public boolean flag;

    public BooleanSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            BooleanSavedState.class.getClassLoader();
        }
        // Any value other than 1 reads as false. The base state is read first, matching the order
        // in writeToParcel.
        if (parcel.readInt() == 1) {
            this.flag = true;
        } else {
            this.flag = false;
        }
    }

    @Override // unnamed.SavedStateBase
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    /**
     * Wraps the parent's saved state, and the flag stays false until it is set.
     */
    public BooleanSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
