/*
 * Handles HTTP responses for several screens in one JsonCallback2 subclass, where kind names the
 * target's screen and the handler that parses the body. Each success handler reads the body as a
 * JSON string and acts on code 0; the token refresh also treats -1 as an expired session, and most
 * others show the server's message on any other code. Kind 0 also turns any error into a logout
 * and a jump to AuthLoginActivity, while other kinds keep the parent's error handling. A body that
 * is not JSON surfaces as a RuntimeException.
 */
package app.ui.handlers;

import common.JsonCallback2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.pelberen.R;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentMine;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.login.TelLoginActivity;
import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.lzy.okgo.model.Response;
import com.umeng.umverify.UMVerifyHelper;

import org.json.JSONException;
import org.json.JSONObject;

import event.LoginStateEvent;
import event.OrderRefreshEvent;
import event.TabRefreshEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 统一响应回调类
 */
public final class ResponseCallback extends JsonCallback2 {
    /**
     * Kind mapping: 0 MainActivity, 1 FragmentMine, 2 AuthLoginActivity, 3 TelBindActivity, 4
     * InformationActivity, 5 AddressActivity, anything else DefundDetailActivity; target must be
     * that type.
     */
    public final int kind;
    public final Object target;

    public ResponseCallback(Object target, Activity activity, int default_code, int kind) {
        super(activity, default_code);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Response response) {
        // The casts happen here, so a wrong target for its kind fails only when a success arrives,
        // not at construction.
        switch (kind) {
            case 0:
                onSuccess0((MainActivity) target, response);
                break;
            case 1:
                onSuccess1((FragmentMine) target, response);
                break;
            case 2:
                onSuccess2((AuthLoginActivity) target, response);
                break;
            case 3:
                onSuccess3((TelBindActivity) target, response);
                break;
            case 4:
                onSuccess4((InformationActivity) target, response);
                break;
            case 5:
                onSuccess5((AddressActivity) target, response);
                break;
            default:
                onSuccess6((DefundDetailActivity) target, response);
                break;
        }
    }

    @Override
    public void onError(Response response) {
        // Only kind 0 adds behaviour on failure; every other kind relies on the inherited onError
        // alone.
        switch (kind) {
            case 0:
                onError0((MainActivity) target, response);
                break;
            default:
                super.onError(response);
        }
    }

    /**
     * 刷新token
     */
    private void onSuccess0(MainActivity context, Response response) {
        // The body is cast to String, so the request must produce a text body.
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // token stays empty unless code is 0; optInt reads a missing code as 0, so
            // {"data":{"access_token":"t"}} also saves "t".
            String token = "";
            if (jsonObject.optInt("code") == 0) {
                JSONObject data1 = jsonObject.optJSONObject("data");
                token = data1.optString("access_token");
                AppUtils.saveToken(context, token);
            } else if (jsonObject.optInt("code") == -1) {
                ToastUtils.show("token已过期，请重新登录");
                AppUtils.logout(context);
                EventBus.getDefault().post(new LoginStateEvent());
                Intent intent = new Intent();
                intent.setClass(context, AuthLoginActivity.class);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            // The checked parse error is rethrown unchecked, so a non-JSON body escapes onSuccess
            // instead of being reported to the user.
            throw new RuntimeException(e);
        }
    }

