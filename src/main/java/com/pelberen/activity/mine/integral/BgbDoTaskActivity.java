/*
 * Shows the signed-in user's reward tasks and lets them either start a task or claim its coins.
 * getdata posts the stored enstr token to the mission endpoint, parses the reply into
 * contactsData, and SettingUI draws each mission row from its state. In each standard row, state 1
 * offers the task, 2 offers the claim and 3 marks it done. A click then either calls Receive with
 * that mission's code, which reloads the list on success, or opens the page or binding flow for
 * that task. WeChat and QQ binding go through ShareSDK authorization, a server bind call and
 * bindWeiXinOrQQHandler, which also reloads the list. onResume reloads every time the screen
 * returns, and onStart and onPause time the visit for an analytics event.
 */
package com.pelberen.activity.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.mine.goodsaddress.GoodsAddressActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.BgbPerfectData;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ObservableScrollView;
import com.pelberen.view.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks initView and initData. The showLoadingDialog and
 * dismissLoadingDialog helpers used throughout are inherited, and several flows open the dialog in
 * one method and close it in a later callback.
 */
public class BgbDoTaskActivity extends BaseActivity {
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    /**
     * Each standard mission row has a title, a reward text, an icon and an action button.
     * SettingUI sets the button's text, background and clickability from the mission state; the
     * icons are not touched here.
     */
    @BindView(R.id.tv_bgb_id_munber_title)
    TextView tvBgbIdMunberTitle;
    @BindView(R.id.tv_bgb_id_munber_bi)
    TextView tvBgbIdMunberBi;
    @BindView(R.id.image_bgb_id_munber)
    ImageView imageBgbIdMunber;
    @BindView(R.id.tv_perfect_id_number)
    Button tvPerfectIdNumber;
    @BindView(R.id.tv_bgb_cardid_title)
    TextView tvBgbCardidTitle;
    @BindView(R.id.tv_bgb_cardid_bi)
    TextView tvBgbCardidBi;
    @BindView(R.id.image_bgb_cardid)
    ImageView imageBgbCardid;
    @BindView(R.id.tv_perfect_cardid)
    Button tvPerfectCardid;
    @BindView(R.id.tv_bgb_emil_title)
    TextView tvBgbEmilTitle;
    @BindView(R.id.tv_bgb_emil_bi)
    TextView tvBgbEmilBi;
    @BindView(R.id.image_bgb_emil)
    ImageView imageBgbEmil;
    @BindView(R.id.tv_perfect_emil)
    Button tvPerfectEmil;
    @BindView(R.id.tv_bgb_address_title)
    TextView tvBgbAddressTitle;
    @BindView(R.id.tv_bgb_address_bi)
    TextView tvBgbAddressBi;
    @BindView(R.id.image_bgb_address)
    ImageView imageBgbAddress;
    @BindView(R.id.tv_perfect_address)
    Button tvPerfectAddress;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_bgb_weixin_title)
    TextView tvBgbWeixinTitle;
    @BindView(R.id.tv_bgb_weixin_bi)
    TextView tvBgbWeixinBi;
    @BindView(R.id.image_bgb_weixin)
    ImageView imageBgbWeixin;
    @BindView(R.id.tv_perfect_weixin)
    Button tvPerfectWeixin;
    @BindView(R.id.tv_bgb_qq_title)
    TextView tvBgbQqTitle;
    @BindView(R.id.tv_bgb_qq_bi)
    TextView tvBgbQqBi;
    @BindView(R.id.image_bgb_qq)
    ImageView imageBgbQq;
    @BindView(R.id.tv_perfect_qq)
    Button tvPerfectQq;
    @BindView(R.id.tv_bgb_viter_title)
    TextView tvBgbViterTitle;
    @BindView(R.id.tv_bgb_viter_bi)
    TextView tvBgbViterBi;
    @BindView(R.id.image_bgb_viter)
    ImageView imageBgbViter;
    @BindView(R.id.tv_perfect_viter)
    Button tvPerfectViter;
    @BindView(R.id.tv_bgb_sign_title)
    TextView tvBgbSignTitle;
    @BindView(R.id.tv_bgb_sign_bi)
    TextView tvBgbSignBi;
    @BindView(R.id.image_bgb_sign)
    ImageView imageBgbSign;
    @BindView(R.id.tv_perfect_sign)
    Button tvPerfectSign;
    @BindView(R.id.tv_bgb_view_article_title)
    TextView tv_bgb_view_article_title;
    @BindView(R.id.tv_bgb_view_product_title)
    TextView tv_bgb_view_product_title;
    @BindView(R.id.tv_bgb_view_mall_title)
    TextView tv_bgb_view_mall_title;
    @BindView(R.id.tv_perfect_view_article)
    Button tv_perfect_view_article;
    @BindView(R.id.tv_perfect_view_mall)
    Button tv_perfect_view_mall;
    @BindView(R.id.tv_perfect_view_product)
    Button tv_perfect_view_product;
    /**
     * SettingUI makes these three rows visible only when mission 102, 101 or 103 appears in the
     * reply. Their buttons skip the state-based claim logic used by the other rows.
     */
    @BindView(R.id.ll_bgb_view_article)
    LinearLayout ll_bgb_view_article;
    @BindView(R.id.ll_bgb_view_product)
    LinearLayout ll_bgb_view_product;
    @BindView(R.id.ll_bgb_view_mall)
    LinearLayout ll_bgb_view_mall;
    @BindView(R.id.tv_view_article_one)
    TextView tv_view_article_one;
    @BindView(R.id.tv_view_article_two)
    TextView tv_view_article_two;
    @BindView(R.id.tv_view_article_three)
    TextView tv_view_article_three;
    @BindView(R.id.tv_view_article_progress)
    ProgressBar tv_view_article_progress;
    @BindView(R.id.tv_view_product_one)
    TextView tv_view_product_one;
    @BindView(R.id.tv_view_product_two)
    TextView tv_view_product_two;
    @BindView(R.id.tv_view_product_three)
    TextView tv_view_product_three;
    @BindView(R.id.tv_view_product_progress)
    ProgressBar tv_view_product_progress;
    /**
     * Links read from missions 101, 102 and 103 by SettingUI. The browse buttons pass them to the
     * started activity as the "link" extra: goto_url for products, goto_url_102 for articles and
     * goto_url_103 for the mall. Each stays null until a reply containing that mission arrives.
     */
    private String goto_url,goto_url_102,goto_url_103;

    /**
     * The nickname and avatar of the account being bound. Either the WeChat listener or
     * qqUniqueIdHandler fills them before the bind request, and bindWeiXinOrQQHandler saves them
     * to UserStore only if the bind succeeds.
     */
    private String mineName = "";//用户昵称
    private String mineImgUrl = "";// 用户头像

    /**
     * Holds the activity so that code inside anonymous callbacks, where this means the callback,
     * can still build Intents. VailedInfo's response handler relies on it.
     */
    private BgbDoTaskActivity context;
    /**
     * Null until the first mission reply with status 1000 arrives. A failed reload keeps the
     * previous value, so clicks keep acting on the last good data.
     */
    BgbPerfectData contactsData;
    // 登录用户数据
    private OtherLoginUserData loginUserData;
    /**
     * Receives the reply to the WeChat or QQ bind request that ApiClient posts to it. A message
     * whose what is 1000 carries the response body as a String; any other value is shown as a
     * network error.
     */
    private Handler bindWeiXinOrQQHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.i("bindWeiXinOrQQHandler---" + data);
                try {
                    JSONObject jbBody = new JSONObject(data);
                    // A status of 1000 counts as success. On success the cached profile is updated
                    // and the mission list is reloaded, so the binding row can move to its claim
                    // state. On any other status, the server's data text is shown in a dialog.
                    if (jbBody.getInt("status") == 1000) {
                        ToastUtils.show("绑定成功");
                        UserStore.saveUserName(getApplicationContext(), mineName);
                        UserStore.saveUserImg(getApplicationContext(), mineImgUrl);
                        getdata();
                    } else {
                        String msgx = jbBody.optString("data");
                        showFailedDialog(getResources().getString(R.string.bind_failed), msgx);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs on every branch, including a JSON parse failure, and closes the loading dialog
            // that was opened when the bind button was clicked.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Shows a one-button CommonDialog with the given title and body. The confirm listener only
     * dismisses the dialog, so closing it changes no state.
     */
    private void showFailedDialog(String title, String content) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText("我知道了");
        dialog.show();
        dialog.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Handles the server reply that turns a QQ access token into a unique id. On success the id
     * replaces the platform user id in loginUserData, and the bind request follows straight away.
     * The loading dialog stays open until bindWeiXinOrQQHandler closes it; every failure path here
     * closes it instead.
     */
    private Handler qqUniqueIdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.i("qqUniqueIdHandler---" + result);
                try {
                    JSONObject jbBody = new JSONObject(result);
                    if (jbBody.getInt("status") == 1000) {
                        // If the reply has no data object, optJSONObject returns null and the next
                        // line throws. The broad catch below absorbs that and closes the dialog.
                        JSONObject jsonObject = jbBody.optJSONObject("data");
                        String unionid = jsonObject.optString("unique_id");
                        loginUserData.setUserId(unionid);
                        // These values are copied into the fields before the bind call so that a
                        // successful bind can save them to UserStore.
                        mineName = loginUserData.getNickName();
                        mineImgUrl = loginUserData.getHeadImgUrl();
                        bindWeiXinOrQQ("QQ", loginUserData.getUserId(), loginUserData.getNickName(), loginUserData.getHeadImgUrl());
                    } else {
                        ToastUtils.show(jbBody.optString("error_description"));
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }else{
                ToastUtils.show("网络连接错误");
                dismissLoadingDialog();
            }
            return false;
        }
    });


    /**
     * Loads the mission list. onResume also calls this method, so the list is fetched again each
     * time the screen comes to the front.
     */
    @Override
    public void initData() {
        getdata();
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind resolves every @BindView
        // field against the views that now exist. The context field is also set here, before any
        // callback can need it.
        setContentView(R.layout.activity_bgb_do_task);
        ButterKnife.bind(this);
        context = this;
        titleBarBackRightTextTvCenterText.setText("做任务赢白鸽币");

    }

    /**
     * Mission cases are ignored until getdata has succeeded once, and each reads its mission
     * without a null check, so these clicks rely on the server having sent that mission.
     * State 2 always means claim the reward; any other state, including 3 if the button
     * still takes clicks, opens the task itself.
     */
    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.tv_perfect_id_number, R.id.tv_perfect_cardid, R.id.tv_perfect_emil, R.id.tv_perfect_address, R.id.tv_perfect_sign,
            R.id.tv_perfect_weixin, R.id.tv_perfect_qq, R.id.tv_perfect_viter,R.id.tv_perfect_view_article, R.id.tv_perfect_view_product, R.id.tv_perfect_view_mall})
    public void onViewClicked(View view) {
        // The back button and the three browse buttons pass this guard before any data has loaded.
        // The browse buttons then use whatever link field currently holds, which is null before
        // the first load.
        if (contactsData == null && view.getId() != R.id.titleBar_back_rightText_rl_leftBack
                && view.getId() != R.id.tv_perfect_view_article && view.getId() != R.id.tv_perfect_view_product
                && view.getId() != R.id.tv_perfect_view_mall) {
            return;
        }
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack://返回
                finish();
                break;
            case R.id.tv_perfect_id_number://完善身份认证
                if (contactsData.getData().getMission_list().getMission24().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission24().getMiscode());
                }else {
                    startActivity(new Intent(context, PersonalAuthActivity.class));
                }
                break;
            case R.id.tv_perfect_cardid://完善绑定卡
                if (contactsData.getData().getMission_list().getMission25().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission25().getMiscode());
                }else {
                    // The bank card task first calls VailedInfo. Based on its reply, the user goes
                    // either to identity authentication or to the card binding page.
                    VailedInfo();
                }
                break;
            case R.id.tv_perfect_emil://完善绑邮箱
                if (contactsData.getData().getMission_list().getMission26().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission26().getMiscode());
                }else {
                    startActivity(new Intent(this, PerfectEmilActivity.class));
                }
                break;
            case R.id.tv_perfect_address://完善添加地址
                if (contactsData.getData().getMission_list().getMission27().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission27().getMiscode());
                }else {
                    startActivity(new Intent(this, GoodsAddressActivity.class));
                }
                break;
            case R.id.tv_perfect_weixin://完善绑定微信
                if (contactsData.getData().getMission_list().getMission21().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission21().getMiscode());
                }else {
                    // The dialog opens before the install check. If the app is missing, it closes
                    // right away; otherwise the platform listener or the bind handler closes it
                    // later.
                    showLoadingDialog();
                    if (AppUtils.isWeixinInstalled(getApplicationContext())) {
                        getWeChatUser();
                    } else {
                        ToastUtils.showLong("手机没有安装微信~");
                        dismissLoadingDialog();
                    }
                }
                break;
            case R.id.tv_perfect_qq://完善绑定QQ
                if (contactsData.getData().getMission_list().getMission22().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission22().getMiscode());
                }else {
                    showLoadingDialog();
                    if (AppUtils.isQQInstalled(getApplicationContext())) {
                        getQQUser();
                    } else {
                        ToastUtils.showLong("手机没有安装QQ~");
                        dismissLoadingDialog();
                    }
                }
                break;
            case R.id.tv_perfect_viter://完善邀请好友
                if (contactsData.getData().getMission_list().getMission29().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission29().getMiscode());
                }else {
                    startActivity(new Intent(this, NewinviteFriendsActivity.class));
                    // Logs the invite click to analytics after the invite page has been started.
                    // The sign-in branch below does the same for its own event.
                    EventTracker.onEvent((Context) this,"点击邀请有奖","invite_click","");
                }
                break;
            case R.id.tv_perfect_sign://完善每日签到
                // The sign-in row stays clickable in state 3, as SettingUI sets it, so a click on
                // a finished sign-in reopens the sign-in page in BigWheelActivity.
                if (contactsData.getData().getMission_list().getMission37().getState()==2){
                    Receive(contactsData.getData().getMission_list().getMission37().getMiscode());
                }else {
                    Intent intent = new Intent(this, BigWheelActivity.class);
                    intent.putExtra("link","https://act.service.example/ActNewSign2019/index");
                    startActivity(intent);
                    EventTracker.onEvent((Context) this,"点击每日签到","sign_click","");
                }
                break;
            // None of the three browse buttons checks a mission state. A click always starts the
            // target screen with the stored link. Only the article page also gets the "article"
            // extra set to true.
            case R.id.tv_perfect_view_article://完善浏览文章
                Intent intent1 = new Intent(this, BigWheelActivity.class);
                intent1.putExtra("link",goto_url_102);
                intent1.putExtra("article",true);
                startActivity(intent1);
                break;
            case R.id.tv_perfect_view_product://完善浏览商品
                Intent intent2 = new Intent(this, BigWheelActivity.class);
                intent2.putExtra("link",goto_url);
                startActivity(intent2);
                break;
            case R.id.tv_perfect_view_mall://完善浏览商城
                Intent intent = new Intent(this, NewBgbStoreActivity.class);
                intent.putExtra("link",goto_url_103);
                startActivity(intent);
                break;
        }
    }

    /**
     * Draws every mission that is present in the reply and leaves the views of any missing mission
     * as they were. For each standard mission, the title comes from getMission and the reward text
     * from getIntegral. A state other than 1, 2 or 3 leaves that button's text, background and
     * clickability unchanged from the layout or the previous reload.
     */
    private void SettingUI(BgbPerfectData contactsData) {
        if (contactsData.getData().getMission_list().getMission24()!=null){
            tvBgbIdMunberTitle.setText(contactsData.getData().getMission_list().getMission24().getMission());
            tvBgbIdMunberBi.setText("奖励:" + contactsData.getData().getMission_list().getMission24().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission24().getState();
            // The mapping for this and the other standard rows: state 1 shows the action label and
            // state 2 shows the claim label, both clickable with the active background. State 3
            // shows the done label, is not clickable and uses the inactive background. For
            // example, state 2 makes the button read as a claim, and onViewClicked then sends
            // Receive.
            if (state == 1) {
                tvPerfectIdNumber.setClickable(true);
                tvPerfectIdNumber.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectIdNumber.setText("去上传");
            } else if (state == 2) {
                tvPerfectIdNumber.setClickable(true);
                tvPerfectIdNumber.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectIdNumber.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectIdNumber.setClickable(false);
                tvPerfectIdNumber.setText("已完成");
                tvPerfectIdNumber.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
            }
        }
        if (contactsData.getData().getMission_list().getMission25()!=null){
            tvBgbCardidTitle.setText(contactsData.getData().getMission_list().getMission25().getMission());
            tvBgbCardidBi.setText("奖励:" + contactsData.getData().getMission_list().getMission25().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission25().getState();


            if (state == 1) {
                tvPerfectCardid.setClickable(true);
                tvPerfectCardid.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectCardid.setText("去绑定");
            } else if (state == 2) {
                tvPerfectCardid.setClickable(true);
                tvPerfectCardid.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectCardid.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectCardid.setClickable(false);
                tvPerfectCardid.setText("已完成");
                tvPerfectCardid.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
            }

        }
        if (contactsData.getData().getMission_list().getMission26()!=null){
            tvBgbEmilTitle.setText(contactsData.getData().getMission_list().getMission26().getMission());
            tvBgbEmilBi.setText("奖励:" + contactsData.getData().getMission_list().getMission26().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission26().getState();


            if (state == 1) {
                tvPerfectEmil.setClickable(true);
                tvPerfectEmil.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectEmil.setText("去添加");
            } else if (state == 2) {
                tvPerfectEmil.setClickable(true);
                tvPerfectEmil.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectEmil.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectEmil.setClickable(false);
                tvPerfectEmil.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectEmil.setText("已完成");
            }
        }
        if (contactsData.getData().getMission_list().getMission27()!=null){
            tvBgbAddressTitle.setText(contactsData.getData().getMission_list().getMission27().getMission());
            tvBgbAddressBi.setText("奖励:" + contactsData.getData().getMission_list().getMission27().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission27().getState();


            if (state == 1) {
                tvPerfectAddress.setClickable(true);
                tvPerfectAddress.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectAddress.setText("去添加");
            } else if (state == 2) {
                tvPerfectAddress.setClickable(true);
                tvPerfectAddress.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectAddress.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectAddress.setClickable(false);
                tvPerfectAddress.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectAddress.setText("已完成");
            }
        }
        if (contactsData.getData().getMission_list().getMission21()!=null){
            tvBgbWeixinTitle.setText(contactsData.getData().getMission_list().getMission21().getMission());
            tvBgbWeixinBi.setText("奖励:" + contactsData.getData().getMission_list().getMission21().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission21().getState();


            if (state == 1) {
                tvPerfectWeixin.setClickable(true);
                tvPerfectWeixin.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectWeixin.setText("去绑定");
            } else if (state == 2) {
                tvPerfectWeixin.setClickable(true);
                tvPerfectWeixin.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectWeixin.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectWeixin.setClickable(false);
                tvPerfectWeixin.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectWeixin.setText("已完成");
            }
        }
        if (contactsData.getData().getMission_list().getMission22()!=null){
            tvBgbQqTitle.setText(contactsData.getData().getMission_list().getMission22().getMission());
            tvBgbQqBi.setText("奖励:" + contactsData.getData().getMission_list().getMission22().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission22().getState();


            if (state == 1) {
                tvPerfectQq.setClickable(true);
                tvPerfectQq.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectQq.setText("去绑定");
            } else if (state == 2) {
                tvPerfectQq.setClickable(true);
                tvPerfectQq.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectQq.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectQq.setClickable(false);
                tvPerfectQq.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectQq.setText("已完成");
            }
        }
        if (contactsData.getData().getMission_list().getMission29()!=null){
            tvBgbViterTitle.setText(contactsData.getData().getMission_list().getMission29().getMission());
            tvBgbViterBi.setText("奖励:" + contactsData.getData().getMission_list().getMission29().getIntegral() +"白鸽币");
            int state = contactsData.getData().getMission_list().getMission29().getState();
            if (state == 1) {
                tvPerfectViter.setClickable(true);
                tvPerfectViter.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectViter.setText("去邀请");
            } else if (state == 2) {
                tvPerfectViter.setClickable(true);
                tvPerfectViter.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectViter.setText("领白鸽币");
            } else if (state == 3) {
                tvPerfectViter.setClickable(false);
                tvPerfectViter.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectViter.setText("已完成");
            }
        }
        if (contactsData.getData().getMission_list().getMission37()!=null){
            tvBgbSignTitle.setText(contactsData.getData().getMission_list().getMission37().getMission());
            // The sign-in row shows fixed reward text instead of the integral value that the other
            // rows display.
            tvBgbSignBi.setText("签到送白鸽币");
            int state = contactsData.getData().getMission_list().getMission37().getState();


            if (state == 1) {
                tvPerfectSign.setClickable(true);
                tvPerfectSign.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectSign.setText("去签到");
            } else if (state == 2) {
                tvPerfectSign.setClickable(true);
                tvPerfectSign.setBackgroundResource(R.drawable.shape_bgb_to_perfect);
                tvPerfectSign.setText("领白鸽币");
            } else if (state == 3) {
                // The one standard row that stays clickable when done. With this flag, the
                // onViewClicked branch that opens the sign-in page can still be reached after
                // sign-in is complete.
                tvPerfectSign.setClickable(true);
                tvPerfectSign.setBackgroundResource(R.drawable.shape_bgb_to_perfect_wei);
                tvPerfectSign.setText("已签到");
            }
        }
        // The three browse missions only show the row, set the title and store the link. Their
        // button text changes only in state 3, so in any other state the button keeps its layout
        // text. Appending an empty string turns a null title into the text "null" instead of
        // passing null.
        BgbPerfectData.DataBean.MissionListBean.Mission102Bean mission102 = contactsData.getData().getMission_list().getMission102();
        if (mission102!=null){
            ll_bgb_view_article.setVisibility(View.VISIBLE);
            tv_bgb_view_article_title.setText(mission102.getMission()+"");
            int state = mission102.getState();
            goto_url_102 = mission102.getGoto_url();
            if (state == 3) {
                tv_perfect_view_article.setText("已完成");
            }
        }
        BgbPerfectData.DataBean.MissionListBean.Mission101Bean mission101 = contactsData.getData().getMission_list().getMission101();
        if (mission101!=null){
            ll_bgb_view_product.setVisibility(View.VISIBLE);
            tv_bgb_view_product_title.setText(mission101.getMission()+"");
            int state = mission101.getState();
            goto_url = mission101.getGoto_url();
            if (state == 3) {
                tv_perfect_view_product.setText("已完成");
            }
        }
        BgbPerfectData.DataBean.MissionListBean.Mission103Bean mission103 = contactsData.getData().getMission_list().getMission103();
        if (mission103!=null){
            ll_bgb_view_mall.setVisibility(View.VISIBLE);
            tv_bgb_view_mall_title.setText(mission103.getMission()+"");
            int state = mission103.getState();
            goto_url_103 = mission103.getGoto_url();
            if (state == 3) {
                tv_perfect_view_mall.setText("已完成");
            }
        }
    }

    /**
     * Asks the verification endpoint about the user's identity card status before card binding.
     * This method opens no loading dialog itself, although the callback dismisses one.
     */
    private void VailedInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform","2");
        // The item list is sent as a literal string in list form, not as a JSON array built in
        // code, so the server reads it as plain form text.
        map.put("veri_item", "['idcard']");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        com.orhanobut.logger.Logger.d("上传参数"+ map.toString());
        HttpUtils.request("https://api.service.example/v9_6/User/verification", new DataCallback() {

            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jbBody = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("返回参数"+jbBody);
                        int status = jbBody.optInt("status");
                        // Only a status of -2 sends the user to identity authentication, with
                        // IsAuth set to true. Any other parsed status, including a failure status,
                        // opens BindBankCardActivity. A body that fails to parse opens nothing.
                        if (status == -2) {
                            Intent intent = new Intent(context, PersonalAuthActivity.class);
                            intent.putExtra("IsAuth", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, BindBankCardActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Claims the reward for the mission code taken from contactsData. On status 1000 the server's
     * data text is shown and the list is reloaded, so the row moves to its done state. On any
     * other status only the text is shown.
     */
    private void Receive(String braincode) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("mission",braincode);
        map.put("platform","2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        com.orhanobut.logger.Logger.d("上传参数"+ map.toString());
        HttpUtils.request("https://api.service.example/v9_6/IntegralDetail/receive", new DataCallback() {

            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                // The dialog opened above closes here. On success, getdata opens a new one at once
                // for the reload.
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jbBody = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("返回参数"+jbBody);
                        if (jbBody.optInt("status") == 1000) {
                            ToastUtils.show(jbBody.getString("data"));
                            getdata();
                        } else {
                            ToastUtils.show(jbBody.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Fetches the mission list for the stored enstr token. A reply is applied only when its status
     * is 1000: contactsData is replaced and the whole screen is redrawn. On any other status the
     * old data and views stay, and the server's data text is shown.
     */
    private void getdata() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        // The log runs before the platform and version fields are added, so it shows only the
        // enstr entry.
        com.orhanobut.logger.Logger.d("上传参数"+ map.toString());
        map.put("platform","2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://api.service.example/v9_6/IntegralDetail/mission", new DataCallback() {

            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        // The body is parsed twice: once as a JSONObject to read the status, then
                        // again in full by Gson into BgbPerfectData, which feeds SettingUI.
                        JSONObject jbBody = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("返回参数"+jbBody);
                        if (jbBody.optInt("status") == 1000) {
                            contactsData = GsonUtils.getInstance().getGson().fromJson((String) obj, BgbPerfectData.class);
                            SettingUI(contactsData);
                        } else {
                            ToastUtils.show(jbBody.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Starts WeChat authorization through ShareSDK. The listener's onComplete reads the profile
     * and unionid from the PlatformDb and sends the bind request. Errors and cancels only close
     * the loading dialog.
     */
    private void getWeChatUser() {
        Platform weChat = ShareSDK.getPlatform(this, Wechat.NAME);
        // Removes any stored WeChat authorization first, so the user authorizes again and the
        // profile read afterwards belongs to the account they choose now.
        weChat.removeAccount(true);
        weChat.SSOSetting(false);
        weChat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.i("onComplete------> 获取第三方数据出错了");
            }

            @Override
            public void onComplete(Platform arg0, int action, HashMap<String, Object> arg2) {
                if (action == Platform.ACTION_USER_INFOR) {
                    try {
                        PlatformDb db = arg0.getDb();
                        com.orhanobut.logger.Logger.i("userName------>" + db.getUserName());
                        com.orhanobut.logger.Logger.i("userId------>" + db.getUserId());
                        // The WeChat path fills mineName and mineImgUrl here, the QQ path before
                        // its bind request. The bind handler
                        // writes these two fields into UserStore after a successful bind.
                        mineName = db.getUserName();
                        mineImgUrl = db.getUserIcon();
                        String userId = arg0.getDb().get("unionid");
                        bindWeiXinOrQQ("微信", userId, db.getUserName(), db.getUserIcon());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                dismissLoadingDialog();
            }
        });
        // showUser with a null account requests the authorized user's own profile. The listener's
        // onComplete then runs with action ACTION_USER_INFOR.
        weChat.showUser(null);

    }

    /**
     * Starts QQ authorization through ShareSDK. Unlike WeChat, QQ gives no usable union id here,
     * so the access token goes to getQQUnionid, and the bind happens in qqUniqueIdHandler. Any
     * stored QQ authorization is removed first, as on the WeChat path.
     */
    private void getQQUser() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount(true);
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform arg0, int action, HashMap<String, Object> hashMap) {
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = arg0.getDb();
                    com.orhanobut.logger.Logger.i("userName------>" + db.getUserName());
                    com.orhanobut.logger.Logger.i("userId------>" + db.getUserId());
                    // The avatar comes from the raw user-info map under the figureurl_qq key, not
                    // from PlatformDb. A missing key gives null.
                    String obj = (String) hashMap.get("figureurl_qq");
                    loginUserData = new OtherLoginUserData(db.getUserId(), db.getUserName(), obj, "微信");
                    // Only the access token leaves this callback. The server call made from it
                    // decides which id is finally bound.
                    getQQUnionid(db.getToken());
                } else {
                    com.orhanobut.logger.Logger.i("ACTION_USER_INFOR------>");
                }
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                com.orhanobut.logger.Logger.i("onError------>");
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                com.orhanobut.logger.Logger.i("onCancel------>");
                dismissLoadingDialog();
            }
        });
        qq.SSOSetting(false);
        qq.showUser(null);
    }

    /**
     * Exchanges a QQ access token for the account's unique id on the server. The reply goes to
     * qqUniqueIdHandler, which continues to the bind step.
     */
    private void getQQUnionid(String qqToken) {
        // This method is called from the ShareSDK listener, which may not run on the main thread,
        // so the dialog call is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", qqToken);
        map.put("platform","2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getQqUniqueId(map, qqUniqueIdHandler);
    }

    /**
     * Sends the bind request for either platform with the user's enstr, the platform id, the
     * profile, the push registration id and the promote id. The text argument picks the endpoint:
     * "微信" for WeChat and "QQ" for QQ. Any other value sends nothing. Both endpoints report to
     * bindWeiXinOrQQHandler.
     */
    private void bindWeiXinOrQQ(String text, String userId, String nickName, String headImgUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("unique_id", userId);
        map.put("nickname", nickName);
        map.put("headimgurl", headImgUrl);
        map.put("device_type", "2");
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        if (text.equals("微信")) {
            ApiClient.getInstance().bindWeChat(map, bindWeiXinOrQQHandler);
        } else if (text.equals("QQ")) {
            ApiClient.getInstance().bindQQ(map, bindWeiXinOrQQHandler);
        }
        com.orhanobut.logger.Logger.i("enstr--->" + UserStore.getEnstr(getApplicationContext()));
    }

    public static final int TASK_ONE = 1;
    private static final int TASK_TWO = 2;
    private static final int TASK_THREE = 3;
    private long enterTime,outTime;

    /**
     * Measures how long the screen was visible since onStart and reports it as a browse event to
     * JAnalytics.
     */
    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long time;
        // A visit shorter than one second counts as 1 second. Otherwise, integer division drops
        // the remainder: for example, 400 ms gives 1 and 2500 ms gives 2.
        if ((outTime - enterTime) < 1000) {
            time = 1;
        } else {
            time = (outTime - enterTime) / 1000;
        }
        com.orhanobut.logger.Logger.d("BgbDoTaskActivity界面停留了" + time + "秒");
        JAnalyticsInterface.onEvent(this, new BrowseEvent("task", "白鸽币任务页", "common", time));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the mission list whenever the screen becomes active again. For example, after
        // adding an address or an email in another screen, the row can move from state 1 to state
        // 2 without any manual refresh.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the timer that onPause reads. Because the time is set in onStart, a pause and
        // resume without a stop keeps the earlier start time.
        enterTime = System.currentTimeMillis();
    }
}
