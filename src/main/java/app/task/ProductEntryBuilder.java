/*
 * Collects an id and a type in public fields and makes a ProductEntry from them. build checks the
 * id first, and it accepts empty strings.
 */
package app.task;

/**
 * Builds a ProductEntry; both fields must be set.
 */
public final class ProductEntryBuilder {
    public String productId;
    public String productType;

    public ProductEntryBuilder(int unused) {
    }

    public final ProductEntry build() {
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new ProductEntry(productId, productType);
    }
}
