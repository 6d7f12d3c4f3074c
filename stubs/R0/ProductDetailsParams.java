// Stand-in for the Play Billing library's QueryProductDetailsParams.Product: one product to query.
package R0;

import M0.DialogHolder;

public class ProductDetailsParams {
    public final String productType;

    public ProductDetailsParams(DialogHolder product) {
        productType = product.productType;
    }
}
