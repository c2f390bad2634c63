/*
 * Shows each hot-search name as a single-line grey TextView inside a ViewFlipper and, once there
 * are at least two, posts the UiAction runnable after interval milliseconds. A click on the
 * flipper reports the name and index of the child on display. setDatas rebuilds the children and
 * restarts scheduling, and isStarted keeps start from posting the runnable twice.
 */
package com.pelberen.view.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.UiAction;

import com.pelberen.R;
import com.pelberen.bean.IndexDataBean;

import java.util.List;

import listener.PermissionDialogListener;

/**
 * 首页搜索框里上下翻动的热搜词：每隔 interval 毫秒翻到下一条（翻页由 UiAction 第 20 种动作完成），
 * 点击时把当前词和它的位置交给监听。
 */
public class TextBannerView extends RelativeLayout {
    public final ViewFlipper viewFlipper;
    public int interval = 3000;
    public int animDuration = 300;
    public int inAnimResId = R.anim.shop3_banner_in;
    public int outAnimResId = R.anim.shop3_banner_out;
    public boolean isStarted;
    public final UiAction runnable = new UiAction(this);
    private List<IndexDataBean.DataDTO.TopSearchDTO> datas;
    private PermissionDialogListener itemOnClickListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFlipper = new ViewFlipper(context);
        addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFlipper.setOnClickListener(v -> {
            int position = viewFlipper.getDisplayedChild();
            // The bounds check stops the index from outrunning the data, e.g. a click on child 3
            // while datas holds only 3 items does nothing.
            if (itemOnClickListener != null && datas != null && position < datas.size()) {
                itemOnClickListener.onItemClick(datas.get(position).getName(), position);
            }
        });
    }

    public void setItemOnClickListener(PermissionDialogListener listener) {
        this.itemOnClickListener = listener;
    }

    /** 换一组热搜词，从第一条重新开始翻动 */
    public void setDatas(List<IndexDataBean.DataDTO.TopSearchDTO> datas) {
        this.datas = datas;
        // Stopping first removes any pending runnable; without it start would return early because
        // isStarted is still true.
        stop();
        viewFlipper.removeAllViews();
        for (IndexDataBean.DataDTO.TopSearchDTO item : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(item.getName());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(0xff999999);
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            viewFlipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        start();
    }

    /** 有两条以上才翻动 */
    public void start() {
        // One or zero names, or a null list, leave nothing scheduled.
        if (isStarted || datas == null || datas.size() < 2) {
            return;
        }
        isStarted = true;
        postDelayed(runnable, interval);
    }

    private void stop() {
        if (isStarted) {
            // Removing callbacks drops the pending post, and clearing the flag lets start schedule
            // again.
            removeCallbacks(runnable);
            isStarted = false;
        }
    }
}
