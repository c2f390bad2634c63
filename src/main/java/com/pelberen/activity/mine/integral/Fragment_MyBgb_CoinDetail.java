/*
 * Shows the user's coin balance and frozen amount above a tabbed pager of detail lists, filled
 * from a single server request. initView binds the views with ButterKnife, wires the title bar's
 * back and rules buttons and stores mContext; initData starts RequestData. A status-1000 reply is
 * parsed with Gson into the balance texts and a new pager adapter. A failed request reveals the
 * error panel, whose retry button calls RequestData again. mDataList is shared between the
 * response handler and CoinDetailPagerAdapter: its size is the page count.
 */
package com.pelberen.activity.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.minecoins.MyBgbCoinsDetailList;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyBgb_CoinDetail extends BaseFragment {

    @BindView(R.id.tv_coins_num)
    TextView tvCoinsNum;
    @BindView(R.id.tv_coins_stauts)
    TextView tvCoinsStauts;
    @BindView(R.id.tab_coin_detail)
    TabLayout tabCoinDetail;
    @BindView(R.id.pager_coin_detail)
    ViewPager pagerCoinDetail;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;
    /**
     * Page titles read by CoinDetailPagerAdapter; it has to be filled before the adapter is
     * attached, since getCount reads its size.
     */
    private List<String> mDataList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";

    /**
     * Holds the string given to newInstance, restored from the arguments Bundle in onCreate.
     */
    private String mParam1;
    private FragmentActivity mContext;

    Unbinder unbinder;

    public Fragment_MyBgb_CoinDetail() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment Fragment_MyBgb_CoinDetail.
     */
    public static Fragment_MyBgb_CoinDetail newInstance(String param1) {
        // Arguments travel in a Bundle rather than a constructor so they survive the framework
        // recreating the fragment through the empty constructor.
        Fragment_MyBgb_CoinDetail fragment = new Fragment_MyBgb_CoinDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        StatusBarUtils.setLightStatusBar(getActivity(), true);
        RequestData();
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // RequestData reads mContext to fetch the stored token, so this must be set before the
        // first request runs.
        mContext = getActivity();

        TextView top_bar_title = (TextView) view.findViewById(R.id.titleBar_back_rightText_tv_centerText);
        top_bar_title.setText("");
        view.findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.titleBar_back_rightText_tv_rightTextaa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Bgb_RulesActivity.class));
            }
        });
        View bar_layout = view.findViewById(R.id.title_bar_layout);
        // Alpha 0 makes the title bar fully transparent, so whatever lies beneath it shows
        // through.
        bar_layout.setBackgroundColor(Color.argb(0,0,0,0));
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_bgb_coin;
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
        // Unbinding nulls every bound view field, which is what the response callback's null check
        // relies on.
        unbinder.unbind();
    }

    /**
     * Each page is a Fragment_MyBgb_CoinDetail_List built from its position, so positions 0, 1 and
     * 2 become list types 0, 1 and 2. FragmentPagerAdapter only calls getItem when no fragment for
     * that position already exists.
     */
    private class CoinDetailPagerAdapter extends FragmentPagerAdapter{

        private CoinDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment_MyBgb_CoinDetail_List.newInstance(position);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDataList.get(position);
        }
    }

    /**
     * Retry runs the same request again from the start, including the loading dialog.
     */
    @OnClick(R.id.load_error_bt)
    public void onViewClicked() {
        RequestData();
    }

    private void RequestData() {
        // The dialog is dismissed first thing in the callback, on success and failure alike.
        showLoadingDialog();
        String enStr = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enStr);
        params.put("type", "0");

        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(getContext()));

        HttpUtils.post("https://newapi.coins.example/v9_6/IntegralDetail/index", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean success) {
                // Dismissing before the null check means the dialog is closed even when the view
                // is already gone.
                dismissLoadingDialog();
                // After onDestroyView the unbinder has set loadErrorLl to null, so a reply that
                // arrives late is dropped here instead of touching released views.
                if (loadErrorLl == null) {
                    return;
                }

                if (success) {
                    Logger.i("", data.toString());
                    loadErrorLl.setVisibility(View.GONE);
                    try {
                        // The body is parsed twice: once as a JSONObject only to read status, then
                        // whole by Gson into the model. A malformed body throws JSONException,
                        // which is only printed, so no error panel appears.
                        JSONObject json = new JSONObject((String) data);

                        int status = json.optInt("status");

                        // Only status 1000 fills the page; any other status shows the reply's
                        // "data" field as a toast and leaves the pager untouched.
                        if (status == 1000) {
                            MyBgbCoinsDetailList bean = GsonUtils.getInstance().getGson().fromJson((String) data, MyBgbCoinsDetailList.class);

                            if (bean.getData() != null) {
                                loadErrorLl.setVisibility(View.GONE);

                                // Without user_info the balance texts keep their previous values,
                                // but the tabs are still built.
                                if (bean.getData().getUser_info() != null) {
                                    tvCoinsStauts.setText(bean.getData().getUser_info().getFrozen_integral() + "白鸽币冻结中");
                                    // Concatenating with "" turns whatever getIntegral returns
                                    // into a String for setText.
                                    tvCoinsNum.setText(bean.getData().getUser_info().getIntegral() + "");
                                }

                                // one entry per tab, titles left blank; a reload starts again from none
                                mDataList.clear();
                                mDataList.add("");
                                mDataList.add("");
                                mDataList.add("");

                                // A fresh adapter is built on every successful reply. The child
                                // fragment manager ties the page fragments to this fragment's
                                // lifecycle.
                                CoinDetailPagerAdapter pagerAdapter = new CoinDetailPagerAdapter(getChildFragmentManager());
                                pagerCoinDetail.setAdapter(pagerAdapter);

                                // setupWithViewPager creates one tab per page from getPageTitle,
                                // so three tabs appear.
                                tabCoinDetail.setupWithViewPager(pagerCoinDetail);

                            }

                        } else {
                            ToastUtils.show("" + json.optString("data"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request shows the error panel and its retry button, and clears the
                    // message text.
                    loadErrorLl.setVisibility(View.VISIBLE);
                    loadErrorBt.setVisibility(View.VISIBLE);
                    loadErrorTv.setText("");

                }
            }
        }, params);
    }
}
