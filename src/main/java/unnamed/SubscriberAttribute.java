/*
 * Immutable record of one subscriber attribute: its key, optional value, source, time it was set
 * and whether it has been synced.
 */
package unnamed;

import java.util.Date;

public final class SubscriberAttribute  {
    public final String value;
    public final  boolean synced;
    public final  AppInfoHelper source;
    public final Date setTime;
    public final AttributeKey key;

    @Override
    public final boolean equals(Object object) {
        // Equality needs the exact same class and matching key, value, setTime and synced; source
        // is not compared. setTime is dereferenced, so it must be non-null, while a null value is
        // allowed.
        if (this != object){
            Class otherClass = object != null ? object.getClass() : null;
            if (SubscriberAttribute.class.equals(otherClass)){
                SubscriberAttribute other =  (SubscriberAttribute)object;
                if (ObjectUtils.areEqual(this.key, other.key) && ObjectUtils.areEqual(this.value, other.value) && (this.setTime.equals(other.setTime)) && this.synced == other.synced) {
                    return true;
                }

                return false;
            }

            return false;
        } else return true;

    }

    @Override
    public final int hashCode() {
        // Combines keyName hash k, value hash v (0 if null), setTime hash t and synced hash s as
        // ((k*31 + v)*31 + t)*31 + s; for example k=1, v=0, t=2 and synced false (1237) give
        // 963*31 + 1237 = 31090.
        return (Boolean.hashCode(this.synced) + (this.setTime.hashCode() + (this.key.keyName.hashCode() * 31 + (this.value != null ? this.value.hashCode() : 0)) * 31) * 31);
    }


    @Override
    public final String toString() {
        return "SubscriberAttribute(key=" + this.key + ", value=" + this.value + ", setTime=" + this.setTime + ", isSynced=" + this.synced + ")";
    }

    public SubscriberAttribute(AttributeKey key, String value, AppInfoHelper source, Date setTime, boolean synced) {
        this.key = key;
        this.value = value;
        this.source = source;
        this.setTime = setTime;
        this.synced = synced;
    }



}
