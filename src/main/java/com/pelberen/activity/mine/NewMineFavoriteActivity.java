/*
 * Shows the user's favourite products as a swipeable list, with an empty-state panel whose button
 * jumps to the main screen. Every onResume fetches the favourites from the server and merges the
 * response's ass_vav and pro_fav arrays into one AssVavBean list. That list, mDataList, is shared
 * by the fetch callback, which refills it, and by the adapter's rows, which read it by position
 * and remove from it on delete. Tapping a row opens the product detail screen.
 */
package com.pelberen.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.AssVavBean;
import com.pelberen.model.MineFavGuessLike;
import com.pelberen.model.MineFavoriteData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.SwipeMenuLayout;
import com.pelberen.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewMineFavoriteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initView; the row listeners and the delete request use it.
     */
    private Context context;
    private RelativeLayout rlNoRecord;
    private TextView btnGoCategory;
    private ImageOptions imageOptions;
    /**
     * Backing list of the adapter. The fetch callback clears and refills it in place, so the
     * adapter's reference stays valid.
     */
    private List<AssVavBean> mDataList = new ArrayList<>();
    private List<MineFavGuessLike.DataEntity> mGuessList = new ArrayList<>();
    private com.mcxtzhang.commonadapter.lvgv.CommonAdapter commonAdapter;
    @Override
    public void initView() {
        setContentView(R.layout.activity_new_mine_favorite);
        initTitle("我的收藏");
        context=this;
        // Records the My_collection analytics event each time the screen is built.
        MobclickAgent.onEvent(context,"My_collection");
        imageOptions = new ImageOptions.Builder()//初始化imageOption对象
                .setRadius(DensityUtil.dip2px(8))//设置圆角，单位是相对尺寸。和原生的图片适配中的dp单位一样。
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setFailureDrawableId(R.drawable.ic_error)
                .build();
        rlNoRecord = (RelativeLayout) findViewById(R.id.rl_mine_favorite_no_record);
        // Kept hidden until a fetch decides whether the list is empty.
        rlNoRecord.setVisibility(View.GONE);
        btnGoCategory = (TextView) findViewById(R.id.tv_mine_favorite_go_favorite);
        btnGoCategory.setOnClickListener(this);

        ListView mListView = (ListView) findViewById(R.id.Mlistview);
        commonAdapter=new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<AssVavBean>(this, mDataList, R.layout.item_mine_newfavorite)
        {
            @Override
            public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder viewHolder, AssVavBean o, final int position) {

                // The row reads mDataList by position. The final copy lets the delete listener
                // send this row's pro_num.
                final AssVavBean bean = mDataList.get(position);
                viewHolder.setText(R.id.tv_name, bean.getBx_name());
                viewHolder.setText(R.id.tv_contant, bean.getBx_name());
                // The price is wrapped as a currency label; for example, a yh_money of 99 shows as
                // ¥99起.
                viewHolder.setText(R.id.tv_price, "¥"+bean.getYh_money() + "起");
                viewHolder.setText(R.id.tv_num, bean.getSale_num() + "人购买");

                // An image is bound only when cmp_path is non-empty. The path is appended to a
                // fixed host prefix and shown fit-centre, with the error drawable if loading
                // fails.
                if (!StringUtils.isEmpty(mDataList.get(position).getCmp_path())) {
                    ImageOptions opt = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_error)
                            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                            .build();
                    x.image().bind((ImageView) viewHolder.getView(R.id.image_head), "https://cdn.insurer.example/" + mDataList.get(position).getCmp_path(), opt);
                }
                // A tap on the row opens ProductDetailActivity, passing the row's pro_num as the
                // product_number extra.
                viewHolder.setOnClickListener(R.id.ll_favorite, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        final String pro_code = mDataList.get(position).getPro_num();
                        Intent intent = new Intent();
                        intent.setClass(context, ProductDetailActivity.class);
                        intent.putExtra("product_number", mDataList.get(position).getPro_num());
                        startActivity(intent);
                    }
                });

                // The swipe menu is closed first, so this row's view does not stay swiped open
                // once the list redraws.
                viewHolder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ((SwipeMenuLayout) viewHolder.getConvertView()).quickClose();

                        // The server drops the favourite (fav_edit switches it off), and the row
                        // leaves mDataList; the next onResume fetch replaces the list with the
                        // server's copy.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("enstr", UserStore.getEnstr(context));
                        params.put("pro_num", bean.getPro_num());
                        // There is no callback, so the server's reply is never checked and the row
                        // is removed locally whatever the outcome.
                        HttpUtils.post("https://newapi.insurer.example/v8_7/userfav/fav_edit", null, params);
                        // The item is removed by its bind-time position, and the redraw rebinds
                        // the remaining rows with their new positions.
                        mDataList.remove(position);
                        notifyDataSetChanged();
                    }
                });

            }
        };
        mListView.setAdapter(commonAdapter);
    }

    /**
     * Left empty because loading happens in onResume instead, so the list refreshes every time the
     * screen returns to the front.
     */
    @Override
    public void initData() {

    }

    /**
     * Shows the loading dialog and requests the favourites with the user's enstr, platform 2, API
     * version and app version. The callback always dismisses the dialog. When the request fails
     * (state false), nothing else changes, so the list keeps its previous contents.
     */
    private void getFavoriteData() {
        showLoadingDialog();
        String endstr = UserStore.getEnstr(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", endstr);
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://newapi.insurer.example/v8_7/userfav/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                dismissLoadingDialog();
                if (state) {
                    try {
                        Log.e("MineFavoriteActivity", (String) obj);
                        JSONObject object = new JSONObject((String) obj);
                        // Status 1000 marks success. For any other status, the response's data
                        // field is shown as a toast and the list is left unchanged.
                        if (object.optInt("status") == 1000) {
                            MineFavoriteData bean = GsonUtils.getInstance().getGson().fromJson((String) obj, MineFavoriteData.class);
                            if (bean.getData()!=null) {
                                // Only the first element of data is read. An empty data array or a
                                // missing sub-array throws here and ends in the catch block's
                                // empty state. Example: 2 ass_vav plus 3 pro_fav entries give a
                                // count of 5.
                                int assVavCount = bean.getData().get(0).getAss_vav().size();
                                int proFavCount = bean.getData().get(0).getPro_fav().size();
                                int count = assVavCount + proFavCount;
                                if (count > 0) {
                                    List<AssVavBean> list = new ArrayList<>();
                                    // ass_vav entries come first in display order, followed by the
                                    // converted pro_fav entries.
                                    list.addAll(bean.getData().get(0).getAss_vav());
                                    // Each pro_fav entry is copied field by field into a new
                                    // AssVavBean, so one adapter type can render both kinds. The
                                    // copies get the id "2".
                                    for (int i = 0; i < bean.getData().get(0).getPro_fav().size(); i++) {
                                        MineFavoriteData.DataBean.ProFavBean data = bean.getData().get(0).getPro_fav().get(i);
                                        AssVavBean ass = new AssVavBean();
                                        ass.setBx_name(data.getBx_name());
                                        ass.setSale_num(data.getSale_num());
                                        ass.setYh_money(data.getYh_money());
                                        ass.setTarget_num(data.getTarget_num());
                                        ass.setPro_num(data.getPro_num());
                                        ass.setDay_count(data.getDay_count());
                                        ass.setCmp_path(data.getCmp_path());
                                        ass.setBz_range(data.getBz_range());
                                        ass.setId("2");
                                        list.add(ass);
                                    }
                                    rlNoRecord.setVisibility(View.GONE);
                                    // The list is cleared and refilled rather than replaced,
                                    // because the adapter holds this same list object.
                                    mDataList.clear();
                                    mDataList.addAll(list);
                                    commonAdapter.notifyDataSetChanged();
                                } else {
                                    mDataList.clear();
                                    commonAdapter.notifyDataSetChanged();
                                    rlNoRecord.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mDataList.clear();
                                commonAdapter.notifyDataSetChanged();
                                rlNoRecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (Exception e) {
                        mDataList.clear();
                        commonAdapter.notifyDataSetChanged();
                        rlNoRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, params);

    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_mine_favorite_go_favorite:
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                // The tab-change event with index 1 is posted 80 ms after startActivity, through
                // rlNoRecord's message queue, rather than immediately.
                rlNoRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
                    }
                }, 80);
                break;
            default:
                break;
        }
    }
    /**
     * Refetches on every resume, so deletions and changes made on other screens show up when the
     * user returns. The analytics resume call is paired with the pause call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getFavoriteData();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
