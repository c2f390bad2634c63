/*
 * Builds the user's profile tab: a header that switches between a login prompt and the user block,
 * policy-count badges for four order statuses, and rows that open account screens. Each onStart
 * re-reads the stored login state, toggles the header, and then either requests profile data or
 * resets the header and badges. The reply reaches mineHandler, which checks both status codes and
 * passes the parsed model to setDataToUI. onClick sends logged-out users to SMS login for guarded
 * rows. Customer service goes checkPermission, then the permission callbacks, then startMQ.
 */
package com.pelberen.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.systemmsg.SysMsgActivity;
import com.pelberen.activity.mine.MineFavoriteActivity;
import com.pelberen.activity.mine.MineReportActivity;
import com.pelberen.activity.mine.apply.ApplyActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchActivity;
import com.pelberen.activity.mine.record.RecordActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.activity.setting.contacts.ContactsShowActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.model.MineUserData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.CircleImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMine extends FragmentBase implements View.OnClickListener {
    /**
     * Host activity captured in initView; it supplies the context for intents, Glide and the
     * UserStore lookups.
     */
    private Activity context;
    /**
     * Log tag used only for the raw profile response in mineHandler.
     */
    private static final String TAG = "4.6.0";
    /**
     * Two mutually exclusive header blocks; setLoginLayout keeps exactly one of them visible.
     */
    private LinearLayout ll_headLogin, ll_login;
    private ScrollView mScrollView;
    private CircleImageView iv_head;
    /**
     * The four count badges must be bound before onStart or setDataToUI change their visibility.
     */
    private TextView tv_login_or_tel, tv_noPayNum, tv_validNum, tv_invalidNum, tv_failureNum,
            tv_qq, tv_wxchat, tv_tel,tv_discount_num;

    /**
     * Layout resource id reported to FragmentBase for this tab.
     */
    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Binds views and registers this fragment as click listener; only rows registered here ever
     * reach onClick's switch.
     */
    @Override
    public void initView(View view) {
        context = getActivity();

        iv_head = (CircleImageView) view.findViewById(R.id.fragment_mine_iv_head);
        tv_login_or_tel = (TextView) view.findViewById(R.id.fragment_mine_tv_login_tel);
        view.findViewById(R.id.fragment_mine_order_ll_all).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_noPay).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_valid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_invalid).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_order_ll_failure).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_rl_bell).setOnClickListener(this); // 消息通知
        ll_headLogin = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_headLogin);
        ll_headLogin.setOnClickListener(this);
        ll_login = (LinearLayout) view.findViewById(R.id.fragment_mine_ll_login);
        ll_login.setOnClickListener(this);

        view.findViewById(R.id.fragment_mine_rl_favorite).setOnClickListener(this); // 我的收藏
        view.findViewById(R.id.fragment_mine_rl_report).setOnClickListener(this);   // 我的报告单
        view.findViewById(R.id.fragment_mine_rl_service).setOnClickListener(this);  // 客服

        view.findViewById(R.id.fragment_mine_rl_wallet).setOnClickListener(this); // 我的钱包
        view.findViewById(R.id.fragment_mine_rl_discount).setOnClickListener(this); // 优惠
        view.findViewById(R.id.fragment_mine_rl_searchPolicy).setOnClickListener(this); // 保单查询
        view.findViewById(R.id.fragment_mine_rl_invoice).setOnClickListener(this); // 索要发票
        view.findViewById(R.id.fragment_mine_rl_record).setOnClickListener(this); // 投保记录

        view.findViewById(R.id.fragment_mine_rl_set).setOnClickListener(this); // 设置

        view.findViewById(R.id.fragment_mine_rl_common_contacts).setOnClickListener(this);  // 常用联系人

        // Title bar and root background are set to the white color resource in code, not taken
        // from the layout.
        view.findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(ContextCompat.getColor(context, R.color.white_ffffff));
        view.findViewById(R.id.ll_fragment_mine).setBackgroundColor(ContextCompat.getColor(context, R.color.white_ffffff));


        // Badge views are kept as fields because onStart hides them and setDataToUI shows or hides
        // them later.
        tv_noPayNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_noPayNum);
        tv_validNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_validNum);
        tv_invalidNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_invalidNum);
        tv_failureNum = (TextView) view.findViewById(R.id.fragment_mine_order_tv_failureNum);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_wxchat = (TextView) view.findViewById(R.id.tv_wxchat);
        tv_discount_num = (TextView) view.findViewById(R.id.fragment_mine_tv_discount_num);
    }

    @Override
    public void initData() {
    }

    /**
     * true shows the user block and hides the login prompt, false the reverse, so each header tap
     * target matches one login state.
     */
    public void setLoginLayout(boolean isLogin) {
        if (isLogin) {
            ll_headLogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            ll_headLogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every start, so a login or logout done in another screen shows here when the user
     * comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        setLoginLayout(isLogin);
        if (isLogin) {
            getMineData();
        } else {
            // Logged out: the avatar falls back to the default drawable, the nickname text is
            // cleared and all four badges are hidden.
            iv_head.setImageResource(R.drawable.ic_default);
            tv_login_or_tel.setText("");
            tv_noPayNum.setVisibility(View.GONE);
            tv_validNum.setVisibility(View.GONE);
            tv_invalidNum.setVisibility(View.GONE);
            tv_failureNum.setVisibility(View.GONE);
        }
    }

    // 请求数据
    private void getMineData() {
        // Both request parameters come from UserStore; ApiClient2 is given mineHandler, whose
        // callback reads msg.what and a body string in msg.obj.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(context.getApplicationContext()));
        map.put("login_type", UserStore.getLoginType(context.getApplicationContext()));
        ApiClient2.getInstance().getMineData(map, mineHandler);
    }

    /**
     * Created with the Looper of the thread that constructs the fragment, so replies are handled
     * on that thread.
     */
    private Handler mineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what 1000 is the success case with the body string in msg.obj; any other what
            // only shows a toast.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.e(TAG, "mineHandler---" + result);
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    // The body's own status must also be 1000; any other status shows the server's
                    // "data" field as the toast text.
                    if (json.getInt("status") == 1000) {
                        // The JSONObject is only used to read status; the full body is
                        // deserialized separately with Gson into MineUserData.
                        MineUserData MineUserData = GsonHelper.getInstance().getGson().fromJson(result, MineUserData.class);
                        setDataToUI(MineUserData);
                    } else {
                        ToastUtil.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    // getInt throws when status is missing or not numeric; the error is only
                    // printed and the UI keeps its previous values.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("");
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Expects data.getData() to be non-null. The coupon count is wrapped in parentheses, for
     * example 3 becomes "(3)".
     */
    private void setDataToUI(MineUserData data) {
        tv_discount_num.setText("(" + data.getData().getCoupon_num() + ")");

        // photo holds the avatar URL only when the server sent a non-empty one; the placeholder is
        // shown while Glide loads.
        String photo = "";
        if (!TextUtils.isEmpty(data.getData().getHeadimgurl())) {
            photo = data.getData().getHeadimgurl();
        }
        tv_login_or_tel.setText(data.getData().getNickname());
        // DiskCacheStrategy.ALL caches both the original and the transformed avatar image on disk.
        Glide.with(context).load(photo).placeholder(R.drawable.touxiang).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head);

        String to_paid = data.getData().getTo_paid();   // 待缴费
        String guarantee = data.getData().getGuarantee();   // 保障中
        String no_effect = data.getData().getNo_effect();   // 待生效
        String failure = data.getData().getFailure();   // 已失效

        // A badge is shown only when its count is neither "0" nor empty. Example: "2" is shown as
        // 2, while "0" or null hides it; "0".equals(null) is false, but TextUtils.isEmpty(null) is
        // true.
        if (!"0".equals(to_paid) && !TextUtils.isEmpty(to_paid)) {
            tv_noPayNum.setVisibility(View.VISIBLE);
            tv_noPayNum.setText(to_paid);
        } else {
            tv_noPayNum.setVisibility(View.GONE);
        }
        if (!"0".equals(guarantee) && !TextUtils.isEmpty(guarantee)) {
            tv_validNum.setVisibility(View.VISIBLE);
            tv_validNum.setText(guarantee);
        } else {
            tv_validNum.setVisibility(View.GONE);
        }
        // no_effect drives tv_invalidNum, the badge on the row whose tap opens MinePolicyActivity
        // at position 3.
        if (!"0".equals(no_effect) && !TextUtils.isEmpty(no_effect)) {
            tv_invalidNum.setVisibility(View.VISIBLE);
            tv_invalidNum.setText(no_effect);
        } else {
            tv_invalidNum.setVisibility(View.GONE);
        }
        if (!"0".equals(failure) && !TextUtils.isEmpty(failure)) {
            tv_failureNum.setVisibility(View.VISIBLE);
            tv_failureNum.setText(failure);
        } else {
            tv_failureNum.setVisibility(View.GONE);
        }


    }

    /**
     * Login state is read once per tap. Guarded rows open their screen when logged in; otherwise
     * they open LoginSmsActivity with startActivityFlag "personalActivity".
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics click hook runs before the switch, so every tap is recorded, including
        // ones that hit the default branch.
        VdsAgent.onClick(this, v);
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        Intent intent = null;
        switch (v.getId()) {
            // No login check is needed here because setLoginLayout only shows this block when the
            // user is logged out.
            case R.id.fragment_mine_ll_headLogin: // 登录头部
                intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "personalActivity");
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_login: // 已经登录
                intent = new Intent(context, PersonalInfoActivity.class);
                // Passes the nickname as currently displayed, which is the value setDataToUI last
                // wrote.
                intent.putExtra("nickName",tv_login_or_tel.getText().toString());
                startActivity(intent);
                break;
            // mine_policy_position maps rows to tabs as all 0, guarantee 1, to pay 2, pending
            // effect 3 and failed 4, so the index order differs from the row order.
            case R.id.fragment_mine_order_ll_all: // 全部订单
                if (isLogin) {
                    intent = new Intent(context, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 0);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_order_ll_noPay: // 待缴费
                if (isLogin) {
                    intent = new Intent(context, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 2);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_order_ll_valid: // 保障中
                if (isLogin) {
                    intent = new Intent(context, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_order_ll_invalid: // 待生效
                if (isLogin) {
                    intent = new Intent(context, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 3);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_order_ll_failure: // 已失效
                if (isLogin) {
                    intent = new Intent(context, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 4);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_wallet: // 我的钱包
                if (isLogin) {
                    startActivity(new Intent(context, WalletActivity.class));
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_discount: // 优惠
                if (isLogin) {
                    startActivity(new Intent(context, MyDiscountActivity.class));
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_favorite: // 我的收藏
                if (isLogin) {
                    startActivity(new Intent(context, MineFavoriteActivity.class));
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_report: // 我的报告单
                if (isLogin) {
                    startActivity(new Intent(context, MineReportActivity.class));
                } else {
                    intent = new Intent(context, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            // Customer service needs no login; it goes through the storage-permission check before
            // the chat screen opens.
            case R.id.fragment_mine_rl_service:  //客服

                checkPermission();

                break;
            case R.id.fragment_mine_rl_searchPolicy: // 保单查询
                if (isLogin) {
                    startActivity(new Intent(context, PolicySearchActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_invoice: // 索要发票
                if (isLogin) {
                    startActivity(new Intent(getActivity(), ApplyActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_record: // 投保记录
                if (isLogin) {
                    startActivity(new Intent(getActivity(), RecordActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_common_contacts: // 常用联系人
                if (isLogin) {
                    startActivity(new Intent(getActivity(), ContactsShowActivity.class));
                } else {
                    intent = new Intent(getActivity(), LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            // Settings and message notifications open whatever the login state.
            case R.id.fragment_mine_rl_set: // 设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.fragment_mine_rl_bell: // 消息通知
                startActivity(new Intent(context, SysMsgActivity.class));
                break;
            default:
                break;
        }
    }

    // 权限申请请求值
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * On API 23 and above the permission is checked at runtime: if granted the chat opens at once,
     * otherwise a request is sent and the answer arrives in onRequestPermissionsResult. Below 23
     * the permission is granted at install, so startMQ runs directly.
     */
    private void checkPermission(){
        if (Build.VERSION.SDK_INT >= 23){
            if (AndPermission.hasPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                startMQ();
            } else {
                AndPermission.with(this).requestCode(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
                        .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .send();
            }
        }else{
            startMQ();
        }
    }

    /**
     * Only the storage request code is forwarded to AndPermission, which reports the outcome to
     * permissionListener; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 回调监听。
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // The chat opens only for the storage request code, since this listener is shared through
        // AndPermission's dispatch.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {//同意

            if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
                startMQ();
            }
        }

        // Nothing happens on a plain denial, and the user can tap the row again to retry.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 申请的权限中有被拒绝的就会回调这里。

            if (AndPermission.hasAlwaysDeniedPermission(FragmentMine.this, deniedPermissions)) {
                // The settings dialog is shown only when a permission is denied permanently; it
                // reuses the same request code.
                AndPermission.defaultSettingDialog(FragmentMine.this, REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
                        .setTitle("").setMessage("我们需要的读写内存权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("").show();
            }

        }
    };

    /**
     * Builds the chat intent from the host activity and starts it; the "Customer_service" event is
     * logged only after the start call.
     */
    private void startMQ(){
        // 获取美洽客服的intent

        MQIntentBuilder meiqiaPluginIntent = new MQIntentBuilder(context);

        Intent intent = meiqiaPluginIntent.build();
        // 打开客服页面
        startActivity(intent);

        MobclickAgent.onEvent(context, "Customer_service");
    }

    /**
     * The page start here and the page end in onPause bracket the time this tab is resumed, under
     * the "FragmentMine" page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentMine");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentMine");
    }
}
