/*
 * Builds a pricing log message on demand: invoke joins the LogLevel's items with no separator and
 * appends a space, then formats either the product id together with the product or a
 * could-not-find-a-price sentence with the id.
 */
package unnamed;

public final class PriceErrorMessage extends LogMessageBase implements Task {
    public final byte kind;
    public final Product product;
    public final LogLevel items;

    public PriceErrorMessage(LogLevel level, Product product, byte kind) {
        super(0);
        this.kind = kind;
        this.items = level;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String message;
        byte kind;
        Product product;

        kind = this.kind;
        product = this.product;
        builder = new StringBuilder(CollectionJoiner.join(items.getItems(), "", null, null, null, 62)).append(' ');
        // Only kind 0 gives the "id - product" text; every other byte value falls through to the
        // price error text.
        switch (kind) {
            case 0:
                message = "%s - %s";
                return CalendarUtils.format(new Object[]{product.productId, product}, 2, message, builder);
            default:
                message = "Error finding a price for %s.";
                return CalendarUtils.format(new Object[]{product.productId}, 1, message, builder);
        }
    }
}
