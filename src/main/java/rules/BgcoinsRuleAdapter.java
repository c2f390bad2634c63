/*
 * Binds coin-rule sections to rows of a list built on the shared BaseAdapter, one layout per
 * section.
 */
package rules;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.CyderelRulesDataBean;

import ui.adapter.BaseAdapter;

/**
 * Coin rules: one row per section, its heading hidden when empty.
 */
public final class BgcoinsRuleAdapter extends BaseAdapter<CyderelRulesDataBean, BaseViewHolder> {
    public BgcoinsRuleAdapter() {
        // Every data row inflates this single layout.
        super(R.layout.shop_item_cyderel_rule);
    }

    @Override
    public void convert(BaseViewHolder holder, CyderelRulesDataBean item) {
        holder.setText(R.id.shop_item_cyderel_rule_title, item.getTitle());
        // The title is set before this check. A null or empty title then collapses the heading
        // with GONE, so it takes no space. The content line is always shown.
        holder.getView(R.id.shop_item_cyderel_rule_title).setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.shop_item_cyderel_rule_content, item.getContent());
    }
}
