/*
 * Pairs a result with an optional flag telling whether unsynced purchases existed before.
 * Equality, hashing and the string form all use both fields. The one-argument constructor leaves
 * the flag null.
 */
package unnamed;

public final class CustomerInfoDataResult {
  public final ValueBase result;
  public final Boolean hadUnsyncedPurchasesBefore;

  public CustomerInfoDataResult(ValueBase valueBase) {
    this.result = valueBase;
    this.hadUnsyncedPurchasesBefore = null;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CustomerInfoDataResult)) {
      return false;
    }
    CustomerInfoDataResult customerInfoDataResult = (CustomerInfoDataResult) obj;
    if (!ObjectUtils.equal(this.result, customerInfoDataResult.result)) {
      return false;
    }
    return ObjectUtils.equal(this.hadUnsyncedPurchasesBefore, customerInfoDataResult.hadUnsyncedPurchasesBefore);
  }

  @Override
  public final int hashCode() {
    // result must be non-null here. A null flag adds 0, so a result hashing to 2 with a null flag
    // gives 62, and the same result with TRUE gives 62 + 1231 = 1293.
    int iHashCode = this.result.hashCode() * 31;
    Boolean bool = this.hadUnsyncedPurchasesBefore;
    return iHashCode + (bool == null ? 0 : bool.hashCode());
  }

  @Override
  public final String toString() {
    return "CustomerInfoDataResult(result=" + this.result + ", hadUnsyncedPurchasesBefore=" + this.hadUnsyncedPurchasesBefore + ")";
  }

  public CustomerInfoDataResult(ValueBase valueBase, Boolean bool) {
    this.result = valueBase;
    this.hadUnsyncedPurchasesBefore = bool;
  }
}
