// Stand-in for the Play Billing library's ProductDetailsParams: one product (and offer) of a purchase flow.
package billing;

import billingutil.ProductParamsBuilder;

public class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ProductParamsBuilder builder) {
        product = builder.product;
        offerToken = builder.offerToken;
    }
}
