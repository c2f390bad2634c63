/*
 * Drives the profile tab: each onStart checks the login state and reads the chat SDK's unread
 * count. For signed-in users it then posts a profile request and a message-state request, whose
 * replies arrive on the main thread through mineHandler and newHandler. The profile reply fills
 * the header, medal, points and policy-count badges, may build a renewal reminder dialog, and
 * saves the real-name, auth and league flags to UserStore. It forces a logout when the stored
 * phone number no longer matches the reply. onClick sends each row to its screen, and most rows
 * send signed-out users to the SMS login screen instead. Visibility changes and onPause report how
 * long the tab stayed on screen as a browse event.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.chelun.ChelunIndexActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.systemmsg.NewSysMsgWebviewActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.mine.ManualActivity;
import com.pelberen.activity.mine.MinekefuActivity;
import com.pelberen.activity.mine.ModelWallActivity;
import com.pelberen.activity.mine.NewMineFavoriteWebviewActivityActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.mine.StayTunedActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.policy.MyRenewalOverdueActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.riskmanagement.RiskActivationActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.MineUserData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.dialog.ConfirmDialog3;
import com.orhanobut.logger.Logger;
import com.sobot.chat.ZCSobotApi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class NewFragmentMine_8 extends BaseFragment implements View.OnClickListener {

    /**
     * Red dot on the bell row; it is visible when the message-state reply's data is "1" or the
     * chat SDK reported unread messages in onStart.
     */
    private ImageView image_new;
    /**
     * Receives the profile reply; what 1000 carries the raw JSON string in obj. The getActivity
     * check stops the work once the fragment is detached, because every UserStore call and dialog
     * below needs the activity.
     */
    private Handler mineHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            // A body status of 1000 is a separate check from the message code; the body is parsed
            // twice, once into MineUserData for the UI and once as raw JSON for the renewal and
            // gift sections.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.d("" + data);
                try {
                    JSONObject jobect = new JSONObject(data);
                    if (jobect.getInt("status") == 1000) {
                        MineUserData mineUserData = GsonUtils.getInstance().getGson().fromJson(data, MineUserData.class);
                        // setDataToUI runs before the UserStore saves and before the league check
                        // below, because it sets leagueChannelUser, which that check reads.
                        setDataToUI(mineUserData);
                        IsRenewal(jobect);
                        IsGiveing(jobect);
                        UserStore.saveRealName(getActivity(), mineUserData.getData().getReal_name());
                        UserStore.saveIsAuth(getActivity(), mineUserData.getData().getIs_auth());
                        UserStore.saveIsLeagueUser(getActivity(), mineUserData.getData().getIsLeagueUser());
                        // The league entry is hidden when either the flag just saved or the
                        // channel flag from this reply is true; it is shown only when both are
                        // false.
                        if (UserStore.isLeagueUser(getActivity()) || leagueChannelUser) {
                            mine_bglm_enter.setVisibility(View.GONE);
                        } else {
                            mine_bglm_enter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a non-1000 status the body's data field is shown as the toast;
                        // optString yields an empty string when the field is absent.
                        ToastUtils.show(jobect.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            return false;
        }
    });
    /**
     * Receives the message-state reply. It changes the bell dot only when the body status is 1000,
     * so any other status leaves the dot as onStart left it.
     */
    private Handler newHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.d("newHandler--个人中心-消息" + data);
                try {
                    JSONObject jobect = new JSONObject(data);
                    if (jobect.getInt("status") == 1000) {
                        // isMessage was set in onStart before this request went out, so an unread
                        // chat message keeps the dot visible even when data is not "1". A missing
                        // data field throws JSONException, which is caught, and the dot stays
                        // unchanged.
                        if ("1".equals(jobect.getString("data")) || isMessage) {
                            image_new.setVisibility(View.VISIBLE);
                        } else {
                            image_new.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });
    private ImageView img_company;
    private View rlBgAlliance;
    private View ll_modwall;
    private LinearLayout rl_logo;
    private TextView tv_baigebi_num;
    private ImageView image_zeng;
    private TextView tv_name;
    private TextView tv_auth;
    private TextView tv_lucly_text;
    private CircleImageView image_logo_me;
    /**
     * Gate for the renewal dialog. Each reply that qualifies builds a dialog but shows it only if
     * this is already true, then sets it true. Starting from false, the first qualifying reply
     * only arms the gate and the second one shows the dialog.
     */
    public boolean isRenewal;
    /**
     * 我的勋章的数量
     */
    private TextView tv_modwall_num;
    /**
     * Privilege money from the last profile reply, stored as an empty string when the server sends
     * none.
     */
    private String mPrivilegeofgoldMoney = "";
    private RelativeLayout rl_logo_no;
    /**
     * Unread chat count read in onStart; setNewNum sends it as the number parameter.
     */
    private int NewNum;
    /**
     * Last value passed to setUserVisibleHint; onPause reports a browse event only while this is
     * true.
     */
    private boolean isVisibleToUser;
    /**
     * Millisecond timestamp taken when the tab became visible; 0 means there is no open visit to
     * report.
     */
    long enterTime;
    /**
     * Channel-league flag from the profile reply. It picks the league destination in onClick and
     * can hide the league entry icon.
     */
    private boolean leagueChannelUser;
    /**
     * True once the avatar has been loaded in the current resume cycle. onPause and onDestroy
     * reset it so the next profile reply loads the avatar again.
     */
    private boolean is_Resume;
    private LinearLayout rl_modwall;
    /**
     * True when the chat SDK's unread count in onStart was above zero; it feeds the bell dot and
     * decides whether tapping the bell posts the count.
     */
    private boolean isMessage;
    private RelativeLayout rl_sign_lucly;
    private ImageView image_model_new;
    private ImageView image_model;
    private ImageView image_logo_pendant;
    private static final String NEW_EXITEX = "1";
    private static final String XUANZHAGN = "1";
    private static final String XUANZHAGN_ = "2";
    /**
     * VIP-card flag copied from each profile reply.
     */
    boolean is_vip_card;
    private ImageView mine_bglm_enter;
    /**
     * Real-name verification state from the last reply (is_auth equal to 1); tapping tv_auth opens
     * verification only while this is false.
     */
    private boolean Is_Auth;

    /**
     * 保险单数量
     */
    private TextView tv_guarantee_num, tv_wait_num, tv_renewal_num, tv_failure_num;

    /**
     * Activity link from the reply's is_activate section, used by the rl_privi row. onStart clears
     * it for signed-out users, and a tap with an empty link stores the built-in fallback here.
     */
    private String link;

    /**
     * Reads data.is_activate: status "1" hides the gift icon, and any other value shows it. The
     * link is stored either way. A missing data or is_activate object throws before any change, so
     * the icon keeps the hidden state onStart gave it and link keeps its old value.
     */
    private void IsGiveing(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject is_activate = data.getJSONObject("is_activate");
            if ("1".equals(is_activate.optString("status"))) {
                image_zeng.setVisibility(View.GONE);
            } else {
                image_zeng.setVisibility(View.VISIBLE);
            }
            link = is_activate.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when both is_renewal and is_close are "1". Inside that branch, is_under, renewal,
     * res and res.name must all be present; any missing key throws JSONException, which is caught,
     * and no dialog is built.
     */
    private void IsRenewal(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            String is_renewal = data.getString("is_renewal");
            String is_close = data.getString("is_close");
            if ("1".equals(is_renewal) && "1".equals(is_close)) {
                final String is_under = data.getString("is_under");//1 已过保
                String renewal = data.getString("renewal");
                JSONObject res = data.getJSONObject("res");
                String name = res.getString("name");
                String extraValue = res.getString("");
                String smsg = "";
                // An empty renewal field means a single product, so the message uses that
                // product's name; otherwise it uses the generic text about several products
                // expiring this month.
                if ("".equals(renewal)) {
                    smsg = "" + name + "";
                } else {
                    smsg = "您本月有多款保险产品即将到期,请尽快续保";
                }
                // The dialog object is built on every qualifying reply but only shown when the
                // isRenewal gate below is open.
                final ConfirmDialog3 dialog2 = new ConfirmDialog3(getActivity(), smsg, "本月不再提醒", "");
                if (isRenewal) {
                    dialog2.show();
                    // Records that the reminder was shown; backToLogin resets this record to
                    // false.
                    UserStore.setRenewalDialogShown(getActivity(), true);
                }
                // Set after the check, so the reply that first qualifies only arms the gate for
                // the next one.
                isRenewal = true;
                dialog2.setDialogClickListener(new ConfirmDialog3.DialogClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        // Confirming closes the gate again. The next qualifying reply then re-arms
                        // it without showing, and the one after that shows the dialog.
                        isRenewal = false;
                        // is_under "1" sends the user to the overdue renewal screen with the
                        // product name; any other value opens the policy list with type "7".
                        if (!"1".equals(is_under)) {
                            Intent intent = new Intent(getActivity(), AllPolicyActivity.class);
                            intent.putExtra("type", "7");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MyRenewalOverdueActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("", extraValue);
                            startActivity(intent);
                        }

                        dialog2.dismiss();
                    }

                    @Override
                    public void onCancelClick(View v) {
                        // The cancel button, labelled as not reminding again this month, reports
                        // the dismissal to the server before closing the dialog.
                        SetDialogTime();
                        dialog2.dismiss();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the dismissal with the session string and platform "2". Success needs no UI change;
     * only a failure shows a toast.
     */
    private void SetDialogTime() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.post("https://newapi.policyhub.example/v9_6/NewProduct/close_frame", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                } else {
                    ToastUtils.show("");
                }
            }
        }, map);
    }

    /**
     * 获取我的个人信息
     */
    public void getMineData() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("login_type", UserStore.getLoginType(getActivity()));
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        ApiClient.getInstance().requestMineData(map, mineHandler);
    }


    @Override
    public void initView(View v) {
        v.findViewById(R.id.fragment_mine_rl_bell).setOnClickListener(this);
        image_new = (ImageView) v.findViewById(R.id.image_new);
        mine_bglm_enter = (ImageView) v.findViewById(R.id.mine_bglm_enter);
        mine_bglm_enter.setOnClickListener(this);
        v.findViewById(R.id.fragment_mine_rl_setting).setOnClickListener(this);
        image_logo_me = (CircleImageView) v.findViewById(R.id.image_logo_me);
        image_logo_pendant = (ImageView) v.findViewById(R.id.image_logo_pendant);
        image_logo_me.setOnClickListener(this);
        rl_logo_no = (RelativeLayout) v.findViewById(R.id.rl_logo_no);
        rl_logo_no.setOnClickListener(this);
        rl_logo = (LinearLayout) v.findViewById(R.id.rl_logo);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_auth = (TextView) v.findViewById(R.id.tv_auth);
        tv_auth.setOnClickListener(this);

        v.findViewById(R.id.rl_my_policy).setOnClickListener(this);
        v.findViewById(R.id.rl_my_walley).setOnClickListener(this);
        v.findViewById(R.id.ll_baigebi).setOnClickListener(this);
        v.findViewById(R.id.rl_sign_in).setOnClickListener(this);
        tv_lucly_text = (TextView) v.findViewById(R.id.tv_lucly_text);
        v.findViewById(R.id.rl_medal).setOnClickListener(this);
        v.findViewById(R.id.rl_privi).setOnClickListener(this);

        v.findViewById(R.id.rl_intell).setOnClickListener(this);
        v.findViewById(R.id.rl_after).setOnClickListener(this);
        v.findViewById(R.id.rl_claim_centen).setOnClickListener(this);
        v.findViewById(R.id.rl_drivi).setOnClickListener(this);
        v.findViewById(R.id.rl_invite_friend).setOnClickListener(this);
        v.findViewById(R.id.rl_mine_collection).setOnClickListener(this);
        rlBgAlliance = v.findViewById(R.id.rl_bglm);
        rlBgAlliance.setOnClickListener(this);
        // The league row is always visible; only the separate entry icon, mine_bglm_enter, is
        // toggled by login and league state.
        rlBgAlliance.setVisibility(View.VISIBLE);

        v.findViewById(R.id.rl_manual).setOnClickListener(this);
        v.findViewById(R.id.rl_cardVolu).setOnClickListener(this);
        v.findViewById(R.id.rll_risk).setOnClickListener(this);
        v.findViewById(R.id.rl_kefu).setOnClickListener(this);
        v.findViewById(R.id.rl_qy_fl).setOnClickListener(this);
        //保险单
        v.findViewById(R.id.tv_all_policy).setOnClickListener(this);
        v.findViewById(R.id.fl_policy_guarantee).setOnClickListener(this);
        v.findViewById(R.id.fl_policy_wait).setOnClickListener(this);
        v.findViewById(R.id.fl_policy_renewal).setOnClickListener(this);
        v.findViewById(R.id.fl_policy_failure).setOnClickListener(this);

        rl_sign_lucly = (RelativeLayout) v.findViewById(R.id.rl_sign_lucly);
        rl_sign_lucly.setOnClickListener(this);

        ll_modwall = v.findViewById(R.id.ll_modwall);
        rl_modwall = (LinearLayout) v.findViewById(R.id.rl_modwall);
        rl_modwall.setOnClickListener(this);
        tv_modwall_num = (TextView) v.findViewById(R.id.tv_modwall_num);
        v.findViewById(R.id.rl_company_info);
        img_company = (ImageView) v.findViewById(R.id.ima_go_company);
        img_company.setOnClickListener(this);

        image_zeng = (ImageView) v.findViewById(R.id.image_zeng);
        image_model_new = (ImageView) v.findViewById(R.id.iv_modwall_new);//我的勋章new
        image_model = (ImageView) v.findViewById(R.id.image_moddl);

        TextView tv_zhuanqu = (TextView) v.findViewById(R.id.tv_zhuanqu);
        // Fake bold is applied through the paint, so it does not depend on the font having a bold
        // face.
        tv_zhuanqu.getPaint().setFakeBoldText(true);
        TextView tv_service = (TextView) v.findViewById(R.id.tv_service);
        tv_service.getPaint().setFakeBoldText(true);
        tv_baigebi_num = (TextView) v.findViewById(R.id.tv_baigebi_num);

        /**
         * 保险单数量
         * */
        tv_guarantee_num = (TextView) v.findViewById(R.id.tv_guarantee_num);
        tv_wait_num = (TextView) v.findViewById(R.id.tv_wait_num);
        tv_renewal_num = (TextView) v.findViewById(R.id.tv_renewal_num);
        tv_failure_num = (TextView) v.findViewById(R.id.tv_failure_num);
        // The policy badges start hidden and are shown only when a profile reply brings a nonzero
        // count.
        tv_guarantee_num.setVisibility(View.GONE);
        tv_wait_num.setVisibility(View.GONE);
        tv_renewal_num.setVisibility(View.GONE);
        tv_failure_num.setVisibility(View.GONE);
    }

    /**
     * Message-state request with the session and platform "2"; the reply goes to newHandler.
     * onStart calls it only for signed-in users.
     */
    private void getNews() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        ApiClient.getInstance().requestMessageState(map, newHandler);
    }


    /**
     * Applies one profile reply to the header and badges. If the reply's phone number differs from
     * the one stored at login, the user is logged out and nothing else is drawn.
     */
    private void setDataToUI(MineUserData data) {
        if (data.getData() != null && !UserStore.getTel(getActivity()).equals(data.getData().getTel())) {
            backToLogin();
            ToastUtils.show("手机号已变更，请重新登录");
            return;
        }
        String img = "";
        // An empty avatar URL is passed on as an empty string, and ImageLoader handles it at the
        // avatar load below.
        if (TextUtils.isEmpty(data.getData().getHeadimgurl())) {
            img = "";
        } else {
            img = data.getData().getHeadimgurl();
        }

        // An empty pendant URL loads null, which clears any pendant left from an earlier reply.
        if (!StringUtils.isEmpty(data.getData().getPendant_url())) {
            ImageLoader.loadImage(getActivity(), data.getData().getPendant_url(), image_logo_pendant);
        } else {
            ImageLoader.loadImage(getActivity(), null, image_logo_pendant);
        }

        String name = "";
        if (TextUtils.isEmpty(data.getData().getNickname())) {
            name = "";
        } else {
            name = data.getData().getNickname();
        }
        // The nickname is saved even when empty, so a stale stored nickname is overwritten.
        UserStore.saveNickname(getActivity(), name + "");
        if (data.getData().getIs_auth() == 1) {
            Is_Auth = true;
            ;
            tv_auth.setText("");
        } else {
            Is_Auth = false;
            tv_auth.setText("");
        }

        if (data.getData().isSign_today()) {
            tv_lucly_text.setText("");
        } else {
            tv_lucly_text.setText("");
        }

        int is_com = data.getData().getIs_com();
        Log.e("", is_com + "");
        // is_com 0 hides the company-verification icon; any other value shows it.
        if (is_com == 0) {
            img_company.setVisibility(View.GONE);
            Log.e("", is_com + "");
        } else {
            img_company.setVisibility(View.VISIBLE);
            Log.e("", is_com + "");
        }

        is_vip_card = data.getData().isIs_vip_card();
        leagueChannelUser = data.getData().isLeagueChannelUser();
        // An empty nickname hides the name view; otherwise the name is shown as given.
        if (TextUtils.isEmpty(name)) {
            tv_name.setVisibility(View.GONE);
        } else {
            if (name.startsWith("1")) {
                tv_name.setText(name);
            } else {
                tv_name.setText(name);
            }
        }

        mPrivilegeofgoldMoney = TextUtils.isEmpty(data.getData().getPrivilege_money()) ? "" : data.getData().getPrivilege_money();
        Log.e("NewFragmentMine_setImg前", is_Resume + "");
        // The avatar loads only once per resume cycle. A second reply in the same cycle, for
        // example from a repeated onStart without a pause, leaves the image as it is.
        if (!is_Resume) {
            is_Resume = true;
            ImageLoader.loadCircleImage(getActivity(), img, image_logo_me);

        }


        Log.e("NewFragmentMine_setImg后", is_Resume + "");

        // new_medal values "1" and "2" both show the new-medal badge; any other value, including
        // null, hides it.
        if ("1".equals(data.getData().getNew_medal())) {
            image_model_new.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.getData().getNew_medal())) {
            image_model_new.setVisibility(View.VISIBLE);
        } else {
            image_model_new.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the medal total into text whatever its numeric
        // type, which setText requires.
        tv_modwall_num.setText(data.getData().getMedal_total_num() + "");
        tv_baigebi_num.setText(String.valueOf(data.getData().getIntegral()));

        /**
         * 保险单
         * */
        if (data.getData().getOrder_notys() != null) {
            // Each count arrives as a string and must parse as a decimal integer. Zero hides the
            // badge, and counts above 99 are capped, so 120 shows "99+" and 7 shows "7".
            int Guaranteed = Integer.valueOf(data.getData().getOrder_notys().get_$10001());
            if (Guaranteed == 0) {
                tv_guarantee_num.setVisibility(View.GONE);
            } else {
                tv_guarantee_num.setVisibility(View.VISIBLE);
                tv_guarantee_num.setText(String.valueOf(Guaranteed > 99 ? "99+" : Guaranteed));
            }

            // This count feeds the failure badge, _$10003 feeds the renewal badge and _$10021
            // feeds the wait badge, matching the tab positions used in onClick.
            int failure = Integer.valueOf(data.getData().getOrder_notys().get_$10002());
            if (failure == 0) {
                tv_failure_num.setVisibility(View.GONE);
            } else {
                tv_failure_num.setVisibility(View.VISIBLE);
                tv_failure_num.setText(String.valueOf(failure > 99 ? "99+" : failure));
            }

            int renewal = Integer.valueOf(data.getData().getOrder_notys().get_$10003());
            if (renewal == 0) {
                tv_renewal_num.setVisibility(View.GONE);
            } else {
                tv_renewal_num.setVisibility(View.VISIBLE);
                tv_renewal_num.setText(String.valueOf(renewal > 99 ? "99+" : renewal));
            }

            int pending = Integer.valueOf(data.getData().getOrder_notys().get_$10021());
            if (pending == 0) {
                tv_wait_num.setVisibility(View.GONE);
            } else {
                tv_wait_num.setVisibility(View.VISIBLE);
                tv_wait_num.setText(String.valueOf(pending > 99 ? "99+" : pending));
            }
        }
    }

    /**
     * Posts the unread chat count with the session string while a loading dialog is shown. The
     * callback dismisses that dialog on both success and failure, so it cannot stay on screen.
     */
    private void setNewNum() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("number", NewNum + "");
        map.put("Created_on", "");
        map.put("Content", "");
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.post("https://newapi.policyhub.example/v9_6/Notice/setCusMsgNum", new DataCallback() {

            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        // The callback delivers the body as an Object; it is cast to String before
                        // parsing, and any failure is caught.
                        String dataStr = (String) data;
                        Logger.d("", dataStr);
                        JSONObject json = new JSONObject(dataStr);
                        int code = json.optInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        boolean y = UserStore.isLogin(getActivity());
        switch (v.getId()) {
            case R.id.fragment_mine_rl_bell:
                //消息中心
                if (y) {
                    intent = new Intent(getActivity(), NewSysMsgWebviewActivity.class);
                    startActivity(intent);
                    // When the chat SDK reported unread messages, the count is also posted to the
                    // server after the message screen is started.
                    if (isMessage) {
                        setNewNum();
                    }
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_setting:
                //设置
                if (y) {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.image_logo_me:
                //个人信息
                if (y) {
                    Intent intent1 = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(intent1);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.tv_auth:
                //实名
                if (y && !Is_Auth) {
                    Intent intent2 = new Intent(getActivity(), PersonalAuthActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_my_policy:
                //我的保单
                if (y) {
                    showMyPolicy();
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_walley:
                //我的钱包
                if (y) {
                    Intent intent4 = new Intent(getActivity(), XinwangOpenActivity.class);
                    startActivity(intent4);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.ll_baigebi:
                //积分
                if (y) {
                    Intent intent4 = new Intent(getActivity(), BgbPerfectActivity.class);
                    startActivity(intent4);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            // Both sign-in rows open the same lucky-wheel page.
            case R.id.rl_sign_in:
            case R.id.rl_sign_lucly:
                //签到抽奖
                if (y) {
                    Intent intent5 = new Intent();
                    intent5.setClass(getActivity(), BigWheelActivity.class);
                    intent5.putExtra("link", "https://act.policyhub.example/ActNewSign2019/index");
                    startActivity(intent5);

                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            // This header only appears while signed out, so it always goes to login.
            case R.id.rl_logo_no:
                //未登录状态
                intent = new Intent(getActivity(), LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "personalActivity");
                startActivity(intent);
                break;
            case R.id.rll_risk:
                //风险保障
                Intent intent6 = new Intent(getActivity(), RiskActivationActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_kefu:
                //客服
                Intent intent1 = new Intent(getActivity(), MinekefuActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_manual:
                //说明书
                if (y) {
                    intent = new Intent(getActivity(), ManualActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.rl_mine_collection:
                //我的收藏
                if (y) {
                    Intent intent2 = new Intent(getActivity(), NewMineFavoriteWebviewActivityActivity.class);
                    startActivity(intent2);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.rl_invite_friend:
                //邀请函返好友
                if (y) {
                    startActivity(new Intent(getActivity(), NewinviteFriendsActivity.class));
                } else {
                    //没有登录
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }

                break;

            case R.id.rl_medal:
                if (y) {

                    startActivity(new Intent(getActivity(), NewBgbStoreActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.rl_modwall:
                if (y) {

                    startActivity(new Intent(getActivity(), ModelWallActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            //拉新特权
            case R.id.rl_privi:
                Intent intent5 = new Intent(getActivity(), GroupWebActivity.class);
                intent5.putExtra("group_activity_title", "");
                intent5.putExtra("group_activity_code", 5);
                // Uses the link from the last profile reply. If it is empty, the fallback is
                // stored in the field, so later taps reuse it until onStart or a new reply
                // replaces it.
                if (!TextUtils.isEmpty(link)) {
                    intent5.putExtra("group_activity_link", link);
                    startActivity(intent5);
                } else {
                    link = "https://newm.policyhub.example/ActGivenRevision2021/index";
                    intent5.putExtra("group_activity_link", link);
                    startActivity(intent5);
                }
                break;
            case R.id.rl_cardVolu:
                //优惠券
                if (y) {
                    Intent intent2 = new Intent(getActivity(), MyDiscountActivity.class);
                    startActivity(intent2);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            //智能客服
            case R.id.rl_intell:
                Intent intent11 = new Intent(getActivity(), GroupWebActivity.class);
                intent11.putExtra("group_activity_link", "https://newm.policyhub.example/Customer/hebaoindex");
                intent11.putExtra("group_activity_title", "");
                intent11.putExtra("group_activity_code", 11);
                startActivity(intent11);
                break;
            //保全服务
            case R.id.rl_after:
                if (y) {
                    Intent intent3 = new Intent(getActivity(), StayTunedActivity.class);
                    intent3.putExtra("title", "");
                    startActivity(intent3);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;

            case R.id.rl_claim_centen:
                //理赔中心
                Intent intent4 = new Intent(getActivity(), ClimsCenterActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_drivi:
                Intent intentChelun = new Intent(getActivity(), ChelunIndexActivity.class);
                startActivity(intentChelun);
                break;
            case R.id.ima_go_company:
                //企业认证
                String url = "" + UserStore.getEnstr(getActivity());
                Intent intentCompany = new Intent(getActivity(), GroupWebActivity.class);
                intentCompany.putExtra("group_activity_link", url);
                intentCompany.putExtra("group_activity_title", "");
                intentCompany.putExtra("group_activity_code", 88);
                startActivity(intentCompany);

                break;
            case R.id.rl_bglm:
            case R.id.mine_bglm_enter:
                // Signed-in channel users open the alliance web page on the league-channel path,
                // other signed-in users open the union index, and signed-out users open the
                // alliance page on the no-apply path.
                if (y) {
                    if (leagueChannelUser) {
                        Intent intent22 = new Intent(getActivity(), BGAllianceActivity.class);
                        intent22.putExtra("unin_url", "league-channel/#/MLeague");
                        startActivity(intent22);
                    } else {
                        Intent intent22 = new Intent(getActivity(), BgUninIndexActivity.class);
                        startActivity(intent22);
                    }
                } else {
                    Intent intent22 = new Intent(getActivity(), BGAllianceActivity.class);
                    intent22.putExtra("unin_url", "MLeague/noApply");
                    startActivity(intent22);
                }
                break;
            case R.id.rl_qy_fl:
                Intent intent7 = new Intent(getContext(), YuanFuBaoWebActivity.class);
                intent7.putExtra("str_url", "/rm/entrance");
                startActivity(intent7);
                break;
            // The tab position picks the policy list page: all and guarantee use 0, renewal 1,
            // failure 2 and wait 3. The intent built first is replaced when the user is signed
            // out.
            case R.id.tv_all_policy:
            case R.id.fl_policy_guarantee:
                intent = new Intent(getActivity(), AllPolicyActivity.class);
                if (y) {
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fl_policy_wait:
                intent = new Intent(getActivity(), AllPolicyActivity.class);
                if (y) {
                    intent.putExtra("position", 3);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fl_policy_renewal:
                intent = new Intent(getActivity(), AllPolicyActivity.class);
                if (y) {
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fl_policy_failure:
                intent = new Intent(getActivity(), AllPolicyActivity.class);
                if (y) {
                    intent.putExtra("position", 2);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the user out locally by clearing every UserStore section, the WebView cookies and the
     * web storage, and by resetting the renewal-dialog record. It then notifies the main screen,
     * opens login and closes the open screens. It needs a live activity; mineHandler checks for
     * one before it gets here.
     */
    public void backToLogin() {

        UserStore.clearUserInfo(getActivity().getApplicationContext());
        UserStore.clearLoginInfo(getActivity().getApplicationContext());
        UserStore.clearAccountInfo(getActivity().getApplicationContext());
        UserStore.clearSessionInfo(getActivity().getApplicationContext());
        //清除cookie信息
        CookieSyncManager.createInstance(getActivity().getApplicationContext());  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        WebStorage.getInstance().deleteAllData(); //清除h5缓存

        UserStore.clearPersonalInfo(getActivity().getApplicationContext());
        UserStore.clearLoginRecord(getActivity().getApplicationContext());
        UserStore.setRenewalDialogShown(getActivity().getApplicationContext(), false);

        // The tab-change event goes out through the default EventBus before the activity is
        // finished, while its subscribers are still registered.
        Event.MainItemChangeEvent loginEvent = new Event.MainItemChangeEvent(5);
        EventBus.getDefault().post(loginEvent);

        Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
        intent.putExtra("startActivityFlag", "personalActivity");
        startActivity(intent);

        // PersonalInfoActivity exposes a static instance; finishing it keeps that screen from
        // staying behind the login screen.
        if (null != PersonalInfoActivity.instance) {
            PersonalInfoActivity.instance.finish();
        }

        // The host activity is finished last, after the login screen has been started from it.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        is_Resume = false;
    }

    @Override
    public void onPause() {
        super.onPause();


        Logger.d("" + isVisibleToUser);


        if (isVisibleToUser) {
            long now = System.currentTimeMillis();
            long stayTime = now - enterTime < 1000 ? 1 : (now - enterTime) / 1000;
            Logger.d("" + stayTime);
            BrowseEvent postionEvent = new BrowseEvent("mine", "", "news", stayTime);
            JAnalyticsInterface.onEvent(getActivity(), postionEvent);
        }
        // Resetting is_Resume makes the next profile reply after resuming reload the avatar.
        is_Resume = false;
        Log.e("NewFragmentMine_onPause", is_Resume + "");
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean y = UserStore.isLogin(getActivity());
        NewNum = ZCSobotApi.getUnReadMessage(getActivity(), "");
        if (NewNum > 0) {
            isMessage = true;
        } else {
            isMessage = false;
        }
        // For signed-in users the bell dot waits for the message-state reply; signed-out users get
        // it straight from the chat count.
        if (y) {
            getNews();
        } else {
            if (isMessage) {
                image_new.setVisibility(View.VISIBLE);
            } else {
                image_new.setVisibility(View.GONE);
            }
        }
        if (y) {
            rl_logo_no.setVisibility(View.GONE);
            rl_logo.setVisibility(View.VISIBLE);
            rl_sign_lucly.setVisibility(View.VISIBLE);
            ll_modwall.setVisibility(View.VISIBLE);

            // The gift icon is hidden until IsGiveing decides from the reply; if the reply lacks
            // is_activate it stays hidden.
            image_zeng.setVisibility(View.GONE);
            Logger.d("NewFragmentMine_NoRequest", "请求个人中心");
            getMineData();
        } else {
            // Signed-out state: header, medal and sign rows are switched to the logged-out layout,
            // the link is cleared, avatar and pendant are blanked and the badges are hidden, so no
            // previous user's data stays visible.
            rl_logo_no.setVisibility(View.VISIBLE);
            rl_logo.setVisibility(View.GONE);
            image_new.setVisibility(View.GONE);
            tv_modwall_num.setText("");
            link = "";
            image_model.setVisibility(View.GONE);
            rl_sign_lucly.setVisibility(View.GONE);
            ll_modwall.setVisibility(View.GONE);
            image_zeng.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleImage(getActivity(), null, image_logo_me);
            ImageLoader.loadImage(getActivity(), null, image_logo_pendant);
            mine_bglm_enter.setVisibility(View.VISIBLE);

            tv_guarantee_num.setVisibility(View.GONE);
            tv_wait_num.setVisibility(View.GONE);
            tv_renewal_num.setVisibility(View.GONE);
            tv_failure_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // 进入页面埋点
            enterTime = System.currentTimeMillis();
        } else {
            if (enterTime != 0) {
                long now = System.currentTimeMillis();
                // Under 1000 ms counts as 1 second; otherwise whole seconds are truncated, for
                // example 61999 ms gives 61.
                long stayTime = now - enterTime < 1000 ? 1 : (now - enterTime) / 1000;
                Logger.d("" + stayTime);
                BrowseEvent postionEvent = new BrowseEvent("mine", "", "news", stayTime);
                JAnalyticsInterface.onEvent(getActivity(), postionEvent);
                enterTime = 0;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 展示我的保单界面
     */
    private void showMyPolicy() {
        Intent intent1 = new Intent(getActivity(), AllPolicyActivity.class);
        intent1.putExtra("type", "-1");
        startActivity(intent1);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_fragment_mine_8;
    }

    @Override
    public void initData() {

    }
}
