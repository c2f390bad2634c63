/*
 * Shows the user's favorites as one list, or an empty state with up to three suggested products
 * when there are none. On every resume it posts the stored enstr token with fixed platform and
 * version fields. A successful reply is merged into mDataList, which backs the RecyclerView
 * adapter. An empty or unparsable reply instead reveals the empty state and sends a second
 * request, whose items fill mGuessList and the three fixed suggestion slots. Clicks on a row or a
 * slot read the product number from the matching list by index and open the product detail screen.
 */
package com.pelberen.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.adapter.FavoriteAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.AssVavBean;
import com.pelberen.model.MineFavGuessLike;
import com.pelberen.model.MineFavoriteData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Rows come from mDataList and suggestion slots from mGuessList. Both are changed only in the
 * callbacks of the two requests and are read by position in the click handlers.
 */
public class MineFavoriteActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RelativeLayout rlNoRecord;
    private TextView btnGoCategory;
    /**
     * Rounded 8dp corners, stretched to fill, with placeholder and error drawables; only the
     * suggestion images use these options.
     */
    private ImageOptions imageOptions;
    private LinearLayout llLike, llLike1, llLike2, llLike3;
    private ImageView imgLike1, imgLike2, imgLike3;
    private TextView tvLikeName1, tvLikeCount1, tvLikeName2, tvLikeCount2, tvLikeName3, tvLikeCount3;
    private RecyclerView mRecyclerView;
    private FavoriteAdapter mAdapter;
    /**
     * Cleared and refilled in place, never reassigned, so the list handed to FavoriteAdapter in
     * initView is always the one that changes.
     */
    private List<AssVavBean> mDataList = new ArrayList<>();
    /**
     * Suggestions in server order. Slot n shows and opens entry n-1, so only the first three
     * entries are ever used.
     */
    private List<MineFavGuessLike.DataEntity> mGuessList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_favorite);
        initTitle("我的收藏");
        context = this;
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(8))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setFailureDrawableId(R.drawable.ic_error).build();
        rlNoRecord = findViewById(R.id.rl_mine_favorite_no_record);
        // Stays hidden until a reply reports no favorites or cannot be parsed.
        rlNoRecord.setVisibility(View.GONE);
        btnGoCategory = findViewById(R.id.tv_mine_favorite_go_favorite);
        btnGoCategory.setOnClickListener(this);
        llLike = findViewById(R.id.ll_mine_favorite_like);
        llLike1 = findViewById(R.id.ll_mine_favorite_like_1);
        llLike1.setOnClickListener(this);
        llLike2 = findViewById(R.id.ll_mine_favorite_like_2);
        llLike2.setOnClickListener(this);
        llLike3 = findViewById(R.id.ll_mine_favorite_like_3);
        llLike3.setOnClickListener(this);
        imgLike1 = findViewById(R.id.img_mine_favorite_like_1);
        imgLike2 = findViewById(R.id.img_mine_favorite_like_2);
        imgLike3 = findViewById(R.id.img_mine_favorite_like_3);
        tvLikeName1 = findViewById(R.id.tv_mine_favorite_like_name_1);
        tvLikeCount1 = findViewById(R.id.tv_mine_favorite_like_count_1);
        tvLikeName2 = findViewById(R.id.tv_mine_favorite_like_name_2);
        tvLikeCount2 = findViewById(R.id.tv_mine_favorite_like_count_2);
        tvLikeName3 = findViewById(R.id.tv_mine_favorite_like_name_3);
        tvLikeCount3 = findViewById(R.id.tv_mine_favorite_like_count_3);

        mRecyclerView = findViewById(R.id.rv_mine_favorite);

        mAdapter = new FavoriteAdapter(this, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // position indexes mDataList, the same list the adapter renders, so the clicked row's
        // pro_num is sent as product_number.
        mAdapter.setOnItemClickListener(new FavoriteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String number = mDataList.get(position).getPro_num();
                Intent intent = new Intent();
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", mDataList.get(position).getPro_num());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // One Intent is prepared and filled per branch; an id with no case leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Opens the product list with back_home set and finishes this screen, so going back
            // does not return here.
            case R.id.tv_mine_favorite_go_favorite:
                intent.setClass(this, ProductListActivity.class);
                intent.putExtra("back_home", true);
                startActivity(intent);
                finish();
                break;
            // Slots map to fixed indices 0, 1 and 2 of mGuessList. For one to three suggestions,
            // getGuessData shows slot n only when the list has at least n entries.
            case R.id.ll_mine_favorite_like_1:
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", mGuessList.get(0).getPro_num());
                startActivity(intent);
                break;
            case R.id.ll_mine_favorite_like_2:
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", mGuessList.get(1).getPro_num());
                startActivity(intent);
                break;
            case R.id.ll_mine_favorite_like_3:
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", mGuessList.get(2).getPro_num());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes to the foreground, including on return from the
        // detail or list screens opened here, so the rows are rebuilt each time.
        getFavoriteData();
    }

    /**
     * Fetches favorites and rebuilds mDataList from them, or falls back to the empty state plus
     * suggestions. The loading dialog is shown before the request and dismissed first thing in the
     * callback, so a failed call also clears it.
     */
    private void getFavoriteData() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(this);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://newapi.service.example/v9_6/userfav/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                // When flag is false nothing else happens: the rows and the empty state keep
                // whatever they showed before.
                if (flag) {
                    try {
                        Log.e("MineFavoriteActivity", (String) obj);
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Only status 1000 is parsed further. Any other status shows the reply's
                        // data field as an error toast and leaves the screen as it was.
                        if (jsonObject.optInt("status") == 1000) {
                            MineFavoriteData json = GsonUtils.getInstance().getGson().fromJson((String) obj, MineFavoriteData.class);
                            // Only the first data entry is read, and its two lists are combined.
                            // For example, 2 ass_vav items and 3 pro_fav items give 5 rows, with
                            // the 2 ass_vav items first in server order. An empty data array or a
                            // null inner list throws here and lands in the catch below.
                            if(json.getData() != null && (json.getData().get(0).getAss_vav().size() + json.getData().get(0).getPro_fav().size())>0){
                                List<AssVavBean> headList = new ArrayList<>();
                                headList.addAll(json.getData().get(0).getAss_vav());
                                for(int i = 0; i < json.getData().get(0).getPro_fav().size(); i ++){
                                    MineFavoriteData.DataBean.ProFavBean mProFavBean = json.getData().get(0).getPro_fav().get(i);
                                    // Each pro_fav item is copied field by field into a new
                                    // AssVavBean, so the adapter gets a single row type; fields
                                    // not copied here stay unset.
                                    AssVavBean assVavBean = new AssVavBean();
                                    assVavBean.setBx_name(mProFavBean.getBx_name());
                                    assVavBean.setSale_num(mProFavBean.getSale_num());
                                    assVavBean.setYh_money(mProFavBean.getYh_money());
                                    assVavBean.setTarget_num(mProFavBean.getTarget_num());
                                    assVavBean.setPro_num(mProFavBean.getPro_num());
                                    assVavBean.setDay_count(mProFavBean.getDay_count());
                                    assVavBean.setCmp_path(mProFavBean.getCmp_path());
                                    assVavBean.setBz_range(mProFavBean.getBz_range());
                                    // Rows built from pro_fav carry the fixed id "2", while rows
                                    // from ass_vav keep the id the server sent.
                                    assVavBean.setId("2");
                                    headList.add(assVavBean);
                                }
                                // Successful data hides the empty state; the suggestions section
                                // is not touched here.
                                rlNoRecord.setVisibility(View.GONE);
                                mDataList.clear();
                                mDataList.addAll(headList);
                                mAdapter.notifyDataSetChanged();
                            }
                            else {
                                // With no favorites, the rows are cleared before the empty state
                                // is shown, so rows from an earlier resume do not linger behind
                                // it.
                                mDataList.clear();
                                mAdapter.notifyDataSetChanged();
                                rlNoRecord.setVisibility(View.VISIBLE);
                                getGuessData();
                            }
                        } else {
                            ToastUtils.showError("" + jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        // A parse or shape failure shows the empty state and requests suggestions.
                        // Unlike the branch above, it leaves mDataList and the adapter unchanged.
                        rlNoRecord.setVisibility(View.VISIBLE);
                        getGuessData();
                    }
                }
            }
        }, params);
    }

    /**
     * Fetches suggestions and fills up to three slots, with no loading dialog of its own. A failed
     * call or a non-1000 status changes nothing, and a null or empty list hides the whole section.
     * Any exception while binding also hides it.
     */
    private void getGuessData() {
        String enstr = UserStore.getEnstr(this);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://newapi.service.example/v9_6/userfav/intro_fav", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                try {
                    if (flag) {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            MineFavGuessLike json = GsonUtils.getInstance().getGson().fromJson((String) obj, MineFavGuessLike.class);
                            if (json.getData() != null && json.getData().size() > 0) {
                                llLike.setVisibility(View.VISIBLE);
                                mGuessList.clear();
                                mGuessList.addAll(json.getData());
                                // Slot visibility follows the count. With more than three items no
                                // case matches, the slots keep their earlier visibility, and only
                                // the first three items are bound.
                                switch (mGuessList.size()) {
                                    case 3:
                                        llLike1.setVisibility(View.VISIBLE);
                                        llLike2.setVisibility(View.VISIBLE);
                                        llLike3.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        llLike1.setVisibility(View.VISIBLE);
                                        llLike2.setVisibility(View.VISIBLE);
                                        llLike3.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        llLike1.setVisibility(View.VISIBLE);
                                        llLike2.setVisibility(View.GONE);
                                        llLike3.setVisibility(View.GONE);
                                        break;
                                }
                                // Each image URL is a fixed image-host prefix plus the item's
                                // hot_image path. The count gets the 人收藏 suffix, so fav_num 12
                                // shows as 12人收藏.
                                x.image().bind(imgLike1, "https://cdn.service.example/" + mGuessList.get(0).getHot_image(), imageOptions);
                                tvLikeName1.setText(mGuessList.get(0).getName());
                                tvLikeCount1.setText(mGuessList.get(0).getFav_num() + "人收藏");
                                // Only fill the slots that have an item
                                if (mGuessList.size() > 1) {
                                    x.image().bind(imgLike2, "https://cdn.service.example/" + mGuessList.get(1).getHot_image(), imageOptions);
                                    tvLikeName2.setText(mGuessList.get(1).getName());
                                    tvLikeCount2.setText(mGuessList.get(1).getFav_num() + "人收藏");
                                }
                                // With two items the third slot is hidden above and keeps whatever
                                // text it had before.
                                if (mGuessList.size() > 2) {
                                    x.image().bind(imgLike3, "https://cdn.service.example/" + mGuessList.get(2).getHot_image(), imageOptions);
                                    tvLikeName3.setText(mGuessList.get(2).getName());
                                    tvLikeCount3.setText(mGuessList.get(2).getFav_num() + "人收藏");
                                }
                            } else {
                                llLike.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llLike.setVisibility(View.GONE);
                }
            }
        }, params);
    }

}
