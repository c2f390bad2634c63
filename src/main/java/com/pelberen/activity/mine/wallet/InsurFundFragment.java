/*
 * Shows the user's fund balance and its bill entries. initView binds the views and sets up the
 * recycler with a divider and an adapter. initData posts the session and version fields to the
 * fund endpoint. Its callback writes the balance into two text views and switches between the list
 * panel and the empty panel, depending on whether bill entries came back. onDestroyView unbinds
 * the views, so the callback checks a bound view for null before touching any of them.
 */
package com.pelberen.activity.mine.wallet;

import android.util.Log;
import android.view.View;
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
import com.pelberen.adapter.FundBillAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.fundetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.view.DividerDecoration;
import com.pelberen.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InsurFundFragment extends BaseFragment {

    @BindView(R.id.activity_wallet_tv_money)
    TextView activityWalletTvMoney;
    @BindView(R.id.mRecyclerView)
    MaxRecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_incomeDetail)
    TextView tvIncomeDetail;
    @BindView(R.id.rl_you_come_insur)
    RelativeLayout rlYouComeInsur;
    @BindView(R.id.tv_no_insur_money)
    TextView tvNoInsurMoney;
    @BindView(R.id.rl_Nocome_insur)
    LinearLayout rlNocomeInsur;
    Unbinder unbinder;

    private FundBillAdapter mAdapter;
    private List<fundetailData.DataBean.FundBillBean> mDataList = new ArrayList<>();

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_insur_fund;
    }

    @Override
    public void initView(View view) {
        // Binds against rootView from the base fragment, not the view parameter; the returned
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        DividerDecoration decoration = new DividerDecoration(1);
        decoration.setDividerHeight(1);
        decoration.setDividerColor(0xffdddddd);
        mRecyclerView.addItemDecoration(decoration);
        // Keeps the list from taking focus inside the surrounding scroll view.
        mRecyclerView.setFocusable(false);
        mAdapter = new FundBillAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        com.pelberen.utils.HttpUtils.request("https://api.wallet-app.example/v9_6/Withdraw/get_user_fund", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                dismissLoadingDialog();
                // A null view means onDestroyView has unbound the fields before the reply arrived;
                // the dialog is still dismissed first.
                if (rlNocomeInsur == null) {
                    return;
                }
                // There is no else branch: a network failure leaves both panels as they were and
                // shows nothing.
                if (isSuccess) {
                    try {
                        Log.e("CardVoluActivity", (String) obj);
                        JSONObject json = new JSONObject((String) obj);
                        int status = json.optInt("status");
                        if (status == 1000) {
                            fundetailData fundetailData = GsonUtils.getInstance().getGson().fromJson((String) obj, fundetailData.class);
                            // The same amount goes to both panels so that whichever one is visible
                            // shows it; for example, a fund_money of 12.50 shows as ¥12.50.
                            activityWalletTvMoney.setText("¥" + fundetailData.getData().getFund_money().getFund_money());
                            tvNoInsurMoney.setText("¥" + fundetailData.getData().getFund_money().getFund_money());
                            // A null or empty bill list selects the empty panel.
                            if (fundetailData.getData().getFund_bill() != null && fundetailData.getData().getFund_bill().size() > 0) {
                                rlYouComeInsur.setVisibility(View.VISIBLE);
                                rlNocomeInsur.setVisibility(View.GONE);
                                mDataList = fundetailData.getData().getFund_bill();
                                mAdapter.setData(mDataList);

                            } else {
                                rlYouComeInsur.setVisibility(View.GONE);
                                rlNocomeInsur.setVisibility(View.VISIBLE);

                            }
                        } else {
                            Toast.makeText(getActivity(), "" + json.optString("data"), Toast.LENGTH_SHORT).show();
                            rlYouComeInsur.setVisibility(View.GONE);
                            rlNocomeInsur.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        rlYouComeInsur.setVisibility(View.GONE);
                        rlNocomeInsur.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, map);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requires that initView has run, since unbinder is only assigned there.
        unbinder.unbind();
    }

}
