package spec;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Loads a SKU picture of the spec dialog into its image view.
 */
public interface ImageLoader {
    void loadImage(RoundedImageView imageView, String url);
}
