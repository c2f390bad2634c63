/*
 * Binds a knowledge article row: title, the view count followed by "阅读", the category name and the
 * image through ImageLoader. The category tag is registered as a child click target.
 */
package com.pelberen.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.knowledge.GroupData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 保险知识文章列表：图、标题、阅读数和所属分类标签（点标签进分类）。
 * type：0 知识首页，1 某一分类的列表（不显示分类标签），2 搜索结果。
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupData.DataBean.TweetsBean, BaseViewHolder> {

    private final int type;

    public GroupListAdapter(int layoutResId, List<GroupData.DataBean.TweetsBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupData.DataBean.TweetsBean item) {
        helper.setText(R.id.item_knowledge_group_title, item.getTitle());
        helper.setText(R.id.item_knowledge_group_pageviews, item.getPageviews() + "阅读");
        helper.setText(R.id.item_knowledge_group_type, item.getName());
        // Only type 1 hides the tag; 0, 2 or any other value shows it.
        helper.setVisible(R.id.item_knowledge_group_type, type != 1);
        // Registered even when type 1 hides the tag.
        helper.addOnClickListener(R.id.item_knowledge_group_type);
        ImageLoader.loadImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.item_knowledge_group_img));
    }
}
