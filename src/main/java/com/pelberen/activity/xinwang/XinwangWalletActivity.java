/*
 * Shows the user's electronic account screen. On every onStart it posts session parameters to the
 * wallet-info endpoint. It fills the balance, earnings, reward and masked account views from the
 * JSON reply, and keeps that reply's account, bank, identity and membership fields in instance
 * state. onViewClicked reads that shared state to open the transfer, withdrawal, detail,
 * card-change and upgrade screens, or the help, card and date dialogs. initView must run before
 * the first fetch, since it binds the views and creates the loading and error views that the
 * request callback dismisses or fills.
 */
package com.pelberen.activity.xinwang;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.xinwang.CardDialog;
import com.pelberen.view.xinwang.IdCardDateDialog;
import com.pelberen.view.xinwang.MemberLevelDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XinwangWalletActivity extends BaseActivity {

    @BindView(R.id.xinwang_wallet_card)
    TextView xinwangWalletCard;
    @BindView(R.id.xinwang_wallet_assets)
    TextView xinwangWalletAssets;
    @BindView(R.id.xinwang_wallet_reward_help)
    TextView xinwangWalletRewardHelp;
    @BindView(R.id.xinwang_wallet_reward)
    TextView xinwangWalletReward;
    @BindView(R.id.xinwang_wallet_reward2)
    TextView xinwangWalletReward2;
    @BindView(R.id.xinwang_wallet_earning_yesterday)
    TextView xinwangWalletEarningYesterday;
    @BindView(R.id.xinwang_wallet_earning_no)
    TextView xinwangWalletEarningNo;
    @BindView(R.id.xinwang_wallet_earning_total)
    TextView xinwangWalletEarningTotal;

    /**
     * Shows either a transport error or the server's message; its retry listener re-runs
     * getDetailData.
     */
    private LoadErrorView mLoadError;
    /**
     * Created and shown in initLoadError, and dismissed at the end of every request callback,
     * whatever the outcome.
     */
    private LoadingView mLoadView;
    /**
     * These fields are written only by a successful getDetailData reply and read by the click
     * handlers, so they stay null until one arrives.
     */
    private String username;
    private String xw_account_no;
    private String is_member;
    private String availBal;
    private String bank_name;
    private String bank_card_no;//绑定的银行卡号
    private String telephone;//手机号
    private String idNo;//证件号

    @BindView(R.id.xinwang_wallet_member_rate)
    TextView xinwang_wallet_member_rate;
    @BindView(R.id.xinwang_wallet_member_rate_ll)
    LinearLayout xinwang_wallet_member_rate_ll;
    @BindView(R.id.xinwang_wallet_reward_receive)
    LinearLayout xinwang_wallet_reward_receive;

    /**
     * Issue and expiry dates go only to the certificate date dialog; member_level goes to the
     * level dialog and the upgrade guide.
     */
    private String issued_date;
    private String expiry_date;
    private String bank_telephone;
    private String member_level;

    /**
     * 获取收益数据
     */
    private void getDetailData() {
        // The map is rebuilt on each call: fixed platform and api_version values, plus the current
        // app version and the stored session string.
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(XinwangWalletActivity.this));
        params.put("enstr", UserStore.getEnstr(XinwangWalletActivity.this));

        // The reply is parsed as a JSON string only when isSuccess is true; on a transport failure
        // the content is hidden and the error view is shown instead.
        HttpUtils.request(ApiUrls.XINWANG_WALLET_INFO, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                com.orhanobut.logger.Logger.d(result.toString());
                if(isSuccess) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        // Only status 1000 fills the screen. Any other status shows the reply's
                        // data field as a message and leaves every cached field as it was.
                        if (obj.optInt("status") == 1000) {
                            is_member = obj.optJSONObject("data").optString("is_member");//是否为会员 1：是
                            member_level = obj.optJSONObject("data").optString("member_level");
                            String rate = obj.optJSONObject("data").optString("rate");

                            // Members see the reward amount and lose the receive link. Anyone else
                            // gets the receive link instead, including a reply without the key,
                            // since optString then returns an empty string.
                            if (is_member.equals("1")) {
                                xinwangWalletReward.setVisibility(View.VISIBLE);
                                xinwang_wallet_reward_receive.setVisibility(View.GONE);
                            } else {
                                xinwang_wallet_reward_receive.setVisibility(View.VISIBLE);
                                xinwangWalletReward.setVisibility(View.GONE);
                            }
                            xinwang_wallet_member_rate.setText(rate);

                            // The same amount feeds both reward views, so whichever one the
                            // membership branch left visible shows it.
                            String bg_money = obj.optJSONObject("data").optString("bg_money");
                            xinwangWalletReward.setText(bg_money);
                            xinwangWalletReward2.setText(bg_money);

                            String predict_profit = obj.optJSONObject("data").optString("predict_profit");//预计收益
                            xinwangWalletEarningYesterday.setText(predict_profit);
                            String crIntUnpost = obj.optJSONObject("data").optString("crIntUnpost");
                            xinwangWalletEarningNo.setText(crIntUnpost);
                            String crIntPost = obj.optJSONObject("data").optString("crIntPost");
                            xinwangWalletEarningTotal.setText(crIntPost);

                            username = obj.optJSONObject("data").optString("username");
                            xw_account_no = obj.optJSONObject("data").optString("xw_account_no");
                            //账号只显示后4位
                            String str = xw_account_no.substring(xw_account_no.length()-4, xw_account_no.length());
                            xinwangWalletCard.setText("****" + str);

                            // Kept as text; the withdrawal click parses it as a double to decide
                            // whether anything can be drawn.
                            availBal = obj.optJSONObject("data").optString("availBal"); //可用余额
                            bank_name = obj.optJSONObject("data").optString("bank_name"); //银行
                            bank_card_no = obj.optJSONObject("data").optString("bank_card_no"); //银行卡号
                            idNo = obj.optJSONObject("data").optString("id_no");    //身份证

                            issued_date = obj.optJSONObject("data").optString("issued_date");
                            expiry_date = obj.optJSONObject("data").optString("expiry_date");

                            // Two phone numbers are kept. telephone goes to the account detail
                            // screen; bank_telephone goes to the withdrawal and card-change
                            // screens.
                            telephone = obj.optJSONObject("data").optString("telephone");
                            bank_telephone = obj.optJSONObject("data").optString("bank_telephone");

                            xinwangWalletAssets.setText(availBal);

                        } else {
                            mLoadError.showMessage(101, obj.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (Exception e) {
                        // A parse exception is only printed. Control still reaches the dismiss
                        // below, so the spinner closes even then, but fields after the failing
                        // line keep their old values.
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.hideContent();
                    mLoadError.showError();
                }
                // Runs after every branch, so each request callback closes the loading view.
                mLoadView.dismiss();
            }
        }, params);
    }

    /** 银行卡号显示处理 */
    private String handleBankCard(String num) {
        // Takes four characters at a time, appends a space and recurses on the rest; a remainder
        // shorter than four ends the recursion. For example, 123456789 becomes "1234 5678 9".
        // 12345678 becomes "1234 5678 " with a trailing space, because the empty remainder adds
        // nothing.
        String str = "";
        if(num.length() >= 4) {
            str = str + num.substring(0, 4) + " ";
            String remain = num.substring(4);
            return str + handleBankCard(remain);
        } else {
            return str + num;
        }
    }

    @Override
    public void initView() {

        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.activity_xinwang_wallet);
        ButterKnife.bind(this);

        initTitle("电子账户");
        // Creates the loading and error views that the request callback later dereferences.
        initLoadError();

        // setFlags replaces the whole paint flag set with underline alone, so anti-aliasing has to
        // be switched back on afterwards; both reward views are treated the same way.
        xinwangWalletReward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        xinwangWalletReward.getPaint().setAntiAlias(true); //抗锯齿
        xinwangWalletReward2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        xinwangWalletReward2.getPaint().setAntiAlias(true); //抗锯齿


    }

    @Override
    public void initData() {}

    private void initLoadError() {
        // The spinner appears at once and stays until the first request callback dismisses it.
        mLoadView = new LoadingView(this);
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        // Retry sends the same request again, and the shared callback handles its result exactly
        // like the first.
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData();
            }
        });
        mLoadError.show();
    }

    // 获取数据
    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on each start refreshes the balance and earnings when the user returns from the
        // transfer, withdrawal or card-change screens.
        getDetailData();
    }

    /**
     * Each listed id is wired to this method by the binding class; the switch picks the action
     * from the clicked view's id.
     */
    @OnClick({R.id.xinwang_wallet_question, R.id.xinwang_wallet_view_card, R.id.xinwang_wallet_spend,
            R.id.xinwang_wallet_save, R.id.xinwang_wallet_detail, R.id.xinwang_wallet_earning_total_help,
            R.id.xinwang_wallet_change_card, R.id.xinwang_wallet_date,
            R.id.xinwang_wallet_member_rate_ll, R.id.xinwang_wallet_kefu,
            R.id.xinwang_wallet_reward_help, R.id.xinwang_wallet_reward, R.id.xinwang_wallet_reward2,
            R.id.xinwang_wallet_reward_receive_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xinwang_wallet_reward: // 奖励余额
            case R.id.xinwang_wallet_reward2: // 奖励余额
                // Both reward views open the general wallet screen with no extras.
                startActivity(new Intent(XinwangWalletActivity.this, NewWalletActivity.class));
                break;
            case R.id.xinwang_wallet_reward_help: // 会员等级说明
            case R.id.xinwang_wallet_member_rate_ll: // 会员等级说明
                // member_level is null until a reply succeeds. Confirming in the dialog opens the
                // upgrade guide with the same four extras as the receive link below.
                MemberLevelDialog dialog = new MemberLevelDialog(XinwangWalletActivity.this, member_level);
                dialog.show();
                dialog.setListener(new MemberLevelDialog.MemberLevelDialogListener() {
                    @Override
                    public void onConfirm(View v) {
                        Intent intent = new Intent(XinwangWalletActivity.this, UpgradeGuideActivity.class);
                        intent.putExtra("is_member", is_member);
                        intent.putExtra("username", username);
                        intent.putExtra("xw_account_no", xw_account_no);
                        intent.putExtra("member_level", member_level); //会员等级
                        startActivity(intent);
                    }
                });

                break;

            case R.id.xinwang_wallet_reward_receive_tv: // 领取福利
                Intent intent = new Intent(this, UpgradeGuideActivity.class);
                intent.putExtra("is_member", is_member);
                intent.putExtra("username", username);
                intent.putExtra("xw_account_no", xw_account_no);
                intent.putExtra("member_level", member_level);//会员等级
                startActivity(intent);

                break;

            case R.id.xinwang_wallet_question: // 常见问题
                Intent question = new Intent(XinwangWalletActivity.this, BigWheelActivity.class);
                // The FAQ page opens in the web activity, with a link built from the shared web
                // base URL.
                question.putExtra("link", ApiUrls.WEB_BASE_URL + "FrequentlyAskedQuestion");
                question.putExtra("linkname", "常见问题");
                startActivity(question);
                break;

            case R.id.xinwang_wallet_earning_total_help:
                final CardDialog cardDialog = new CardDialog(XinwangWalletActivity.this,
                        "电子账户收益计算、派发规则",
                        "【收益计算规则】\n" +
                                "①当日24:00之前转入电子账户，当日按照综合年化收益率开始计算收益；\n" +
                                "②综合收益率=银行基础利率（0.35%）+云雀福利收益，银行每日利息=当日余额*0.35%/360；每日云雀福利收益=当日余额*云雀福利收益率/365；\n" +
                                "③昨日预估收益、待发放收益，包含新网银行电子账户基础收益+云雀福利收益。" +
                                "\n\n" +
                                "【收益派发规则】\n" +
                                "①银行利息收益每季度末21号派发至电子账户余额，具体以银行处理时间为准；\n" +
                                "②云雀福利收益每月1日早上8:00派发至云雀金币账户余额。",
                        "我知道了", false);
                // Only the positive button dismisses this text dialog; the negative callback does
                // nothing.
                cardDialog.setListener(new CardDialog.CardDialogListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        cardDialog.dismiss();
                    }
                    @Override
                    public void onNegativeClick(View v) {
                    }
                });
                cardDialog.show();
                break;

            case R.id.xinwang_wallet_view_card: // 查看卡号
                // Shows the full, ungrouped account number. The positive button copies the grouped
                // form and leaves the dialog open; the negative button closes it.
                final CardDialog cardDialog2 = new CardDialog(XinwangWalletActivity.this, "你的卡号为", xw_account_no, "  完成  ", "复制卡号");
                cardDialog2.setListener(new CardDialog.CardDialogListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The copied text carries the spaces added by handleBankCard. A
                        // sixteen-digit number comes out as "1234 5678 9012 3456 ", trailing space
                        // included.
                        cmb.setText(handleBankCard(xw_account_no));
                        ToastUtils.show(XinwangWalletActivity.this, "卡号已复制");
                    }

                    @Override
                    public void onNegativeClick(View v) {
                        cardDialog2.dismiss();
                    }
                });
                cardDialog2.show();
                break;

            case R.id.xinwang_wallet_spend: // 转出
                // Withdrawal opens only for a non-empty balance above zero; an empty string, 0 or
                // 0.00 shows a toast instead.
                if (!TextUtils.isEmpty(availBal) && Double.parseDouble(availBal) > 0) {
                    Intent intent2 = new Intent(XinwangWalletActivity.this, DrawMoneyActivity.class);
                    intent2.putExtra("availBal", availBal);
                    intent2.putExtra("xw_account_no", xw_account_no);
                    intent2.putExtra("bank_name", bank_name);
                    intent2.putExtra("bank_card_no", bank_card_no);
                    // Sends the bank telephone under the key telephone, whereas the detail screen
                    // sends the account telephone under that same key.
                    intent2.putExtra("telephone", bank_telephone);
                    startActivity(intent2);
                } else {
                    Toast.makeText(XinwangWalletActivity.this, "暂无金额可以支取", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.xinwang_wallet_save: // 转入
                // Transferring in needs only the user name and the account number, so it opens
                // even with a zero balance.
                Intent intent2 = new Intent(XinwangWalletActivity.this, XinwangTransferActivity.class);
                intent2.putExtra("username", username);
                intent2.putExtra("xw_account_no", xw_account_no);
                startActivity(intent2);
                break;

            case R.id.xinwang_wallet_detail: // 账户明细
                Intent intent1 = new Intent(XinwangWalletActivity.this, XinwangIncomeActivity.class);
                intent1.putExtra("availBal", availBal);
                intent1.putExtra("xw_account_no", xw_account_no);
                intent1.putExtra("bank_name", bank_name);
                intent1.putExtra("bank_card_no", bank_card_no);
                intent1.putExtra("telephone", telephone);
                startActivity(intent1);
                break;

            case R.id.xinwang_wallet_change_card: // 变更绑卡
                Intent intent3 = new Intent();
                intent3.setClass(XinwangWalletActivity.this, XinwangBankActivity.class);
                // isbind is fixed at 1 here, and the user name travels under the key name.
                intent3.putExtra("isbind", 1);
                intent3.putExtra("id_no", idNo);
                intent3.putExtra("name", username);
                intent3.putExtra("bank_card_no", bank_card_no);
                intent3.putExtra("telephone", bank_telephone);
                startActivity(intent3);
                break;
            case R.id.xinwang_wallet_date: // 证件时间
                // The identity number and both dates come from the last successful reply and are
                // null before one arrives.
                IdCardDateDialog date = new IdCardDateDialog(XinwangWalletActivity.this, idNo, issued_date, expiry_date);
                date.show();
                break;


            case R.id.xinwang_wallet_kefu: // 客服
                // ACTION_DIAL only pre-fills the dialer, so the user still places the call and no
                // call permission is needed.
                Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:95394"));
                startActivity(localIntent);
                break;

            default:
                break;
        }
    }
}
