/*
 * Drives the product detail screen's share button through Robolectric. The copy action of the
 * share sheet must put the goods' link on the clipboard, and the poster action must open a dialog
 * showing the title, the price and a code image. The share helper opens a new sheet on each call
 * and waits until the latest dialog is a new ShareDialog, so the test can open the sheet twice in
 * a row.
 */
package com.pelberen.shop;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ProductPosterDialog;
import app.dialog.ShareDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The product page's share: the sheet copies the goods' link, and the poster shows the goods with a code. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopShareTest {

    /**
     * Clicks share, then waits for a ShareDialog that is not before. Passing the previous sheet
     * stops the wait from returning at once with the dialog already shown; passing null accepts
     * the first sheet that appears.
     */
    static ShareDialog share(ProductDetailActivity detail, Dialog before) {
        detail.findViewById(R.id.activity_product_detail_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog() != before);
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareCopiesTheLinkAndMakesAPoster() {
        Intent intent = new Intent().putExtra("product_id", "103");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        TextView title = detail.findViewById(R.id.activity_product_detail_title);
        // The title fills in only after the product's data arrives, so waiting for non-empty text
        // keeps the share actions from running before the screen knows the goods.
        waitFor(() -> title.getText().length() > 0);

        ShareDialog sheet = share(detail, null);
        sheet.findViewById(R.id.dialog_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/goods/103", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The second share passes the first sheet, so it waits for a newly built ShareDialog
        // rather than the one the copy click acted on.
        share(detail, sheet).findViewById(R.id.dialog_share_poster).performClick();
        ProductPosterDialog poster = (ProductPosterDialog) ShadowDialog.getLatestDialog();
        assertEquals("蓝牙耳机", ((TextView) poster.findViewById(R.id.dialog_product_poster_poster_title)).getText().toString());
        assertEquals("5000", ((TextView) poster.findViewById(R.id.dialog_product_poster_poster_price)).getText().toString());
        // The code carries the goods' link.
        ImageView code = poster.findViewById(R.id.dialog_product_poster_poster_code);
        // The cast assumes the poster sets a BitmapDrawable, and the check only proves that a
        // bitmap is present, not what it encodes.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }
}
