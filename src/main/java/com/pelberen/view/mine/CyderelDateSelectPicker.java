/*
 * A bottom-anchored picker dialog that opens on a given year and month. The override of c fills
 * the LinkagePickerDelegate and preselects the initial values. The override of e sizes and places
 * the window and zeroes AppUtils.densityScale while the dialog is shown. onDismiss writes the
 * saved value back, so e must run before dismissal for the restore to carry the earlier value.
 */
package com.pelberen.view.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;

import com.bumptech.glide.AppUtils;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.pelberen.R;

import picker.ItemSource;

import wheel.LinkagePickerDelegate;

import common.NumberRangeData;

/**
 * Description: 日期滚动选择器
 */
public class CyderelDateSelectPicker extends LinkagePicker {

    // 显示前 AppUtils.densityScale 的原值，关闭时恢复
    public int savedDensityScale;
    /**
     * Matched against the first column's items by indexOfItem, or stored as the pending first
     * value when no provider exists yet.
     */
    public final String initialYear;
    public final String initialMonth;

    public CyderelDateSelectPicker(Activity activity, String initialYear, String initialMonth) {
        super(activity, 0);
        this.initialYear = initialYear;
        this.initialMonth = initialMonth;
    }

    @Override
    public final void c() {
        this.f(0);
        this.g.setText("取消");
        this.g.setTextSize(14);
        this.i.setText("确定");
        this.i.setTextSize(14);
        this.l.setData(new NumberRangeData(28, null));
        // 设置默认选中项；数据源未就绪时先暂存
        LinkagePickerDelegate wheelLayout = this.l;
        ItemSource provider = wheelLayout.provider;
        // With a provider present, the indices are resolved now: the year's index selects the
        // month's position, and both select the third position. The columns are then refreshed
        // first, second and third, in that order, because each later column depends on the indices
        // chosen before it.
        if (provider != null) {
            int firstIndex = wheelLayout.firstIndex = provider.indexOfItem(initialYear);
            int secondIndex = wheelLayout.secondIndex = wheelLayout.provider.findPosition(firstIndex, initialMonth);
            wheelLayout.thirdIndex = wheelLayout.provider.findPositionIn(wheelLayout.firstIndex, secondIndex, "");
            wheelLayout.firstWheelView.setData(wheelLayout.provider.getItems());
            wheelLayout.firstWheelView.setDefaultPosition(wheelLayout.firstIndex);
            wheelLayout.updateSecondWheel();
            wheelLayout.updateThirdWheel();
        } else {
            // Without a provider, the raw values go into the pending fields instead of being
            // resolved to indices.
            wheelLayout.pendingFirst = initialYear;
            wheelLayout.pendingSecond = initialMonth;
            wheelLayout.pendingThird = "";
        }
        this.l.setAtmosphericEnabled(true);
        this.l.setVisibleItemCount(7);
        this.l.setCyclicEnabled(false);
        this.l.setIndicatorEnabled(true);
        this.l.setIndicatorColor(0xffdddddd);
        // The indicator is one density unit, truncated to whole pixels; for example, density 2.75
        // gives 2.
        this.l.setIndicatorSize((int) (b.getResources().getDisplayMetrics().density * 1.0F));
        this.l.setTextColor(0xff999999);
        this.l.setSelectedTextColor(0xff333333);
        this.l.setCurtainEnabled(false);
        this.l.setCurvedEnabled(false);
    }

    @Override
    public final void e() {
        super.e();
        // The previous value is saved before zeroing so that onDismiss can put it back.
        savedDensityScale = AppUtils.densityScale;
        AppUtils.densityScale = 0;
        g(a.getResources().getDisplayMetrics().widthPixels);
        //设置Dialog高度为屏幕的三分之一
        int height = a.getResources().getDisplayMetrics().heightPixels / 3;
        getWindow().setLayout(getWindow().getAttributes().width, height);
        //显示在窗口底部
        getWindow().setGravity(Gravity.BOTTOM);
        //设置动画
        getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 恢复显示前的值
        AppUtils.densityScale = savedDensityScale;
    }
}
