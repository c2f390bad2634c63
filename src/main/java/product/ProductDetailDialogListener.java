/*
 * Holds a product detail activity and a message string together as a PosterSource, both fixed at
 * construction.
 */
package product;

import com.pelberen.ui.product.ProductDetailActivity;

import app.dialog.PosterSource;

public final class ProductDetailDialogListener implements PosterSource {
    public final ProductDetailActivity activity;
    public final String message;

    public ProductDetailDialogListener(ProductDetailActivity product,String message) {
        this.activity = product;
        this.message = message;
    }
}
