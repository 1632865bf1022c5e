/*
 * Holds one store purchase as immutable fields and implements value equality, hashing, a readable
 * toString and Parcelable writing. equals and hashCode both cover all eleven fields, so two
 * instances that differ only in price or sandbox flag are unequal. writeToParcel writes the fields
 * in a fixed order with a presence flag for price. CREATOR builds instances from a parcel through
 * TypedParcelCreator with tag 27. Whatever reads the parcel has to take the values in the same
 * order and with the same types.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class StoreTransaction implements Parcelable {
    public final String displayName;
    public final boolean isSandbox;
    public final String productId;
    public final String productIdentifier;
    public final Date purchaseDate;
    public final String revenuecatId;
    public final String storeTransactionId;
    public final p62 store;
    public final String transactionIdentifier;
    public final Date originalPurchaseDate;
    public final ck1 price;
    public static final Parcelable.Creator<StoreTransaction> CREATOR = new TypedParcelCreator((byte) 27);
    /**
     * Positional parameters map as follows: str becomes storeTransactionId, str2 becomes
     * displayName, z becomes isSandbox and date becomes originalPurchaseDate.
     */
    public StoreTransaction(String transactionIdentifier, String revenuecatId, String productIdentifier, String productId, Date purchaseDate, String str, p62 store, String str2, boolean z, Date date, ck1 price) {
        this.transactionIdentifier = transactionIdentifier;
        this.revenuecatId = revenuecatId;
        this.productIdentifier = productIdentifier;
        this.productId = productId;
        this.purchaseDate = purchaseDate;
        this.storeTransactionId = str;
        this.store = store;
        this.displayName = str2;
        this.isSandbox = z;
        this.originalPurchaseDate = date;
        this.price = price;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreTransaction)) {
            return false;
        }
        StoreTransaction storeTransaction = (StoreTransaction) obj;
        // Each object field is compared through wu0.G. store is compared by reference, as p62 is
        // an enum with name(). isSandbox is compared directly.
        if (!wu0.G(this.transactionIdentifier, storeTransaction.transactionIdentifier) || !wu0.G(this.revenuecatId, storeTransaction.revenuecatId) || !wu0.G(this.productIdentifier, storeTransaction.productIdentifier) || !wu0.G(this.productId, storeTransaction.productId) || !wu0.G(this.purchaseDate, storeTransaction.purchaseDate) || !wu0.G(this.storeTransactionId, storeTransaction.storeTransactionId) || this.store != storeTransaction.store || !wu0.G(this.displayName, storeTransaction.displayName) || this.isSandbox != storeTransaction.isSandbox || !wu0.G(this.originalPurchaseDate, storeTransaction.originalPurchaseDate) || !wu0.G(this.price, storeTransaction.price)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash chains fields with multiplier 31 in declaration order. purchaseDate,
        // transactionIdentifier and store are dereferenced directly, so a null in any of them
        // throws here. storeTransactionId, displayName, originalPurchaseDate and price each add 0
        // when null.
        int baseHash = (this.purchaseDate.hashCode() + HashHelper.mixString(this.productId, HashHelper.mixString(this.productIdentifier, HashHelper.mixString(this.revenuecatId, this.transactionIdentifier.hashCode() * 31, 31), 31), 31)) * 31;
        String str = this.storeTransactionId;
        int hashCode = (this.store.hashCode() + ((baseHash + (str == null ? 0 : str.hashCode())) * 31)) * 31;
        String str2 = this.displayName;
        int sandboxHash = (HashHelper.mixBoolean((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.isSandbox) + (this.originalPurchaseDate == null ? 0 : this.originalPurchaseDate.hashCode())) * 31;
        ck1 price = this.price;
        return sandboxHash + (price != null ? price.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Transaction(transactionIdentifier=" + this.transactionIdentifier + ", revenuecatId=" + this.revenuecatId + ", productIdentifier=" + this.productIdentifier + ", productId=" + this.productId + ", purchaseDate=" + this.purchaseDate + ", storeTransactionId=" + this.storeTransactionId + ", store=" + this.store + ", displayName=" + this.displayName + ", isSandbox=" + this.isSandbox + ", originalPurchaseDate=" + this.originalPurchaseDate + ", price=" + this.price + ")";
    }

    /**
     * Any change to the order or types here must be matched in the code that rebuilds the object
     * from the parcel. If it isn't, every later field is read misaligned.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int i) {
        out.writeString(this.transactionIdentifier);
        out.writeString(this.revenuecatId);
        out.writeString(this.productIdentifier);
        out.writeString(this.productId);
        out.writeSerializable(this.purchaseDate);
        out.writeString(this.storeTransactionId);
        // store is written by its enum constant name. A null store throws here, and renaming a
        // constant breaks reading of parcels written earlier.
        out.writeString(this.store.name());
        out.writeString(this.displayName);
        // The boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(this.isSandbox ? 1 : 0);
        out.writeSerializable(this.originalPurchaseDate);
        ck1 price = this.price;
        // A leading 0 or 1 tells a reader whether price data follows. That lets a null price
        // survive the round trip.
        if (price == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        price.writeToParcel(out, i);
    }
}
