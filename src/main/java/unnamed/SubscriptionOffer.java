/*
 * Reads one subscription offer from a JSON object into final fields in a single constructor. Keys
 * read with get* are required and throw JSONException when absent: offerIdToken, pricingPhases,
 * and, once their parent object is present, commitmentPaymentsCount and
 * transitionPlanDetails.productId. Keys read with opt* fall back to defaults instead. Any
 * exception is rethrown unchanged through sneakyThrow, so callers see the original JSONException
 * even though the constructor declares none.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscriptionOffer {
    public final String basePlanId;
    public final String offerId;
    public final String offerIdToken;
    public final PricingPhases pricingPhases;
    public final InstallmentPlan installmentPlan;
    public final ArrayList offerTags;

    public SubscriptionOffer(JSONObject pricing) {
        try {
            // Extract basePlanId
            this.basePlanId = pricing.optString("basePlanId");

            // Extract and handle offerId
            String offerIdStr = pricing.optString("offerId");
            // A missing or empty offerId is stored as null.
            this.offerId = offerIdStr.isEmpty() ? null : offerIdStr;

            // Extract offerIdToken
            this.offerIdToken = pricing.getString("offerIdToken");

            // Extract pricingPhases
            JSONArray pricingPhasesArray = pricing.getJSONArray("pricingPhases");
            this.pricingPhases = new PricingPhases(pricingPhasesArray);

            // Handle installmentPlanDetails
            JSONObject installmentDetails = pricing.optJSONObject("installmentPlanDetails");
            InstallmentPlan installmentPlanInfo = null;
            // Without installmentPlanDetails the plan stays null. When the details are present, a
            // missing subsequentCommitmentPaymentsCount becomes 0.
            if (installmentDetails != null) {
                installmentPlanInfo = new InstallmentPlan();
                installmentPlanInfo.commitmentPaymentsCount = installmentDetails.getInt("commitmentPaymentsCount");
                installmentPlanInfo.subsequentCommitmentPaymentsCount = installmentDetails.optInt("subsequentCommitmentPaymentsCount");
            }
            this.installmentPlan = installmentPlanInfo;

            // Handle transitionPlanDetails
            JSONObject transitionDetails = pricing.optJSONObject("transitionPlanDetails");
            // These values are only read, never stored. The lasting effect is that a transition
            // object lacking productId makes the constructor throw.
            if (transitionDetails != null) {
                // Transition plan details are read but not stored
                transitionDetails.getString("productId");
                transitionDetails.optString("title");
                transitionDetails.optString("name");
                transitionDetails.optString("description");
                transitionDetails.optString("basePlanId");

                // Handle transition pricing phase (read but not stored)
                JSONObject transitionPricingPhase = transitionDetails.optJSONObject("pricingPhase");
                if (transitionPricingPhase != null) {
                    transitionPricingPhase.optString("billingPeriod");
                    transitionPricingPhase.optString("priceCurrencyCode");
                    transitionPricingPhase.optString("formattedPrice");
                    transitionPricingPhase.optLong("priceAmountMicros");
                    transitionPricingPhase.optInt("recurrenceMode");
                    transitionPricingPhase.optInt("billingCycleCount");
                }
            }

            // Extract offerTags into ArrayList
            ArrayList tagsList = new ArrayList();
            JSONArray offerTagsArray = pricing.optJSONArray("offerTags");
            // A missing offerTags array leaves an empty list, so offerTags is never null.
            if (offerTagsArray != null) {
                for (int i = 0; i < offerTagsArray.length(); i++) {
                    String tag = offerTagsArray.getString(i);
                    tagsList.add(tag);
                }
            }
            this.offerTags = tagsList;
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The throw statement tells Java this path cannot complete
            // normally, which the definite-assignment rules for the final fields require.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, passes through
        // unchanged.
        throw (T) thrown;
    }
}
