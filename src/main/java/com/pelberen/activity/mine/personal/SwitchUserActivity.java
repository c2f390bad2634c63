/*
 * Lists the accounts the user can switch between and switches the active one. initData requests
 * the list through ApiClient.getSwitchUserList. On status 1000, switchUserHandler parses the reply
 * with Gson into SwitchUserData, keeps it and gives its entries to UserListAdapter. Tapping an
 * entry other than the logged-in one asks for confirmation. Confirming stores that entry's enstr,
 * nickname and avatar URL in UserStore, then requests the list again with the new credential.
 */
package com.pelberen.activity.mine.personal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.UserListAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.SwitchUserData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ListDividerDecoration;
import com.pelberen.view.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchUserActivity extends BaseActivity implements UserListAdapter.ItemClickListener {
    private static final String TAG = "4.0.0";

    private UserListAdapter mAdapter;
    /**
     * Last list parsed from a successful reply. onItemClick indexes into it with adapter
     * positions, so it must be the same list the adapter was given.
     */
    private SwitchUserData mSwitchUserData;

    @Override
    public void initData() {
        switchLoginUser();//获取切换登录列表
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_switch_user);
        initTitle("");
        RecyclerView rv = (RecyclerView) findViewById(R.id.activity_switch_user_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserListAdapter(this);
        rv.setAdapter(mAdapter);
        // Draws a 1-pixel light grey line between rows.
        ListDividerDecoration did = new ListDividerDecoration(1);
        did.setDividerHeight(1);
        did.setDividerColor(0xFFDDDDDD);
        rv.addItemDecoration(did);
        mAdapter.setItemClickListener(this);
    }

    /**
     * 获取切换登录列表
     */
    private void switchLoginUser() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        // The list is requested with whatever enstr is stored now, so the reload after a switch is
        // made as the newly chosen account.
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getSwitchUserList(params, switchUserHandler);
    }

    /**
     * 切换登录列表返回结果
     */
    private Handler switchUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Log.d(TAG, "switchUserHandler---" + json);
                try {
                    JSONObject result = new JSONObject(json);
                    if (result.getInt("status") == 1000) {
                        // The whole reply is parsed again with Gson after the status check. A null
                        // result keeps the previous list on screen.
                        SwitchUserData data = GsonUtils.getInstance().getGson().fromJson(json, SwitchUserData.class);
                        if (data != null) {
                            mSwitchUserData = data;
                            mAdapter.setData(data.getData());
                        }
                    } else {
                        ToastUtils.show(result.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 切换账号确认对话框
     */
    private void showPromptDialog(final SwitchUserData.DataEntity entity) {
        final PromptDialog dialog = new PromptDialog(this);
        dialog.setMessage(getResources().getString(R.string.switch_confirm));
        dialog.show();
        // Tapping outside the dialog closes it without switching; only the confirm listener
        // changes the account.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the credential, nickname and avatar are replaced. Other values in UserStore
                // are left as they were.
                UserStore.setEnstr(getApplicationContext(), entity.getEnstr()); //重新设置登录凭证enstr
                UserStore.setNickname(getApplicationContext(), entity.getNickname()); //重新设置昵称
                UserStore.setHeadImgUrl(getApplicationContext(), entity.getHeadimgurl()); //重新设置头像
                dialog.dismiss();
                switchLoginUser();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // mSwitchUserData is only set after a successful load, so taps rely on the list having
        // come from it.
        SwitchUserData.DataEntity entity = mSwitchUserData.getData().get(position);
        // login_status 为 1 表示当前登录用户
        if(entity.getLogin_status()!= 1) {
            // Tapping the account that is already logged in does nothing.
            showPromptDialog(entity);
        }
    }
}
