/*
 * Shows the points mall: the user's balance, avatar, phone and verification state above a
 * two-column grid of goods. initView binds the views, sets the title and the transparent title
 * bar, and wires the more menu and grid clicks. It also stores the host activity in mContext,
 * which RequestData and the adapter use, so initView must precede initData. Each initData,
 * including the one on every resume, posts a request. On status 1000 the response is parsed with
 * Gson and fills the header and mDataList. That list is shared by the adapter and the click
 * listener, so grid positions index the same items in both.
 */
package com.pelberen.activity.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.minecoins.MyBgbCoinsMall;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.LineGridView;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.MoreMenuDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * 积分商城
 */
public class Fragment_MyBgbDetail extends BaseFragment {

    /**
     * Bundle key used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Grid of goods; receives an adapter and an item-click listener like an AdapterView.
     */
    @BindView(R.id.ll_my_bgb_coin_list)
    LineGridView mRecyclerView;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.title_bar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.image_logo_me)
    CircleImageView imageLogoMe;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_ingrner)
    TextView tvIngrner;

    private Unbinder unbinder;
    /**
     * Host activity, captured in initView and used for the request token, inflation, image loading
     * and intents.
     */
    private FragmentActivity mContext;
    /**
     * Same list object the adapter wraps, so click positions map directly to the drawn cells.
     */
    private List<MyBgbCoinsMall.DataBean.ProListBean> mDataList = new ArrayList<>();
    /**
     * Set from the response's is_auth flag.
     */
    private boolean isAuth;


    /**
     * Shows the loading dialog, sends the token plus fixed version and platform fields, and fills
     * the views from the callback.
     */
    private void RequestData() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("enstr", enstr);
        mParams.put("platform", "2");
        mParams.put("api_version", "v9_6");
        // The installed app's version name is sent alongside the fixed API version.
        mParams.put("app_version", AppUtils.getVersionName(getContext()));

        HttpUtils.request("https://api.points-app.example/v9_6/IntegralGoods/index", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                // Dismissed first so the dialog closes on failure, on a non-1000 status and when
                // the view is gone.
                dismissLoadingDialog();
                // tvIngrner is nulled by unbind in onDestroyView; a response arriving after the
                // view is destroyed stops here instead of touching cleared views.
                if (tvIngrner == null) {
                    return;
                }
                // A failed request shows nothing beyond closing the dialog, and the grid keeps its
                // previous items.
                if (isSuccess) {
                    Logger.d("星云币-商城 data", object.toString());
                    try {
                        // The body is parsed twice: once as JSONObject to read status, and again
                        // with Gson into the full model.
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status = jsonObject.optInt("status");
                        // On any other status, the response's "data" field is shown as a toast;
                        // optString yields "" when the field is missing.
                        if (status == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            MyBgbCoinsMall myCoins = gson.fromJson((String) object, MyBgbCoinsMall.class);
                            // A null data object leaves the header and grid unchanged.
                            if (null != myCoins.getData()) {
                                String integral = myCoins.getData().getUser_info().getIntegral();
                                // A missing balance is shown as "0" rather than left blank.
                                if (integral != null) {
                                    tvIngrner.setText(integral);
                                } else {
                                    tvIngrner.setText("0");
                                }
                                // The avatar field is a relative path, joined to a fixed host
                                // prefix before loading.
                                ImageLoader.loadAvatar(getActivity(), "https://cdn.points-app.example/" + myCoins.getData().getUser().getMain_headimgurl(), imageLogoMe);
                                tvName.setText(myCoins.getData().getUser().getTel());
                                // Only is_auth == 1 counts as verified; any other value shows the
                                // unverified label.
                                if (myCoins.getData().getUser_info().getIs_auth() == 1) {
                                    isAuth = true;
                                    tvAuth.setText("已实名");
                                } else {
                                    isAuth = false;
                                    tvAuth.setText("未实名");
                                }
                                List<MyBgbCoinsMall.DataBean.ProListBean> pro_list = myCoins.getData().getPro_list();
                                // Cleared only once new goods arrived: a resume never appends them
                                // twice, and a failed reload keeps the list the grid shows.
                                mDataList.clear();
                                // 奇数个商品时补一个空白项，使两列网格对齐
                                if (pro_list.size() % 2 != 0) {
                                    // Example: 5 goods are copied and a blank item is inserted at
                                    // index 5, giving 6 cells or 3 full rows of 2; 4 goods are
                                    // copied as-is.
                                    mDataList.addAll(pro_list);
                                    mDataList.add(pro_list.size(), new MyBgbCoinsMall.DataBean.ProListBean());
                                } else {
                                    mDataList.addAll(pro_list);
                                }
                                // A fresh adapter is set on every successful load, wrapping
                                // mDataList itself rather than a copy.
                                ProductGridAdapter mAdapter = new ProductGridAdapter(mDataList);
                                mRecyclerView.setAdapter(mAdapter);

                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mParams);
    }


    /**
     * Adapter over the shared list; getView inflates a new cell on every call without reusing
     * convertView.
     */
    private class ProductGridAdapter extends BaseAdapter {
        private List<MyBgbCoinsMall.DataBean.ProListBean> items;

        public ProductGridAdapter(List<MyBgbCoinsMall.DataBean.ProListBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_coins_pointcards, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_my_coins_pointcards_thumb1);
            TextView tv_title = (TextView) convertView.findViewById(R.id.item_my_coins_pointcards_title1);
            TextView tv_des = (TextView) convertView.findViewById(R.id.item_my_coins_pointcards_coins1);
            TextView tv_des2 = (TextView) convertView.findViewById(R.id.item_my_coins_pointcards_coins2);
            MyBgbCoinsMall.DataBean.ProListBean proListBean = items.get(position);
            // An item whose id StringUtils.isEmpty reports empty, such as the padding item, is
            // drawn as a blank white cell.
            if (StringUtils.isEmpty(items.get(position).getId())) {
                tv_title.setText("");
                tv_des.setText("");
                tv_des2.setText("");
                imageView.setImageResource(R.drawable.shape_white);
            } else {
                tv_title.setText(proListBean.getName());
                // Name and point price come straight from the item; the image loads from the
                // item's image path.
                tv_des.setText(proListBean.getIntegral());
                com.pelberen.utils.imgutils.ImageLoader.loadImage(mContext, proListBean.getImg_path(),
                        imageView);

            }
            return convertView;
        }


    }

    /**
     * Taps on real items open MyBgbCoinActivity with type 3 and the item's id; blank padding cells
     * are ignored.
     */
    private void initRecycle(View view) {
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (StringUtils.isEmpty(mDataList.get(position).getId())) {
                    return;
                }
                Intent intent = new Intent(mContext, MyBgbCoinActivity.class);
                intent.putExtra("show_coin_type", 3);
                // Integer.parseInt throws NumberFormatException if the id is not a decimal
                // integer.
                intent.putExtra("show_coin_card_id", Integer.parseInt(mDataList.get(position).getId()));
                startActivity(intent);
            }
        });
    }


    public Fragment_MyBgbDetail() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment Fragment_MyBgbDetail.
     */
    public static Fragment_MyBgbDetail newInstance(String param1) {
        Fragment_MyBgbDetail fragment = new Fragment_MyBgbDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also called from onResume, so each return to this screen refetches the mall.
     */
    @Override
    public void initData() {
        RequestData();
    }

    @Override
    public void initView(View view) {
        // The returned Unbinder is kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        this.mContext = getActivity();
        mScrollView.smoothScrollTo(0, 0);
        titleBarBackRightTextTvCenterText.setText("星云商城");
        // Each tap builds a new menu dialog; the first entry opens MyBgbCoinActivity with type 1,
        // the second opens BgbDoTaskActivity, and both dismiss it first.
        view.findViewById(R.id.titleBar_back_rightText_tv_rightText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MoreMenuDialog dialog = new MoreMenuDialog(getActivity());
                dialog.show();
                dialog.setMenuTexts("兑换记录", "赚星云币");
                dialog.setOnFirstClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), MyBgbCoinActivity.class);
                        intent.putExtra("show_coin_type", 1);
                        startActivity(intent);
                    }
                });
                dialog.setOnSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), BgbDoTaskActivity.class));
                    }
                });

            }
        });
        // Alpha 0 makes the title bar fully transparent over the scroll content.
        titleBarLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
            }
        });
        // Must run after binding, since it sets a listener on mRecyclerView.
        initRecycle(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the RequestData callback checks before updating views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume; the clear-before-add in RequestData keeps items from
        // doubling.
        initData();
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                // Closes the whole hosting activity, not just this fragment.
                mContext.finish();
                break;


        }
    }
    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_bgb_coin_detail;
    }
}
