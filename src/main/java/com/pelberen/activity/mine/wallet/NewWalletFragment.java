/*
 * Shows the user's wallet: a total balance, an optional frozen-coin line, and a list of money
 * records that opens a detail page when tapped. initView binds the views and sets up the list and
 * the frozen-coin help dialog. initData and onResume each send two requests through ApiClient,
 * whose replies come back as Messages to walletHandler and moneyDetailHandler. onDestroyView
 * clears the bound views through unbinder, so each handler checks a bound view for null before
 * touching the layout. The detail request opens a loading dialog that only moneyDetailHandler
 * dismisses.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.adapter.WalletDetailAdapter;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.MoneyDetailData;
import com.pelberen.model.WalletData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerDecoration;
import com.pelberen.view.MaxRecyclerView;
import com.pelberen.view.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWalletFragment extends BaseFragment {
    @BindView(R.id.activity_wallet_tv_money)
    TextView activityWalletTvMoney;
    @BindView(R.id.mRecyclerView)
    MaxRecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_incomeDetail)
    TextView tvIncomeDetail;
    @BindView(R.id.rl_you_come)
    RelativeLayout rlYouCome;
    @BindView(R.id.tv_no_wallet_money)
    TextView tvNoWalletMoney;

    @BindView(R.id.activity_wallet_tv_frozen_money)
    TextView activity_wallet_tv_frozen_money;
    @BindView(R.id.activity_wallet_tv_frozen_ll)
    LinearLayout activity_wallet_tv_frozen_ll;
    @BindView(R.id.activity_wallet_tv_frozen_help)
    ImageView activity_wallet_tv_frozen_help;
    @BindView(R.id.rl_Nocome)
    LinearLayout rlNocome;

    /**
     * Last parsed detail reply. The item-click listener reads orders from it, so its list must
     * match what the adapter shows.
     */
    private MoneyDetailData moneyDetailData;
    /**
     * Last parsed balance reply. It stays null until walletHandler receives status 1000 or 1004,
     * and getWaletData exposes it.
     */
    private WalletData walletData;
    private String withdraw_limit;
    private WalletDetailAdapter mAdapter;
    /**
     * Each detail reply replaces this rather than filling it: it then points at moneyDetailData's
     * own list.
     */
    private List<MoneyDetailData.DataEntity> mDataList = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Requests the balance, and the reply goes to walletHandler. It sends the same four parameters
     * as getMoneyDetailData but opens no loading dialog.
     */
    private void getWalletData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersionName(getActivity()));
        ApiClient.getInstance().getWalletInfo(map, walletHandler);
    }

    public void getMoneyDetailData() {
        // moneyDetailHandler dismisses this on every path, including when the view is already
        // gone.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersionName(getActivity()));
        ApiClient.getInstance().getMoneyDetail(map, moneyDetailHandler);
    }

    /**
     * Returns the last balance reply, or null if none has arrived yet.
     */
    public WalletData getWaletData() {
        return walletData;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_wallet;
    }

    @Override
    public void initView(View view) {
        // Must come first, because every call below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        DividerDecoration divider = new DividerDecoration(1);
        divider.setOrientation(1);
        divider.setDividerColor(0xffdddddd);
        mRecyclerView.addItemDecoration(divider);
        // Keeps the list from taking focus, which could scroll the surrounding ScrollView away
        // from the top; scrollTo then starts the page at the top.
        mRecyclerView.setFocusable(false);
        mAdapter = new WalletDetailAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        scrollView.scrollTo(0, 0);
        mAdapter.setOnItemClickListener(new WalletDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(getActivity(), WithdrawDetailWebActivity.class);
                // position indexes moneyDetailData's list, which is the same list given to the
                // adapter, so a tap only works after a detail reply with records has arrived.
                intent.putExtra("order_id",moneyDetailData.getData().get(position).getOrder_sn());
                startActivity(intent);
            }
        });


        /**
         * 冻结金额帮助
         */
        activity_wallet_tv_frozen_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title asks when coins are frozen. The text gives two cases: during a
                // withdrawal request until it is paid out, and coins from the staff-benefit
                // channel until their unfreeze time passes.
                final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), "什么情况下金币处于冻结状态？", "1、申请提现时，提交提现申请后，金币将暂时处于冻结状态，等待提现到账后，金币将自动扣除。\n" +
                        "2、员工福利渠道获得的金币，还未到后台发放金币时设置的解冻时间，将处于冻结状态，等待解冻时间到达，金币将自动解冻；", "我知道了", false);
                // The dialog's single button only closes it, and the cancel callback does nothing.
                dialog.setOnConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(View v) {

                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        // Sends both requests back to back; their handlers update separate parts of the layout.
        getWalletData();
        getMoneyDetailData();
    }

    private Handler moneyDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // unbind nulls rlNocome, so a reply that arrives after onDestroyView only closes the
            // loading dialog.
            if (rlNocome == null) {
                dismissLoadingDialog();
                return false;
            }
            // Any what value other than 1000 is handled below as a network error.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d("NewWalletFragment", "moneyDetailHandler---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Status 1000 with a non-empty data list shows the list; status 1000 with null
                    // or empty data, or any other status, shows the empty layout. Example: status
                    // 1000 with three records makes rlYouCome visible and gives the adapter those
                    // three records.
                    if (obj.optInt("status") == 1000) {
                        moneyDetailData = GsonUtils.getInstance().getGson().fromJson(result, MoneyDetailData.class);
                        if (moneyDetailData.getData() != null && moneyDetailData.getData().size() > 0) {
                            rlYouCome.setVisibility(View.VISIBLE);
                            rlNocome.setVisibility(View.GONE);
                            mDataList = moneyDetailData.getData();
                            mAdapter.setData(mDataList);
                        } else {
                            rlNocome.setVisibility(View.VISIBLE);
                            rlYouCome.setVisibility(View.GONE);
                        }
                    } else {
                        // The toast text is the server's data field.
                        Toast.makeText(getActivity(), obj.optString("data"), Toast.LENGTH_SHORT).show();
                        rlNocome.setVisibility(View.VISIBLE);
                        rlYouCome.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves both layouts as they were, and the dialog is still
                    // dismissed below.
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showNetworkErrorToast("网络连接错误");
                rlNocome.setVisibility(View.VISIBLE);
                rlYouCome.setVisibility(View.GONE);
            }
            dismissLoadingDialog();
            return false;
        }
    });
    private Handler walletHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                try {
                    Log.e("余额", data);
                    JSONObject obj = new JSONObject(data);
                    // Status 1004 is accepted the same as 1000. Any other status changes nothing
                    // and shows no message.
                    if (obj.optInt("status") == 1000 || obj.optInt("status") == 1004) {
                        walletData = GsonUtils.getInstance().getGson().fromJson(data, WalletData.class);
                        // walletData is stored before this check, so getWaletData sees the reply
                        // even after the view has been destroyed.
                        if (activityWalletTvMoney == null) {
                            return false;
                        }
                        if (walletData != null) {
                            String all_money = walletData.getData().getAll_money();
                            withdraw_limit = walletData.getData().getWithdraw_limit();
                            activityWalletTvMoney.setText("¥" + all_money);

                            // The same total goes into both balance labels, one in the records
                            // layout and one in the empty layout.
                            tvNoWalletMoney.setText("¥" + all_money);// 无收益的钱包余额
                            //判断是否冻结金币，有则显示
                            if (walletData.getData().getFrozen_money().equals("0") || walletData.getData().getFrozen_money().equals("0.00")) {
                                // Taken only when frozen_money is exactly "0" or "0.00". Any other
                                // string, for example "12.50", shows the row as 其中￥12.50金币冻结中.
                                activity_wallet_tv_frozen_ll.setVisibility(View.GONE);
                            } else {
                                activity_wallet_tv_frozen_ll.setVisibility(View.VISIBLE);
                                activity_wallet_tv_frozen_money.setText("其中￥" + walletData.getData().getFrozen_money() + "金币冻结中");
                            }

                        } else {
                            // Fallback when no wallet object was parsed: both labels show ¥0.00.
                            activityWalletTvMoney.setText("¥" + "0.00");

                            tvNoWalletMoney.setText("¥" + "0.00");// 无收益的钱包余额
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showNetworkErrorToast("网络连接错误");
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The null checks in both handlers rely on this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Refreshes the balance and the records each time the fragment resumes, in addition to the
        // calls from initData.
        super.onResume();
        //刷新余额
        getWalletData();
        getMoneyDetailData();
    }
}
