/*
 * Shows the account-cancellation notes fetched from the server and, after the user confirms in a
 * dialog, asks the server to cancel the account. initData loads the notes into mNotes, which the
 * adapter renders. The button set up in initView opens ConfirmDialog8, whose confirm action calls
 * setAccountCancel. Both requests send the stored enstr as a header, and each treats only a JSON
 * status of 1000 as success, otherwise showing the data field as a toast. After a successful
 * cancellation with a logged-in user, local user data is cleared, the open screens are finished
 * and the login screen is started.
 */
package com.pelberen.activity.setting;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.PassWordManageActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.adapter.AccountCancelAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.AccountCancelBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.MaxRecyclerView;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  账号注销申请页面
 **/
public class AccountCancelActivity extends BaseActivity {
    private AccountCancelAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is changed in place and the adapter notified, so both
     * keep the same list reference.
     */
    private ArrayList<AccountCancelBean.DataBean> mNotes = new ArrayList<>();

    @Override
    public void initData() {
        getAccountCancelInfo();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_account_cancel);
        initTitle("账号注销申请");
        MaxRecyclerView mRecyclerViewNote = findViewById(R.id.rv_account_cancel);
        mRecyclerViewNote.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AccountCancelAdapter(R.layout.item_rv_account_cancel, mNotes);
        mRecyclerViewNote.setAdapter(mAdapter);
        findViewById(R.id.btn_account_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming calls setAccountCancel and dismisses at once; the request only starts
                // here, and its result is handled later in the callback.
                final ConfirmDialog8 confirmDialog8 = new ConfirmDialog8(AccountCancelActivity.this, "温馨提示", "知悉注销风险，确认注销账号", "取消", "确认注销");
                confirmDialog8.show();
                confirmDialog8.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                    @Override
                    public void onCancel(View view) {
                        confirmDialog8.dismiss();
                    }

                    @Override
                    public void onConfirm(View view) {
                        setAccountCancel();
                        confirmDialog8.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 获取注销账号信息
     */
    private void getAccountCancelInfo() {
        showLoadingDialog();

        Map<String, String> headMap = new HashMap<>();
        headMap.put("enstr", UserStore.getEnstr(this));

        HttpUtils.request("https://newapi.insureapp.example/v9_6/User/logoff", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                dismissLoadingDialog();
                // Logs the response before success is checked, so failed requests are logged too.
                com.orhanobut.logger.Logger.d("注销账号 = " + result.toString());
                if (success) {
                    try {
                        // result is cast to String, so the callback is expected to deliver the
                        // response body as text.
                        JSONObject object = new JSONObject((String) result);
                        int status = object.optInt("status");
                        // Only status 1000 parses the body into AccountCancelBean. A null data
                        // list leaves the notes already shown unchanged.
                        if (status == 1000) {
                            Gson mGson = GsonUtils.getInstance().getGson();
                            AccountCancelBean accountCancelBean = mGson.fromJson((String) result, AccountCancelBean.class);
                            List<AccountCancelBean.DataBean> data = accountCancelBean.getData();
                            if (data != null) {
                                mNotes.clear();
                                mNotes.addAll(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // For other statuses the data field holds the server's message, which
                            // is shown as is.
                            ToastUtils.showToast(object.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }, headMap);

    }

    /**
     * 设置注销账号
     */
    private void setAccountCancel() {
        showLoadingDialog();

        Map<String, String> headMap = new HashMap<>();
        headMap.put("enstr", UserStore.getEnstr(this));

        HttpUtils.request("https://newapi.insureapp.example/v9_6/User/doLogoff", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("注销账号 = " + result.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            ToastUtils.showToast(object.optString("data") + "");
                            // Local data is cleared only while the user is logged in; otherwise
                            // only the success toast appears and this screen stays open.
                            if (UserStore.isLogin(AccountCancelActivity.this)) {
                                UserStore.clearUserInfo(getApplicationContext());
                                UserStore.clearUserToken(getApplicationContext());
                                UserStore.clearLocalCache(getApplicationContext());
                                UserStore.clearSearchHistory(getApplicationContext());
                                // CookieSyncManager must be created before its getInstance is
                                // called for the sync below.
                                CookieSyncManager
                                        .createInstance(getApplicationContext());
                                CookieManager.getInstance().removeAllCookie();
                                CookieSyncManager.getInstance().sync();
                                // Web storage is wiped as well, so later WebView pages do not see
                                // the old session's stored data.
                                WebStorage.getInstance().deleteAllData();
                                UserStore.clearDatabase(getApplicationContext());
                                UserStore.clearSharedPrefs(getApplicationContext());
                                UserStore.clearSharedPrefs(
                                        getApplicationContext(), false);
                                UserStore.clearCache(getApplicationContext());
                                // Finishes this screen and the other screens reached through their
                                // static instance fields, then starts the login screen so the user
                                // lands there.
                                AccountCancelActivity.this.finish();
                                MainActivity.instance.finish();
                                if (SettingActivity.instance != null)
                                    SettingActivity.instance.finish();
                                if (PassWordManageActivity.instance != null)
                                    PassWordManageActivity.instance.finish();
                                Intent intent = new Intent(AccountCancelActivity.this, LoginAuthActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(object.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }, headMap);
    }
}
