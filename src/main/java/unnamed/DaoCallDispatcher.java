package unnamed;

import com.lorrarex.alarm.data.AlarmDao_Impl;
import com.lorrarex.alarm.data.AlarmHistoryDao_Impl;
import com.lorrarex.alarm.data.RestScheduleDao_Impl;
import com.lorrarex.alarm.data.VoiceSentenceDao_Impl;

/**
 * One function object that picks a DAO call by kind and passes it the stored id and the connection
 * given to invoke.
 */
public final class DaoCallDispatcher implements UnaryFunction {
    public final byte kind;
    public final int argument;

    public DaoCallDispatcher(int i, byte b) {
        this.kind = b;
        this.argument = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.argument;
        // Kinds 0–3 go to AlarmDao_Impl, 4 to AlarmHistoryDao_Impl and 6 to RestScheduleDao_Impl.
        // Any other kind, negatives included, goes to VoiceSentenceDao_Impl.
        switch (i) {
            case 0:
                return AlarmDao_Impl.runWithId(i2, (DatabaseConnection) obj);
            case 1:
                return AlarmDao_Impl.execWithId(i2, (DatabaseConnection) obj);
            case 2:
                return AlarmDao_Impl.applyWithId(i2, (DatabaseConnection) obj);
            case 3:
                return AlarmDao_Impl.callWithId(i2, (DatabaseConnection) obj);
            case 4:
                return AlarmHistoryDao_Impl.runWithId(i2, (DatabaseConnection) obj);
            // Kind 5 casts its input to Integer and then always throws, naming the stored argument
            // as the index.
            case 5:
                ((Integer) obj).intValue();
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + i2 + ".");
            case 6:
                return RestScheduleDao_Impl.runWithId(i2, (DatabaseConnection) obj);
            default:
                return VoiceSentenceDao_Impl.runWithId(i2, (DatabaseConnection) obj);
        }
    }
}
