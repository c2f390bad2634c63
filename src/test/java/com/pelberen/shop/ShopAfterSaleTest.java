/*
 * Tests after-sale applications on shop orders against the server and the screens. The screen test
 * opens the order detail of a paid order, applies with a reason and one photo, opens the
 * application, edits its reason and then cancels it. After each step it reads the after-sale
 * record back through post(). pickReason() opens the reason sheet, waits for its rows and confirms
 * one; the second test calls the API alone to check which applications the server refuses.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.order.listeners.DefundApplyCallback;
import dialog.CancelOrderDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopMineTest.address;
import static com.pelberen.shop.ShopMineTest.order;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sale of a paid order: apply with a photo from the order detail, see it, edit its reason, then cancel it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopAfterSaleTest {

    /** Picks the reason at position in the refund-reason sheet and confirms it. */
    static void pickReason(DefundApplyActivity apply, int position) {
        // Opens the reason sheet; the cast below relies on it being the latest dialog.
        apply.findViewById(R.id.activity_defund_apply_choose_reason_parent).performClick();
        CancelOrderDialog reasons = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.dialog_order_cancel_list);
        // The sheet lays its rows out on the next frame.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The row to tap must exist, so the count has to exceed the position.
            return list.getChildCount() > position;
        });
        list.getChildAt(position).performClick();
        reasons.findViewById(R.id.dialog_order_cancel_next).performClick();
    }

    @Test
    public void refundIsAppliedWithAPhotoEditedAndCancelled() throws Exception {
        String tel = "13900002331";
        String token = login(tel);
        // A delivery address comes before the order, and order(token, true) returns the id of a
        // paid one.
        address(token, tel);
        int paid = order(token, true);

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", paid).putExtra("mParam1", 30)).setup().visible().get();
        // The waiting-to-ship bar, which holds the refund button, appears only once the order
        // detail has loaded.
        waitFor(() -> detail.findViewById(R.id.activity_order_detail_waitting_sent_parent).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.activity_order_detail_waitting_sent_defund).performClick();
        Intent toApply = shadowOf(detail).getNextStartedActivity();
        DefundApplyActivity apply = Robolectric.buildActivity(DefundApplyActivity.class, toApply).setup().visible().get();

        // No reason yet: refused by the screen.
        apply.findViewById(R.id.activity_defund_apply_submit).performClick();
        // A submit without a reason must not start anything; the first reason is then picked and
        // checked by its text.
        pickReason(apply, 0);
        assertEquals("不想要了", ((TextView) apply.findViewById(R.id.activity_defund_apply_choose_reason)).getText().toString());
        ((EditText) apply.findViewById(R.id.activity_defund_apply_des)).setText("拍多了");
        // The album hands back one photo.
        File photo = new File(apply.getCacheDir(), "refund.png");
        // Writes a small file whose first bytes are the PNG signature, so the upload has a real
        // path to read.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // Hands the photo straight to the callback the album would call.
        new DefundApplyCallback(apply, 2).onResult(Collections.singletonList(media));
        // One photo gives two adapter entries; the edit page below waits for the same count.
        assertEquals(2, apply.adapter.data.size());
        apply.findViewById(R.id.activity_defund_apply_submit).performClick();
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent toDetail = shadowOf(apply).getNextStartedActivity();
        // 0 is only the default when the extra is missing, and the record lookup would then fail.
        int afterSaleId = toDetail.getIntExtra("after_sale_id", 0);
        JSONObject sale = post("after_sale/detail/" + afterSaleId, token).getJSONObject("data");
        // The server stores the new application with status 20; cancelling it later must change
        // this to 70.
        assertEquals(20, sale.getInt("after_sale_status"));
        assertEquals(1, sale.getJSONArray("apply_img").length());
        assertEquals("拍多了", sale.getString("apply_des"));

        DefundDetailActivity refund = Robolectric.buildActivity(DefundDetailActivity.class, toDetail).setup().visible().get();
        TextView state = refund.findViewById(R.id.activity_defund_detail_defund_status);
        waitText(state, "等待商家处理");
        Screens.print("shop refund", refund);
        // Awaiting the seller: its own bar's 撤销 and 修改, not the refused state's buttons.
        assertTrue(Screens.tappable(refund.findViewById(R.id.activity_defund_detail_bottom_wait_cancel)));
        assertFalse(refund.findViewById(R.id.activity_defund_detail_bottom_refuse_apply).isShown());
        assertEquals("不想要了", ((TextView) refund.findViewById(R.id.activity_defund_detail_defund_reason)).getText().toString());

        // Edited: the stored photo stays, the reason changes.
        refund.findViewById(R.id.activity_defund_detail_bottom_wait_edit).performClick();
        DefundApplyActivity edit = Robolectric.buildActivity(DefundApplyActivity.class, shadowOf(refund).getNextStartedActivity())
                .setup().visible().get();
        // The edit page reloads the stored photo; waiting for two entries keeps the reason change
        // from racing that load.
        waitFor(() -> edit.adapter.data.size() == 2);
        // Position 1 picks the second reason, whose text the server must report after submit.
        pickReason(edit, 1);
        edit.findViewById(R.id.activity_defund_apply_submit).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(afterSaleId, shadowOf(edit).getNextStartedActivity().getIntExtra("after_sale_id", 0));
        sale = post("after_sale/detail/" + afterSaleId, token).getJSONObject("data");
        assertEquals("卖家缺货", sale.getString("after_sale_reason_text"));
        // Still one image, so the edit keeps the stored photo without adding a copy.
        assertEquals(1, sale.getJSONArray("apply_img").length());

        // Cancelled: the application is closed.
        DefundDetailActivity again = Robolectric.buildActivity(DefundDetailActivity.class, toDetail).setup().visible().get();
        waitText(again.findViewById(R.id.activity_defund_detail_defund_status), "等待商家处理");
        again.findViewById(R.id.activity_defund_detail_bottom_wait_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitText(again.findViewById(R.id.activity_defund_detail_defund_status), "退款申请已关闭");
        // After the cancel, neither the cancel nor the edit button of the waiting bar may show.
        assertFalse(again.findViewById(R.id.activity_defund_detail_bottom_wait_cancel).isShown());
        assertFalse(again.findViewById(R.id.activity_defund_detail_bottom_wait_edit).isShown());
        assertEquals(70, post("after_sale/detail/" + afterSaleId, token).getJSONObject("data").getInt("after_sale_status"));
        // The order still refers to this application after it was cancelled.
        assertTrue(post("order/detail/" + paid, token).getJSONObject("data").getInt("after_sale_id") == afterSaleId);
    }

    @Test
    public void refundsOfUnpaidOrdersAndSecondApplicationsAreRefused() throws Exception {
        String tel = "13900002332";
        String token = login(tel);
        address(token, tel);
        int unpaid = order(token, false);
        // A code of 1 is a refusal and 0 an acceptance: an unpaid order is refused, the first
        // application on a paid order is accepted, and a second one on it is refused.
        assertEquals(1, post("after_sale/apply/" + unpaid, token, "after_sale_reason", "1").getInt("code"));
        int paid = order(token, true);
        assertEquals(0, post("after_sale/apply/" + paid, token, "after_sale_reason", "1").getInt("code"));
        assertEquals(1, post("after_sale/apply/" + paid, token, "after_sale_reason", "2").getInt("code"));
    }
}
