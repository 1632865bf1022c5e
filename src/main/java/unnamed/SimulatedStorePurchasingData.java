/*
 * An immutable holder pairing a product id and a product type with a StoreProduct, exposing the
 * first two through PurchasingData. equals, hashCode and toString all use all three fields. This
 * keeps equality and hashing consistent, so equal instances behave as the same key in hash-based
 * collections.
 */
package unnamed;

public final class SimulatedStorePurchasingData implements PurchasingData {
    public final String productId;
    public final ProductType productType;
    public final StoreProduct storeProduct;

    public SimulatedStorePurchasingData(String productId2, ProductType productType2, StoreProduct storeProduct2) {
        this.productId = productId2;
        this.productType = productType2;
        this.storeProduct = storeProduct2;
    }

    @Override
    public final String getProductId() {
        return this.productId;
    }

    @Override
    public final ProductType getProductType() {
        return this.productType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimulatedStorePurchasingData)) {
            return false;
        }
        SimulatedStorePurchasingData simulatedStorePurchasingData = (SimulatedStorePurchasingData) obj;
        // The product id is compared through LangUtils.areEqual, the type by reference, and
        // storeProduct with equals, which requires storeProduct to be non-null.
        if (!LangUtils.areEqual(getProductId(), simulatedStorePurchasingData.getProductId()) || getProductType() != simulatedStorePurchasingData.getProductType() || !this.storeProduct.equals(simulatedStorePurchasingData.storeProduct)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with multiplier 31; a null product id, type or
        // storeProduct makes it throw NullPointerException.
        return (((getProductId().hashCode() * 31) + getProductType().hashCode()) * 31) + this.storeProduct.hashCode();
    }

    @Override
    public final String toString() {
        return "SimulatedStorePurchasingData(productId=" + getProductId() + ", productType=" + getProductType() + ", storeProduct=" + this.storeProduct + ')';
    }
}
