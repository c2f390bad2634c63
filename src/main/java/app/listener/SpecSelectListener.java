package app.listener;

import android.view.View;

import com.pelberen.bean.SpecBean;

import java.util.List;

/**
 * 规格弹窗确认回调：选中的 sku、数量、已选规格（AttributeMember 列表）和被点击的按钮
 * （tv_sure / tv_addcart / tv_buy），由接收方按按钮 id 决定加购、下单或改规格。
 */
public interface SpecSelectListener {
    void onSpecSelected(SpecBean.SkuArrayDTO sku, int count, List list, View view);
}
