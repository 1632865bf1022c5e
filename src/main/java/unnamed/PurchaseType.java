/*
 * Enumerates four kinds of purchase origin, keeping a restored purchase separate from new ones.
 */
package unnamed;

public enum PurchaseType {
    GOOGLE_PURCHASE,
    GOOGLE_RESTORED_PURCHASE,
    AMAZON_PURCHASE,
    GALAXY_PURCHASE;
}
