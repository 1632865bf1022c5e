/*
 * Runtime instance of the annotation type zl1, holding a protobuf field tag with the encoding
 * fixed to yl1.DEFAULT. equals accepts any zl1 with the same tag and DEFAULT encoding, not only
 * this class.
 */
package unnamed;

public final class ProtobufTag implements zl1 {
    public final byte tag;

    /**
     * Only the low eight bits are kept, so tag() returns -128 to 127; a tag of 200 comes back as
     * -56.
     */
    public ProtobufTag(int i) {
        this.tag = (byte) i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return zl1.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof zl1)) {
                return false;
            }
            zl1 other = (zl1) obj;
            if (this.tag != other.tag() || !yl1.DEFAULT.equals(other.intEncoding())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        return (this.tag ^ 0xde0d66) + (yl1.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final yl1 intEncoding() {
        return yl1.DEFAULT;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override // java.lang.annotation.Annotation
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) this.tag) + "intEncoding=" + yl1.DEFAULT + ")";
    }
}
