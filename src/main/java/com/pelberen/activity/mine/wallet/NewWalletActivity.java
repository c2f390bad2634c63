/*
 * Hosts a two-tab wallet screen. One tab shows NewWalletFragment with a withdrawal button, and the
 * other shows InsurFundFragment with a bottom bar of links; both sit in the same container and are
 * switched by hiding and showing. Two boolean intent extras choose which tab opens first and, on
 * back, which page of YuanFuBaoWebActivity to reopen. isShowFragment records the current tab so
 * that onRestart can show it again after a click handler has hidden it. Withdrawal runs as a
 * chain: a verification request decides between identity auth, card binding, a message or a
 * bank-info request, and that request's handler finally opens WithdrawToBalanceActivity.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.WalletData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWalletActivity extends BaseActivity {

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightText)
    TextView titleBarBackRightTextTvRightText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_wallet)
    TextView btnWallet;
    @BindView(R.id.btn_fund)
    TextView btnFund;
    @BindView(R.id.view_wallet)
    View viewWallet;
    @BindView(R.id.view_fund)
    View viewFund;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.Fragment)
    FrameLayout Fragment;
    @BindView(R.id.tv_shouzhi)
    TextView tvShouzhi;
    @BindView(R.id.activity_wallet_btn_cash)
    Button activityWalletBtnCash;
    @BindView(R.id.rel_qiye_fl)
    RelativeLayout rel_qiye_fl;
    @BindView(R.id.rel_risk_shop)
    RelativeLayout rel_risk_shop;
    @BindView(R.id.lly_bottom)
    LinearLayout lly_bottom;

    /**
     * Each fragment is created at most once and afterwards reused through show and hide; a null
     * field means that tab has never been opened.
     */
    private NewWalletFragment newWalletFragment;
    private InsurFundFragment insurFundfragment;
    /**
     * Only addFragment uses this transaction; every later change begins its own transaction from
     * supportFragment.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragment;
    /**
     * isShowFragment is false while the wallet tab is current and true for the fund tab. The other
     * two flags come from the launching intent and default to false.
     */
    private boolean isShowFragment, is_yfb, is_yuanfubao_shouye;

    /**
     * API 23 is required because View.setOnScrollChangeListener exists only from that level.
     */
    @RequiresApi(api = 23)
    @Override
    public void initView() {
        setContentView(R.layout.activity_new_wallet);
        // Binding must follow setContentView, because the binder looks up views in the window's
        // decor view.
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("云帆金币收支明细");
        titleBarBackRightTextTvRightText.setText("常见问题");
        isShowFragment = false;
        // The extras are read before addFragment, which branches on them to choose the first tab.
        is_yfb = getIntent().getBooleanExtra("is_yuanfubao",false);
        is_yuanfubao_shouye = getIntent().getBooleanExtra("is_yuanfubao_shouye",false);
        addFragment();
        scrollView.scrollTo(0, 0);
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // The label appears once the scroll offset reaches seven title-bar heights. For
            // example, with a 120 px title bar, scrollY 840 or more shows it and 839 hides it. The
            // label is left untouched while the wallet fragment has not been created or added, as
            // when the fund tab opened first.
            int height = titleBarLayout.getHeight();
            Log.e("滑动Y",  "height"+height +"scrollView"+scrollY);
            if (newWalletFragment != null) {
                if (newWalletFragment.isAdded()){
                    if (scrollY >= height*7) {
                        tvShouzhi.setVisibility(View.VISIBLE);
                    } else {
                        tvShouzhi.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was launched from the web flow, Back reopens the web screen at the list
        // or index path and closes the earlier web instance. It then finishes this screen; is_yfb
        // wins if both extras are true. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (is_yfb){
                Intent intent = new Intent(NewWalletActivity.this, YuanFuBaoWebActivity.class);
                intent.putExtra("str_url","/rm/billList");
                startActivity(intent);
                YuanFuBaoWebActivity.instance.finish();
            }else if (is_yuanfubao_shouye){
                Intent intent = new Intent(NewWalletActivity.this, YuanFuBaoWebActivity.class);
                intent.putExtra("str_url","/rm/index");
                startActivity(intent);
                YuanFuBaoWebActivity.instance.finish();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // supportFragment was set by addFragment during initView. A commit happens only when the
        // current tab's fragment is hidden, for example after the question link hid it through
        // hideFrag and opened another screen.
        FragmentTransaction transaction = supportFragment.beginTransaction();
        if (!isShowFragment) {
            if (newWalletFragment != null) {
                if (!newWalletFragment.isVisible()) {
                    transaction.show(newWalletFragment).commit();
                }
            }
        } else {
            if (insurFundfragment != null) {
                if (!insurFundfragment.isVisible()) {
                    transaction.show(insurFundfragment).commit();
                }
            }
        }
    }


    /**
     * Asks the server whether the user may withdraw. The loading dialog shown here is dismissed in
     * the callback whatever the outcome.
     */
    private void VailedInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        Logger.d("上传参数"+ map.toString());
        HttpUtils.request("https://newapi.sample-insure.example/v9_6/User/verification", new DataCallback() {
            @Override
            public void dataCallback(Object dataString, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) dataString);
                        Logger.d("返回参数"+ jsonObject);
                        // getString throws if the response has no data field, so such a response
                        // ends in the catch below with no navigation and no message.
                        String msg = jsonObject.getString("data");
                        // optInt gives 0 for a missing or non-numeric status, which falls through
                        // to the last branch and continues to the bank-info request.
                        int status = jsonObject.optInt("status");

                        // -2 sends the user to identity auth, -3 to card binding, and -1 shows the
                        // server's text; every other status continues the withdrawal.
                        if (status == -2) {
                            Intent intent1 = new Intent(NewWalletActivity.this, PersonalAuthActivity.class);
                            intent1.putExtra("isAuth", true);
                            startActivity(intent1);

                        } else if (status == -3) {
                            Intent intent5 = new Intent(NewWalletActivity.this, BindBankCardActivity.class);
                            startActivity(intent5);
                        } else if (status == -1) {
                            ToastUtils.show(msg);
                        } else {
                            getBundBankCardInfo();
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
     * The reply arrives as a Message on getUserBankHandler instead of through a callback, so that
     * handler carries the rest of the withdrawal flow.
     */
    private void getBundBankCardInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getUserBank(map, getUserBankHandler);
    }

    /**
     * Created with only a callback, the handler runs on the looper of the thread that constructs
     * the activity. The dialog is dismissed for any message, but only what 1000 is processed;
     * other codes are ignored without a message.
     */
    private Handler getUserBankHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            switch (msg.what) {
                case 1000:
                    String bundBankCardInfoJson = (String) msg.obj;
                    Logger.d("余额提现信息", bundBankCardInfoJson);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(bundBankCardInfoJson);
                        int status = jsonObject.optInt("status");
                        // A 1000 status in the body opens withdrawal with the raw response and the
                        // limit taken from the wallet fragment's loaded data. If that fragment or
                        // its data is missing, nothing opens and no message is shown.
                        if (status == 1000) {
                            Intent intent = new Intent();
                            intent.setClass(NewWalletActivity.this, WithdrawToBalanceActivity.class);
                            if (newWalletFragment != null) {
                                WalletData data = newWalletFragment.getWaletData();
                                if (data != null) {
                                    intent.putExtra("bund_bank_card_info", bundBankCardInfoJson);
                                    intent.putExtra("withdraw_limit", data.getData().getWithdraw_limit());
                                    intent.putExtra("bund_bank_card_info_type", true);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 添加第一个fragment
     */
    private void addFragment() {
        // supportFragment is kept for the later transactions in hideFrag, onRestart and
        // onViewClicked.
        supportFragment = getSupportFragmentManager();
        fragmentTransaction = supportFragment.beginTransaction();
        // Either web-flow extra opens the fund tab with the same view states the fund click sets.
        // The wallet fragment is then not created until the wallet tab is tapped.
        if (is_yfb || is_yuanfubao_shouye){
            activityWalletBtnCash.setVisibility(View.GONE);
            lly_bottom.setVisibility(View.VISIBLE);
            isShowFragment = true;
            btnFund.setTextColor(getResources().getColor(R.color.wallet_blue));
            btnWallet.setTextColor(getResources().getColor(R.color.wallet_gray));
            viewWallet.setBackgroundColor(getResources().getColor(R.color.transparent));
            viewFund.setBackgroundColor(getResources().getColor(R.color.wallet_blue));
            insurFundfragment = new InsurFundFragment();
            fragmentTransaction.add(R.id.Fragment, insurFundfragment).commit();
        }else {
            newWalletFragment = new NewWalletFragment();
            fragmentTransaction.add(R.id.Fragment, newWalletFragment).commit();
        }
    }

    /**
     * Hides every added fragment in one transaction, which is committed even when no fragment was
     * added.
     */
    private void hideFrag() {
        FragmentTransaction transaction = supportFragment.beginTransaction();
        if (newWalletFragment != null && newWalletFragment.isAdded()) {
            transaction.hide(newWalletFragment);
        }
        if (insurFundfragment != null && insurFundfragment.isAdded()) {
            transaction.hide(insurFundfragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.btn_wallet, R.id.btn_fund, R.id.titleBar_back_rightText_rl_leftBack, R.id.activity_wallet_btn_cash, R.id.titleBar_back_rightText_tv_rightText, R.id.rel_qiye_fl, R.id.rel_risk_shop})
    public void onViewClicked(View view) {
        // Runs for every bound click except the withdrawal button before the switch, including
        // the back, question and link clicks.
        if (view.getId() != R.id.activity_wallet_btn_cash) {
            hideFrag();
        }
        // Only the two tab cases commit this transaction. The other cases leave the tab hidden by
        // hideFrag, and onRestart shows it again when the user comes back.
        FragmentTransaction transaction = supportFragment.beginTransaction();
        switch (view.getId()) {
            case R.id.btn_wallet:
                activityWalletBtnCash.setVisibility(View.VISIBLE);
                lly_bottom.setVisibility(View.GONE);
                isShowFragment = false;
                btnFund.setTextColor(getResources().getColor(R.color.wallet_gray));
                btnWallet.setTextColor(getResources().getColor(R.color.wallet_blue));
                viewWallet.setBackgroundColor(getResources().getColor(R.color.wallet_blue));
                viewFund.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The tab's fragment is added on the first visit and only shown afterwards, so its
                // state survives tab switches.
                if (newWalletFragment == null) {
                    newWalletFragment = new NewWalletFragment();
                    transaction.add(R.id.Fragment, newWalletFragment).commit();
                } else {
                    transaction.show(newWalletFragment).commit();
                }
                break;
            case R.id.btn_fund:
                activityWalletBtnCash.setVisibility(View.GONE);
                lly_bottom.setVisibility(View.VISIBLE);
                isShowFragment = true;
                btnFund.setTextColor(getResources().getColor(R.color.wallet_blue));
                btnWallet.setTextColor(getResources().getColor(R.color.wallet_gray));
                viewWallet.setBackgroundColor(getResources().getColor(R.color.transparent));
                viewFund.setBackgroundColor(getResources().getColor(R.color.wallet_blue));
                if (insurFundfragment == null) {
                    insurFundfragment = new InsurFundFragment();
                    transaction.add(R.id.Fragment, insurFundfragment).commit();
                } else {
                    transaction.show(insurFundfragment).commit();
                }
                break;
            case R.id.titleBar_back_rightText_rl_leftBack:
                // Matches the Back key handling, except that the existing web instance is not
                // closed here.
                if (is_yfb){
                    Intent intent = new Intent(NewWalletActivity.this, YuanFuBaoWebActivity.class);
                    intent.putExtra("str_url","/rm/billList");
                    startActivity(intent);
                }else if (is_yuanfubao_shouye){
                    Intent intent = new Intent(NewWalletActivity.this, YuanFuBaoWebActivity.class);
                    intent.putExtra("str_url","/rm/index");
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.activity_wallet_btn_cash:
                VailedInfo();
                // The tap is tracked right after the request starts, whatever the request's
                // outcome.
                EventTracker.onEvent(this, "click", "userbank_withdrawal_click", null);
                break;

            case R.id.titleBar_back_rightText_tv_rightText:
                Intent intent = new Intent(NewWalletActivity.this, ProblemWebActivity.class);
                intent.putExtra("link", "https://newm.sample-insure.example/UserBank/common_question");
                startActivity(intent);
                break;
            case R.id.rel_qiye_fl:
                Intent intent1 = new Intent(NewWalletActivity.this, YuanFuBaoWebActivity.class);
                intent1.putExtra("str_url","/rm/entrance");
                startActivity(intent1);
                break;
            case R.id.rel_risk_shop:
                Intent intent2 = new Intent(this, ProductListActivity.class);
                // The product list opens with back_home set, and this screen finishes so it is not
                // left beneath that list.
                intent2.putExtra("back_home", true);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
