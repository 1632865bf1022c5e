/*
 * Message with two ints recorded in presence bits and a one-of value holding a SubTypeA, SubTypeB
 * or SubTypeC, chosen by valueCase. The static setters write a field and record that it is set.
 * dynamicMethod answers numbered requests from GeneratedLiteBase for a fresh instance, a builder,
 * the shared default instance or schema data.
 */
package unnamed;

public final class ProtoMessage extends GeneratedLiteBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField;
    private int index;
    private int status;
    private int valueCase = 0;
    private Object value;

    public static void setIndex(ProtoMessage instance, int value) {
        // Stored one lower than given: setIndex(x, 3) keeps 2. Bit 1 marks index as set; setStatus
        // uses bit 2.
        instance.index = value - 1;
        instance.bitField |= 1;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStatus(ProtoMessage instance, BillingBroadcastAction value) {
        instance.status = value.code;
        instance.bitField |= 2;
    }

    public static void setSubA(ProtoMessage instance, SubTypeA value) {
        // Setting any branch replaces the previous one; valueCase 2, 3 and 4 name SubTypeA,
        // SubTypeB and SubTypeC.
        instance.value = value;
        instance.valueCase = 2;
    }

    public static void setSubC(ProtoMessage instance, SubTypeC value) {
        instance.value = value;
        instance.valueCase = 4;
    }

    public static void setSubB(ProtoMessage instance, SubTypeB value) {
        instance.value = value;
        instance.valueCase = 3;
    }

    public final SubTypeC getSubC() {
        // Returns the default SubTypeC, not null, when another branch or none is set.
        return this.valueCase == 4
                ? (SubTypeC) this.value
                : SubTypeC.getDefaultInstance();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3: {
                Object[] objects = new Object[]{"", "", "", "", FieldInfoHolder.FIELD_INFO_A, SubTypeA.class, SubTypeB.class, SubTypeC.class, "", FieldInfoHolder.FIELD_INFO_B};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new ProtoMessage();
            }
            case 5: {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            default:
                // Any other request number throws NullPointerException.
                throw null;
        }
    }

    static {
        GeneratedLiteBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
