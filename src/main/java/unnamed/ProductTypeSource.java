/*
 * Maps a purchasing-data source to its product type by its runtime subclass: InAppProductSource
 * gives INAPP, SubscriptionProductSource gives SUBS, and any other subclass reaches
 * Unreachable.fail.
 */
package unnamed;

public abstract class ProductTypeSource implements PurchasingData
{
    @Override
    public final ProductType getProductType()
    {
        if (this instanceof InAppProductSource) {
            return ProductType.INAPP;
        }
        if (this instanceof SubscriptionProductSource) {
            return ProductType.SUBS;
        }

        //noinspection ReturnOfNull
        Unreachable.fail();
        return null;
    }
}
