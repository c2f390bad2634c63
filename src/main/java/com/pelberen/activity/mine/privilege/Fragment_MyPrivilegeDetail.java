/*
 * Shows the privilege balance passed in as param1 and, on load, fetches the explanation text that
 * the question dialog displays. The title's instructions button toggles the refund card, and
 * tapping the card calls CheckConditionForRefund. That check shows a server message in a confirm
 * dialog leading to MyPrivilegeActivity with show_privilege_type 2, sends the user to
 * PerfectInfoActivity on status 1004, or toasts the server's data text. The bill-detail entry
 * opens the same activity with type 1, and the back area finishes the host. explainText, message,
 * messageDialog and isopen are shared between the click handler and the network callbacks.
 */
package com.pelberen.activity.mine.privilege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.mine.integral.MessageDialog;
import com.pelberen.activity.mine.personal.PerfectInfoActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.minecoins.MinePrivilegeContent;
import com.pelberen.model.minecoins.MinePrivilegeRefoundCheck;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ObservableScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyPrivilegeDetail extends FragmentBase {
    @BindView(R.id.privilege_price)
    TextView privilegePrice;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    Unbinder unbinder;
    @BindView(R.id.apply_tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.defound_card)
    ImageView defoundCard;
    private Activity mContext;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Mirrors whether the refund card is visible; the instructions click flips it and sets the
     * card to match.
     */
    private boolean isopen;
    /**
     * Overwritten with the server's message when the refund check returns status 1000, before the
     * confirm dialog shows it.
     */
    private String message = "您的特权会员未满一年，将扣除15%的手续费";
    private MessageDialog messageDialog;
    /**
     * Default text for the question dialog until RequestDataContent replaces it from a status 1000
     * response; a tap before that shows this default.
     */
    private String explainText = "3000元特权金可用于购买示例平台任意产品，享受8.8折优惠，期满1年，账户内剩余的特权金可免费提现；未满一年申请提现特权金的，按提现金额的15%收取服务费。";

    public static Fragment_MyPrivilegeDetail newInstance(String param1) {
        Fragment_MyPrivilegeDetail fragment = new Fragment_MyPrivilegeDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege_detail;
    }

    @Override
    public void initView(View view) {
        // The bindings must be in place before the view fields below are used; onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this,view);
        mContext = getActivity();
        tvBackTitleName.setText("我的特权金");
        privilegePrice.setText(mParam1);
        // Reset on each view creation so the card starts hidden even when the fragment's view is
        // rebuilt.
        isopen = false;
        if (isopen){
            defoundCard.setVisibility(View.VISIBLE);
        }else {
            defoundCard.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        RequestDataContent();
    }

    /**
     * Posts enstr and the version fields to myPrivilege. The callback treats data as the JSON body
     * string when result is true.
     */
    private void RequestDataContent() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        String url_content = "https://api.service.example/v8_7/UserVipCard/myPrivilege";
        HttpUtils.post(url_content, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean result) {
                // Dismissed before parsing, so a JSONException still leaves the loading dialog
                // closed.
                dismissLoadingDialog();
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            MinePrivilegeContent content = GsonUtils.getInstance().getGson().fromJson((String) data, MinePrivilegeContent.class);
                            explainText = content.getData().getExplainText();
                        }else {
                            // optString yields "" when the response has no data key, so the toast
                            // can be empty.
                            ToastUtils.show(jsonObject.optString("data")+"");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.privilege_question, R.id.defound_card, R.id.privilege_bill_detail, R.id.apply_rl_title_back, R.id.apply_rl_title_instructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privilege_question:
                messageDialog = new MessageDialog(mContext);
                // Shows whichever explainText is current, which is the default until the content
                // request has succeeded.
                messageDialog.show(0,"特权金说明",explainText);
                break;
            case R.id.defound_card:
                CheckConditionForRefund();
                break;
            case R.id.privilege_bill_detail:
                Intent intent = new Intent(mContext, MyPrivilegeActivity.class);
                intent.putExtra("show_privilege_type",1);
                startActivity(intent);
                break;
            case R.id.apply_rl_title_back:
                mContext.finish();
                break;
            case R.id.apply_rl_title_instructions:
                // Each tap flips between VISIBLE and INVISIBLE; INVISIBLE keeps the card's space
                // in the layout.
                isopen = ! isopen;
                if (isopen){
                    defoundCard.setVisibility(View.VISIBLE);
                }else {
                    defoundCard.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 检查是否可以申请退款
     */
    private void CheckConditionForRefund() {
        // Asks the server whether a refund may be requested. The callback dismisses the loading
        // dialog first, whatever the outcome.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(getActivity()));
        String url_content = "https://api.service.example/v8_7/UserVipCard/checkConditionForRefund";
        HttpUtils.post(url_content, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean result) {
                dismissLoadingDialog();
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        // Status 1000 shows the server's message in a confirm dialog, 1004 prompts
                        // for profile completion and opens PerfectInfoActivity, and anything else
                        // toasts the data text.
                        if (status == 1000) {
                            MinePrivilegeRefoundCheck check = GsonUtils.getInstance().getGson().fromJson((String) data, MinePrivilegeRefoundCheck.class);
                            message = check.getData().getMessage();
                            messageDialog = new MessageDialog(mContext);
                            messageDialog.show(1,"确定",message);
                            messageDialog.setConfirmListener(new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming opens MyPrivilegeActivity with
                                    // show_privilege_type 2, and the host activity stays open.
                                    Intent intent = new Intent(mContext, MyPrivilegeActivity.class);
                                    intent.putExtra("show_privilege_type",2);
                                    startActivity(intent);
                                    messageDialog.dismiss();
                                }
                            });
                        }else if (status == 1004){
                            ToastUtils.show("请完善个人资料");
                            startActivity(new Intent(mContext,PerfectInfoActivity.class));
                        }else {
                            ToastUtils.show(jsonObject.optString("data")+"");
                        }
                        // Hides the card after every parsed response. The null check covers a
                        // reply that arrives after the view bindings have been cleared.
                        if (defoundCard != null) {
                            defoundCard.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // On a failed request the card keeps its current visibility.
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

}
