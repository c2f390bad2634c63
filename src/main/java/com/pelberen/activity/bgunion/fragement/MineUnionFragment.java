/*
 * Shows the union user's personal center: profile, revenue totals, today's figures and order
 * counts come from one endpoint, while bank-card and contract details come from another. initView
 * binds the views and registers the fragment with EventBus, and initData then fires both POST
 * requests, whose callbacks fill the views or store the userInfo field. userInfo is shared state
 * read later by the bank-card and contract taps, so those taps do nothing until its reply has
 * arrived. Data is fetched again after a matching UnionEvent or after the bank-card binding screen
 * returns RESULT_OK. Taps otherwise open native screens, open web pages in BGAllianceActivity, or
 * post EventBus events for other subscribers.
 */
package com.pelberen.activity.bgunion.fragement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.BgUnionStudyOnlineActivity;
import com.pelberen.activity.bgunion.UnionBindBankCardActivity;
import com.pelberen.activity.bgunion.UnionMyBankCardActivity;
import com.pelberen.activity.bgunion.UnionPersonInfoActivity;
import com.pelberen.activity.bgunion.event.UnionEvent;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.UnionMineCenter;
import com.pelberen.model.UnionUserInfo;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.dialog.ConfirmDialog9;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineUnionFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_union;
    }

    private View ll_contract;
    private View ll_invite_friend;
    private View ll_myteam;
    /**
     * Filled only by a successful getUnionUserInfo reply and stays null until then; the bank-card
     * and contract-preview taps check it and do nothing while it or its data is null.
     */
    private UnionUserInfo userInfo;
    private View tv_contract_look;
    /**
     * Kept as a field rather than a local because the permission callback reads it after the click
     * handler has returned; each preview tap overwrites it.
     */
    private String contract_url;
    /**
     * Built from the contract id and ext joined with no separator, then passed to PdfViewer
     * together with contract_url.
     */
    private String contract_title;
    private CircleImageView ivCircleImageView;
    private TextView unionAccountName;
    private CircleImageView ivHead;
    private TextView tvUnionName;
    private ImageView ivUserLevel;
    private TextView tv_total_revenue;
    private TextView tv_In_settlement;
    private TextView tv_can_settlement;
    private TextView tv_has_settled;
    private TextView tv_today_invite;
    private TextView tv_today_order;
    private TextView tv_today_earning;
    /**
     * Going by updateRevenueInfo, tv_guarantee_num shows the unpaid count, tv_wait_num the renewal
     * count and tv_renewal_num the expired count, so the view names do not match the fields they
     * display.
     */
    private TextView tv_guarantee_num;
    private TextView tv_wait_num;
    private TextView tv_renewal_num;

    /**
     * Starts both requests at once with no ordering between them; only getUserInfo shows the
     * loading dialog, so the dialog may close before userInfo is set.
     */
    @Override
    public void initData() {
        //获取联盟用户信息
        getUserInfo();
        getUnionUserInfo();
    }

    /**
     * Delivered on the main thread because initData touches the loading dialog; only the two
     * listed actions trigger a full refetch, and every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bankEvent(UnionEvent unionEvent) {
        if ("union_bank".equals(unionEvent.getAction()) || "union_mine_update".equals(unionEvent.getAction())) {
            initData();
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void initView(View view) {
        // Registration happens here and unregistration in onDestroy, so events can reach this
        // fragment for as long as it lives.
        EventBus.getDefault().register(this);
        ivCircleImageView = view.findViewById(R.id.iv_union_head_img);
        unionAccountName = view.findViewById(R.id.tv_union_account_name);

        ll_myteam = view.findViewById(R.id.ll_myteam);
        ll_myteam.setOnClickListener(this);
        ll_contract = view.findViewById(R.id.ll_contract);
        ll_invite_friend = view.findViewById(R.id.ll_invite_friend);

        tv_contract_look = view.findViewById(R.id.tv_contract_look);
        tv_contract_look.setOnClickListener(this);
        view.findViewById(R.id.ll_person_info).setOnClickListener(this);
        view.findViewById(R.id.tv_contract_download).setOnClickListener(this);
        view.findViewById(R.id.ll_my_collection).setOnClickListener(this);
        view.findViewById(R.id.ll_my_bank_card).setOnClickListener(this);
        view.findViewById(R.id.ll_invite_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_study_online).setOnClickListener(this);

        ivHead = view.findViewById(R.id.iv_head);
        tvUnionName = view.findViewById(R.id.tv_union_name);
        ivUserLevel = view.findViewById(R.id.iv_user_lvel);

        // The total revenue value view is both a click target and the text set in
        // updateRevenueInfo, so it opens the same property page as its title.
        view.findViewById(R.id.tv_total_revenue_title).setOnClickListener(this);
        view.findViewById(R.id.tv_total_revenue).setOnClickListener(this);
        tv_total_revenue = view.findViewById(R.id.tv_total_revenue);
        tv_In_settlement = view.findViewById(R.id.tv_In_settlement);
        tv_can_settlement = view.findViewById(R.id.tv_can_settlement);
        tv_has_settled = view.findViewById(R.id.tv_has_settled);

        view.findViewById(R.id.ll_in_settlement).setOnClickListener(this);
        view.findViewById(R.id.ll_can_settlement).setOnClickListener(this);
        view.findViewById(R.id.ll_has_settled).setOnClickListener(this);

        tv_today_invite = view.findViewById(R.id.tv_today_invite);
        tv_today_order = view.findViewById(R.id.tv_today_order);
        tv_today_earning = view.findViewById(R.id.tv_today_earning);

        view.findViewById(R.id.ll_today_invite).setOnClickListener(this);
        view.findViewById(R.id.ll_today_order).setOnClickListener(this);
        view.findViewById(R.id.ll_today_earning).setOnClickListener(this);


        tv_guarantee_num = view.findViewById(R.id.tv_guarantee_num);
        tv_wait_num = view.findViewById(R.id.tv_wait_num);
        tv_renewal_num = view.findViewById(R.id.tv_renewal_num);

        view.findViewById(R.id.tv_all_order).setOnClickListener(this);
        view.findViewById(R.id.rl_waitpay).setOnClickListener(this);
        view.findViewById(R.id.rl_repay).setOnClickListener(this);
        view.findViewById(R.id.rl_failorder).setOnClickListener(this);
        view.findViewById(R.id.iv_myteam).setOnClickListener(this);
        view.findViewById(R.id.iv_mycustom).setOnClickListener(this);
        view.findViewById(R.id.ll_study_online_new).setOnClickListener(this);
        view.findViewById(R.id.ll_my_collection_new).setOnClickListener(this);
        view.findViewById(R.id.ll_my_server).setOnClickListener(this);
        view.findViewById(R.id.ll_wchar_shop).setOnClickListener(this);
    }

    /**
     * 获取用户个人中心数据
     */
    private void getUserInfo() {
        // Closed again at the start of the callback, whatever the outcome.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));

        HttpUtils.post("https://api.app.example/v9_6/League/userCenter", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                Logger.d("联盟个人信息" + data.toString());

                if (isSuccess) {

                    try {
                        // The reply is parsed twice: once as a JSONObject to read status, and once
                        // with Gson into UnionMineCenter to fill the views.
                        JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("" + jsonObject);
                        // Only a status of 1000 leads to the Gson parse; any other status shows
                        // the reply's data field as a toast instead.
                        if (jsonObject.optInt("status") == 1000) {
                            UnionMineCenter unionMineCenter = GsonUtils.getInstance().getGson().fromJson((String) data, UnionMineCenter.class);

                            UnionMineCenter.DataBean unionDataBean = unionMineCenter.getData();
                            // A reply without a data object leaves the views as they were.
                            if (unionDataBean != null) {
                                setUIData(unionDataBean);
                            }

                        } else {
                            ToastUtils.showToast("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only printed; the views and the user
                        // see no change.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showToast("");
                }
            }
        }, map);
    }

    /**
     * 获取联盟用户资料（银行卡、合同）
     */
    private void getUnionUserInfo() {
        // No loading dialog here, so this request runs silently beside getUserInfo.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));

        HttpUtils.post("https://api.app.example/v9_6/League/getUserInfo", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        if (new JSONObject((String) data).optInt("status") == 1000) {
                            // A reply with any other status, or a failed request, keeps the
                            // previous userInfo, which stays null on a first load.
                            userInfo = GsonUtils.getInstance().getGson().fromJson((String) data, UnionUserInfo.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     * 将合同发送至指定邮箱
     *
     * @param email 收件邮箱
     */
    private void sendUserContract(String email) {
        // The loading dialog is closed when the reply comes, on success or failure.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("email", email);

        HttpUtils.post("https://api.app.example/v9_6/League/sendUserContract", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        // Both branches show the reply's data field, so the server text is the
                        // user's only sign of the result; a failed request shows nothing.
                        if (json.optInt("status") == 1000) {
                            ToastUtils.showToast("" + json.optString("data"));

                        } else {
                            ToastUtils.showToast("" + json.optString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);

    }

    /**
     * The profile part is skipped when the user info bean is null, but the revenue part is always
     * applied.
     */
    private void setUIData(UnionMineCenter.DataBean unionDataBean) {
        UnionMineCenter.DataBean.UserInfoBean userInfoBean = unionDataBean.getUserInfo();
        updateUserInfo(userInfoBean);
        updateRevenueInfo(unionDataBean);
    }

    /**
     * Fills the four settlement amounts, the three today figures and the three order badges, with
     * the text passed exactly as the server sent it.
     */
    private void updateRevenueInfo(UnionMineCenter.DataBean unionDataBean) {
        UnionMineCenter.DataBean.SettleInfoBean settleInfoBean = unionDataBean.getSettleInfo();
        UnionMineCenter.DataBean.TodayDataBean todayDataBean = unionDataBean.getTodayData();
        UnionMineCenter.DataBean.OrderDataBean orderDataBean = unionDataBean.getOrderData();

        tv_total_revenue.setText(settleInfoBean.getAll_money());
        tv_In_settlement.setText(settleInfoBean.getSettled_ing_money());
        tv_can_settlement.setText(settleInfoBean.getNo_settled_money());
        tv_has_settled.setText(settleInfoBean.getSettled_money());


        tv_today_invite.setText(todayDataBean.getInvite_user());
        tv_today_order.setText(todayDataBean.getValid_order());
        tv_today_earning.setText(todayDataBean.getOrder_rebate());

        // Each badge is handled the same way: an empty count leaves the badge untouched, a count
        // of 0 hides it, and any other count shows it. For example, "7" shows "7" and "0" hides a
        // badge whose text becomes "0".
        if (!StringUtils.isEmpty(orderDataBean.getUnpaid_count())) {
            int s = Integer.valueOf(orderDataBean.getUnpaid_count());
            if (s == 0) {
                tv_guarantee_num.setVisibility(View.GONE);
            } else {
                tv_guarantee_num.setVisibility(View.VISIBLE);
            }
            // Counts above 99 are capped, so "150" is shown as "99+" while "99" is shown as is.
            tv_guarantee_num.setText(s > 99 ? "99+" : s + "");
        }

        if (!StringUtils.isEmpty(orderDataBean.getRenewal_count())) {
            int s = Integer.valueOf(orderDataBean.getRenewal_count());
            if (s == 0) {
                tv_wait_num.setVisibility(View.GONE);
            } else {
                tv_wait_num.setVisibility(View.VISIBLE);
            }
            tv_wait_num.setText(s > 99 ? "99+" : s + "");
        }
        if (!StringUtils.isEmpty(orderDataBean.getExpired_count())) {
            int s = Integer.valueOf(orderDataBean.getExpired_count());
            if (s == 0) {
                tv_renewal_num.setVisibility(View.GONE);
            } else {
                tv_renewal_num.setVisibility(View.VISIBLE);
            }
            tv_renewal_num.setText(s > 99 ? "99+" : s + "");

        }

    }

    /**
     * Loads the head image into ivHead and sets the name and level badge; ivCircleImageView and
     * unionAccountName are bound in initView but never filled here.
     */
    private void updateUserInfo(UnionMineCenter.DataBean.UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        ImageLoader.load(getActivity(), userInfoBean.getHead_img_url(), ivHead);
        tvUnionName.setText(userInfoBean.getName());
        // Matches the level as a string, so "1", "2" and "3" each pick their own drawable.
        switch (userInfoBean.getPromoter_level()) {
            case "1":
                ivUserLevel.setImageResource(R.drawable.union_mine_promoter_level_1);
                break;
            case "2":
                ivUserLevel.setImageResource(R.drawable.union_mine_promoter_level_2);
                break;
            case "3":
                ivUserLevel.setImageResource(R.drawable.union_mine_promoter_level_3);
                break;
            // Any other level, such as "4" or "", falls back to the level 3 drawable.
            default:
                ivUserLevel.setImageResource(R.drawable.union_mine_promoter_level_3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 must stay the same as the one used when opening
        // UnionBindBankCardActivity; after a binding that returns RESULT_OK, both requests run
        // again so have_bank reflects the new card.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click and given its target in the branch; branches that only
        // post events leave it unused.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.iv_myteam:
            case R.id.ll_myteam:
                EventTracker.track(getActivity(), "联盟-我的团队页","league_mygroup","");

                intent.setClass(getActivity(), BGAllianceActivity.class);
                // Relative page paths like this one are passed in the unin_url extra to
                // BGAllianceActivity, which is expected to resolve them.
                intent.putExtra("unin_url", "MLeague/subordinate");
                startActivity(intent);
                break;
            case R.id.tv_total_revenue_title:
            case R.id.tv_total_revenue:
            case R.id.ll_in_settlement:
            case R.id.ll_can_settlement:
            case R.id.ll_has_settled:
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/MyProperty");
                startActivity(intent);
                break;
            case R.id.iv_mycustom:
                // Posts index 2 for another subscriber to act on, with no screen started here.
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(2));
                break;
            case R.id.ll_invite_friend:
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/please");
                startActivity(intent);
                break;
            case R.id.ll_my_bank_card:
                EventTracker.track(getActivity(), "联盟-我的银行卡页","league_mybankcard","");

                // The tap is dropped silently until getUnionUserInfo has stored data; have_bank
                // equal to "1" opens the card list, and any other value opens binding with request
                // code 101 so onActivityResult can refresh.
                if (userInfo != null && userInfo.getData() != null) {
                    if ("1".equals(userInfo.getData().getHave_bank())) {
                        //有银行卡时
                        Intent intent2 = new Intent(getActivity(), UnionMyBankCardActivity.class);
                        startActivity(intent2);
                    } else
                        //跳转银行卡绑定页面
                        startActivityForResult(new Intent(getActivity(), UnionBindBankCardActivity.class), 101);
                }
                break;
            case R.id.tv_contract_download:
                // The dialog collects an email address; the listener is attached after show, which
                // still works because it is only called on a later button press.
                ConfirmDialog9 dialog2 = new ConfirmDialog9(getActivity(), "我们将以邮件的形式把合同发送至您的邮箱，请注意查收！", "", "");
                dialog2.show();
                dialog2.setConfirmListener(new ConfirmDialog9.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String email) {
                        // An invalid address shows a toast and returns before dismiss, so the
                        // dialog stays open for another try.
                        if (!StringUtils.isEmail(email)) {
                            ToastUtils.showToast("邮箱格式不正确");
                            return;
                        }
                        // The dialog closes right after the request is sent, without waiting for
                        // the reply; sendUserContract shows its own loading dialog.
                        sendUserContract(email);
                        dialog2.dismiss();

                    }

                    @Override
                    public void onCancel(View v) {
                        dialog2.dismiss();

                    }
                });
                break;
            case R.id.tv_contract_look:
                // Returns from onClick rather than breaking, which has the same effect here
                // because nothing follows the switch.
                if (userInfo == null || userInfo.getData() == null)
                    return;
                // The file path from the bank-card/contract reply is the preview source; an empty
                // path shows an error toast instead.
                contract_url = userInfo.getData().getFile();
                contract_title = userInfo.getData().getContract_id() + userInfo.getData().getExt();
                Logger.d("我的合同预览 - contract_url = " + contract_url);
                if (!StringUtils.isEmpty(contract_url)) {
                    // A path that does not start with "http" is treated as relative and gets the
                    // mobile site's host in front, so "/c/1.pdf" becomes that host followed by
                    // "/c/1.pdf".
                    if (!contract_url.startsWith("http")) {
                        contract_url = "https://m.app.example" + contract_url;
                    }
                    Logger.d("contract_url = " + contract_url);
                    // The viewer opens only after both storage permissions are granted;
                    // R.string.camera is passed as the string resource for the permission request.
                    checkPermission(new BaseActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new PdfViewer(getActivity(), contract_url, contract_title, 1);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ToastUtils.showToast("合同路径出错了！");
                }
                break;

            case R.id.ll_my_collection_new:
            case R.id.ll_my_collection:
                EventTracker.track(getActivity(), "联盟-我的收藏页","league_mycollect","");

                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/collect");
                startActivity(intent);
                break;
            case R.id.ll_person_info:
                intent.setClass(getActivity(), UnionPersonInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_study_online_new:
            case R.id.ll_study_online:
                intent.setClass(getActivity(), BgUnionStudyOnlineActivity.class);
                intent.putExtra("study_url", "MLeague/onlearn");
                startActivity(intent);
                break;

            case R.id.ll_today_invite:

                intent.setClass(getActivity(), BGAllianceActivity.class);
                // Same team page as the team tap, but the query string restricts it to today.
                intent.putExtra("unin_url", "MLeague/subordinate?date_select=today");
                startActivity(intent);
                break;
            case R.id.ll_today_order:
                // Posts index 1 and then a UnionEvent; the all-orders, wait-pay, repay and
                // fail-order taps post exactly the same pair.
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(1));
                EventBus.getDefault().post(new UnionEvent("", ""));

                break;
            case R.id.ll_today_earning:

                intent.setClass(getActivity(), BGAllianceActivity.class);
                // Today's earnings open the output page filtered by onTypes=0 and today's time
                // range.
                intent.putExtra("unin_url", "MLeague/outputIndex?onTypes=0&select_time=today");
                startActivity(intent);
                break;
            case R.id.tv_all_order:
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(1));
                EventBus.getDefault().post(new UnionEvent("", ""));

                break;
            case R.id.rl_waitpay:
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(1));
                EventBus.getDefault().post(new UnionEvent("", ""));

                break;
            case R.id.rl_repay:
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(1));
                EventBus.getDefault().post(new UnionEvent("", ""));

                break;
            case R.id.rl_failorder:
                EventBus.getDefault().post(new Event.MainUninItemChangeEvent(1));
                EventBus.getDefault().post(new UnionEvent("", ""));

                break;

            case R.id.ll_my_server:
                intent.setClass(getActivity(), BGAllianceActivity.class);
                // Unlike the other BGAllianceActivity branches, this one passes a full URL rather
                // than a relative path in unin_url.
                intent.putExtra("unin_url", "https://m.app.example/ServiceCustom/category/id/170");
                startActivity(intent);
                break;
            case R.id.ll_wchar_shop:
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/wechat");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; after this, UnionEvent posts no longer trigger
        // initData on this instance.
        EventBus.getDefault().unregister(this);
    }
}
