/*
 * Holds one arbitrary object, tagged with the IObjectWrapper interface descriptor.
 */
package unnamed;

public final class va1 extends ew2 {
    public final Object d;

    public va1(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper", (byte) 3);
        this.d = obj;
    }
}