    private void onError0(MainActivity context, Response response) {
        // Parent handling runs first, then the same logout sequence as code -1, so a failed
        // refresh request signs the user out.
        super.onError(response);
        ToastUtils.show("请重新登录");
        AppUtils.logout(context);
        EventBus.getDefault().post(new LoginStateEvent());
        Intent intent = new Intent();
        intent.setClass(context, AuthLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取个人信息，在FragmentMine中
     */
    private void onSuccess1(FragmentMine context, Response response) {
        // Stopped before parsing, so the refresh spinner clears even when the body is bad or the
        // code is not 0.
        context.mSwipeRefreshLayout.setRefreshing(false);

        String data = (String) response.body();
        try {

            JSONObject jsonObject = new JSONObject(data);
            // Other codes leave the fields unchanged and show no message.
            if (jsonObject.optInt("code") == 0) {
                JSONObject data1 = jsonObject.optJSONObject("data");
                context.fragment_mine_name.setText(data1.optString("name"));
                String avatar_url = data1.optString("avatar_url");

                // Glide shows the placeholder until the image at avatar_url loads into the
                // fragment's avatar view.
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) Glide.with((Context) context.getActivity()).load(avatar_url).placeholder(R.mipmap.mine_avatar_placeholder);
                requestBuilder.into(context.fragment_mine_avatar);

                context.fragment_mine_cyderel_parent.setVisibility(View.VISIBLE);
                // optInt gives 0 for a missing bg_coin, so the coin row then shows "0".
                context.fragment_mine_cyderel.setText(data1.optInt("bg_coin") + "");

                // All three badges are made visible, then each is hidden when its count is 0 or
                // less; counts 2, 0, 5 show "2" and "5" with the middle badge INVISIBLE, keeping
                // its space.
                context.fragment_mine_order_waitting_pay_num.setVisibility(View.VISIBLE);
                context.fragment_mine_order_waitting_sent_num.setVisibility(View.VISIBLE);
                context.fragment_mine_order_waitting_received_num.setVisibility(View.VISIBLE);

                // order_count must be an object in data; its three counts default to 0 when
                // absent.
                JSONObject data2 = data1.optJSONObject("order_count");
                int wait_pay_count = data2.optInt("wait_pay_count");
                int wait_send_count = data2.optInt("wait_send_count");
                int wait_receive_count = data2.optInt("wait_receive_count");

                if (wait_pay_count > 0) {
                    context.fragment_mine_order_waitting_pay_num.setVisibility(View.VISIBLE);
                    context.fragment_mine_order_waitting_pay_num.setText(wait_pay_count + "");
                } else {
                    context.fragment_mine_order_waitting_pay_num.setVisibility(View.INVISIBLE);
                }

                if (wait_send_count > 0) {
                    context.fragment_mine_order_waitting_sent_num.setVisibility(View.VISIBLE);
                    context.fragment_mine_order_waitting_sent_num.setText(wait_send_count + "");
                } else {
                    context.fragment_mine_order_waitting_sent_num.setVisibility(View.INVISIBLE);
                }
                if (wait_receive_count > 0) {
                    context.fragment_mine_order_waitting_received_num.setVisibility(View.VISIBLE);
                    context.fragment_mine_order_waitting_received_num.setText(wait_receive_count + "");
                } else {
                    context.fragment_mine_order_waitting_received_num.setVisibility(View.INVISIBLE);
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 登录接口，在AuthLoginActivity中
     */
    private void onSuccess2(AuthLoginActivity context, Response response) {
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 0) {
                JSONObject data1 = jsonObject.optJSONObject("data");
                String access_token = data1.optString("access_token");
                AppUtils.saveToken(context, access_token);
                AppUtils.markLoggedIn(context);
                // expires_in is read from data again; if absent, 0 is saved.
                int expires_in = jsonObject.optJSONObject("data").optInt("expires_in");
                AppUtils.saveExpiresIn(context, expires_in);
                // The activity is finished before it is passed as the context to openLoginTarget
                // with its bundle field.
                context.finish();
                ToastUtils.show("登录成功");

                AppUtils.openLoginTarget(context, context.bundle);
            } else {
                // On other codes the server message is shown and the login page stays open.
                ToastUtils.show(jsonObject.optString("message"));
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 绑定手机号，在TelBindActivity中
     */
    private void onSuccess3(TelBindActivity context, Response response) {
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 0) {
                JSONObject data1 = jsonObject.optJSONObject("data");
                String access_token = data1.optString("access_token");
                // Same save sequence as login: token, logged-in flag, then expires_in from data,
                // defaulting to 0.
                AppUtils.saveToken(context, access_token);
                ToastUtils.show("绑定成功");
                AppUtils.markLoggedIn(context);
                int expires_in = jsonObject.optJSONObject("data").optInt("expires_in");
                AppUtils.saveExpiresIn(context, expires_in);

                // This screen finishes first; then each login-flow screen that still has a static
                // instance is closed, and the auth page also quits its UMVerifyHelper login page
                // when it holds a helper.
                context.finish();
                // 关闭设置页
                if (SettingActivity.intance != null) {
                    SettingActivity.intance.finish();
                }
                // 关闭手机号登录页
                if (TelLoginActivity.intance != null) {
                    TelLoginActivity.intance.finish();
                }
                // 关闭授权登录页
                if (AuthLoginActivity.intance != null) {
                    UMVerifyHelper loginUMHelper = AuthLoginActivity.intance.getLoginUMHelper();
                    if (loginUMHelper != null) {
                        loginUMHelper.quitLoginPage();
                    }
                    AuthLoginActivity.intance.finish();
                }
                ToastUtils.show("绑定成功");

                // openLoginTarget receives this screen's bundle only after the other screens are
                // closed.
                AppUtils.openLoginTarget(context, context.bundle);

            } else {
                ToastUtils.show(jsonObject.optString("message"));
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 上传头像，在InformationActivity中
     */
    private void onSuccess4(InformationActivity context, Response response) {
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 0) {
                JSONObject data1 = jsonObject.optJSONObject("data");
                String key = data1.optString("url");
                // The url field of data goes to setAvatarPost; an absent url is passed as the
                // empty string optString returns.
                context.setAvatarPost(key);
            } else {
                ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 成功后重新加载地址列表，在AddressActivity中
     */
    private void onSuccess5(AddressActivity context, Response response) {
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 0) {
                // page is reset to 1 before reloading, so the list restarts from the first page
                // whichever page was loaded last.
                context.page = 1;
                context.LoadingDataGet(context.page);
            } else {
                ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 提交后刷新订单，在DefundDetailActivity中
     */
    private void onSuccess6(DefundDetailActivity context, Response response) {
        String data = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message;
            if (jsonObject.optInt("code") == 0) {
                // This screen's data reloads, then OrderRefreshEvent and TabRefreshEvents with 10,
                // 30 and 60 are posted for their subscribers.
                context.initData();
                EventBus.getDefault().post(new OrderRefreshEvent());
                EventBus.getDefault().post(new TabRefreshEvent(10));
                EventBus.getDefault().post(new TabRefreshEvent(30));
                EventBus.getDefault().post(new TabRefreshEvent(60));
                message = "提交成功";
            } else {
                message = jsonObject.optString("message");
            }
            // One toast serves both branches: the fixed success text on code 0, otherwise the
            // server's message.
            ToastUtils.show(message);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
