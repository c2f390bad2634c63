package app.dialog;

/**
 * 分享框里"生成海报"的来源：提供海报所需的页面和二维码内容（见 product.ProductDetailDialogListener）。
 */
public interface PosterSource {
}
