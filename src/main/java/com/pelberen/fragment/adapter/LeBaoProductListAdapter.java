/*
 * Binds recommended article cards and handles their like toggle. convert fills the address,
 * decoded title, author, collect count and like icon, sizes the thumbnail to a two-column width
 * that keeps the image's aspect ratio, and wires the like icon to toggleCollect. toggleCollect
 * posts the article id with the stored user token. On a 1000 status it writes the new like state
 * and count into the bound item and refreshes its row, and outside list mode 2 it also posts a
 * collect-change event on EventBus. listMode controls how adapter rows map to data indexes.
 */
package com.pelberen.fragment.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.utils.imgutils.RoundedCornersTransformation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LeBaoProductListAdapter extends BaseQuickAdapter<RecommendData.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Set once in the constructor and read in three places. Mode 0 subtracts the header count
     * before toggling and adds one back when notifying, mode 2 skips the EventBus post, and every
     * other mode uses the adapter position directly.
     */
    private int listMode;
    private ItemChildClickListener itemClickListener;

    public LeBaoProductListAdapter(int layoutResId, List<RecommendData.DataBeanX.DataBean> data, int listMode) {
        super(layoutResId, data);
        this.listMode = listMode;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, RecommendData.DataBeanX.DataBean item) {
        // The address view is hidden whenever StringUtils reports the address empty, so a recycled
        // card never shows an earlier item's address.
        if (!StringUtils.isEmpty(item.getAddress())) {
            helper.setVisible(R.id.lebao_item_home_recommend_address, true);
            helper.setText(R.id.lebao_item_home_recommend_address, item.getAddress());
        } else {
            helper.setVisible(R.id.lebao_item_home_recommend_address, false);
        }

        TextView title = helper.getView(R.id.lebao_item_home_recommend_title);
        // The title is decoded twice, first by StringUtils.decodeText and then by URL decoding as
        // UTF-8. If URL decoding throws UnsupportedEncodingException, the nickname stays null and
        // the title view shows empty text.
        String article_title = StringUtils.decodeText(item.getTitle());
        String article_nickname = null;
        try {
            article_nickname = URLDecoder.decode(article_title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        title.setText(article_nickname);
        helper.setText(R.id.lebao_item_home_recommend_name, item.getNickname());
        TextView collectNum = helper.getView(R.id.lebao_item_home_recommend_collectnum);
        collectNum.setText(item.getCollect_count());
        ImageView collectStatus = helper.getView(R.id.lebao_item_home_recommend_iscollect);
        // Only an is_collect of exactly 1 shows the liked icon; any other value shows the unliked
        // one.
        if (item.getIs_collect() == 1) {
            collectStatus.setImageResource(R.drawable.lebao_home_recommend_good);
        } else {
            collectStatus.setImageResource(R.drawable.lebao_home_recommend_ungood);
        }

        // 点赞
        collectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.d("holder.getAdapterPosition()", helper.getAdapterPosition() + "==" + getHeaderLayoutCount());
                if (listMode == 0) {
                    // Mode 0 turns the adapter position into a data index. With one header, the
                    // card at adapter position 3 toggles data item 2.
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    toggleCollect(item.getId(), position);
                } else {
                    toggleCollect(item.getId(), helper.getAdapterPosition());
                }
            }
        });
        ImageView head = helper.getView(R.id.lebao_item_home_recommend_avatar);
        ImageLoader.loadAvatar(mContext, item.getHead_img(), head);
        ImageView thumb = helper.getView(R.id.lebao_item_home_recommend_thumb);
        String image_width = item.getImage_width();
        String image_height = item.getImage_height();
        // The thumbnail is sized up front only when both dimensions are non-empty, and both must
        // parse as integers or parseInt throws NumberFormatException.
        if (!StringUtils.isEmpty(image_width) && !StringUtils.isEmpty(image_height)) {
            int space = DensityUtils.dp2px(mContext, 15);
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            // Two columns share three 15dp gaps. On a 1080px screen at density 3 the gap is 45px
            // and the width is (1080 − 135) / 2 = 472. A 944×1416 image then gives a scale of 0.5
            // and a height of 708.
            params.width = (DensityUtils.getScreenWidth(mContext) - space * 3) / 2;
            float scale_1 = (params.width + 0.0f) / Integer.parseInt(image_width);
            int height = (int) (scale_1 * Integer.parseInt(image_height));
            params.height = height;
            thumb.setLayoutParams(params);
            // override asks Glide for a bitmap of exactly the computed size, matching the bounds
            // just given to the view.
            Glide.with(mContext)
                    .load(item.getImage_url())
                    .override(params.width, params.height)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(thumb);
        } else {
            // Without dimensions the view keeps its layout-defined size, and Glide sizes the image
            // from that.
            Glide.with(mContext)
                    .load(item.getImage_url())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(thumb);
        }
    }


    /**
     * The server response, not local state, decides whether the item ends up liked or not. The
     * position must be a data index, because it is passed to getItem.
     */
    public void toggleCollect(String articleID, int position) {
        // 第一次点击收藏，再次点击取消收藏
        Map<String, String> map = new HashMap<>();
        // The request carries the user token read from UserStore and the article id.
        map.put("enstr", UserStore.getEnstr(mContext));
        map.put("article_id", articleID);
        HttpUtils.post(ApiUrls.COLLECT_ARTICLE_URL, (res, isSuccess) -> {
            com.orhanobut.logger.Logger.d("地址：" + ApiUrls.COLLECT_ARTICLE_URL + "\n" +
                    "上传参数：" + map.toString() + "\n" +
                    "返回参数：" + res);
            // A failed request does nothing. A successful one must carry a JSON string body with a
            // status field.
            if (isSuccess)
                try {
                    JSONObject jsonObject = new JSONObject((String) res);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        String collect_num = jsonObject.optJSONObject("data").optString("collect_num");
                        // The liked flag is set only when data.msg equals the server's exact
                        // success message; any other message marks the article as not liked.
                        if (jsonObject.optJSONObject("data").optString("msg").equals("收藏成功"))
                            getItem(position).setIs_collect(1);
                        else
                            getItem(position).setIs_collect(0);
                        // The count is taken straight from data.collect_num, so the shown number
                        // always follows the server.
                        getItem(position).setCollect_count(collect_num);
                        // Mode 0 notifies position + 1, the row one past the data index; other
                        // modes notify the index as it is.
                        if (listMode == 0) {
                            notifyItemChanged(position + 1);
                        } else {
                            notifyItemChanged(position);
                        }
                        // Every mode except 2 posts a collect-change event with fixed arguments so
                        // that EventBus subscribers learn of the change.
                        if (listMode != 2) {
                            EventBus.getDefault().post(new Event.LebaoDetailCollectChangeEvent(null, "0", "-1", 0));
                        }
                    } else {
                        // Any other status shows the response's data field as a toast.
                        ToastUtils.show("" + jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }, map);
    }

    public void setItemClickListener(ItemChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback shape for a child click, carrying the clicked view, an icon number and a count
     * TextView; setItemClickListener stores one instance of it.
     */
    public interface ItemChildClickListener {
        void onItemChildClick(View view, int iconNum, TextView countView);
    }
}
