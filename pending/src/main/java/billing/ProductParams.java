package billing;

import app.core.ObjectHolder;
import app.task.ProductDetails;

/**
 * One product of a purchase flow and the offer bought, from the builder holding them (the product
 * in payload, the offer token in delegate).
 */
public final class ProductParams {
    public final ProductDetails product;
    public final String offerToken;

    public ProductParams(ObjectHolder builder) {
        this.product = (ProductDetails) builder.payload;
        this.offerToken = (String) builder.delegate;
    }
}
