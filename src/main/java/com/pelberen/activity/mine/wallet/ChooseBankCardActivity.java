/*
 * Loads a list of ContactsData entries into a BankCardAdapter-backed pull-to-refresh list, and
 * starts the add-card flow behind an SMS code check. initView builds the title bar, loading view
 * and list, and initData then wires the refresh listener and makes the first load, so initData
 * depends on initView having run. getContactsData sends the request, and contactsHandler receives
 * the reply string. On a good reply it replaces mDataList and pushes it to the adapter, and on
 * every reply it stops all progress indicators. Tapping the add area shows a reused SMS dialog,
 * and a successful check there opens BindBankCardActivity.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.BankCardAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ContactsData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerDecoration;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.SmsCodeDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBankCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "4.4.0";
    private List<ContactsData.DataBean> mDataList = new ArrayList<>();
    private SmsCodeDialog smsDialog;
    private LoadingView mLoadingView;
    private BankCardAdapter mAdapter;
    private SuperRecyclerView mRecyclerView;

    /**
     * The back area and the add area both route to onClick. The add area is forced visible here,
     * so this screen always offers it.
     */
    private void initTitleBar(String title) {
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        TextView right_tv = (TextView) findViewById(R.id.tv_back_title_name);
        RelativeLayout tv_title_add = (RelativeLayout) findViewById(R.id.rl_title_add);
        tv_title_add.setVisibility(View.VISIBLE);
        tv_title_add.setOnClickListener(this);
        right_tv.setText(title);
    }

    /**
     * Sends the enstr value from UserStore, platform 2 and the app version name. The reply arrives
     * later through contactsHandler, so this method returns before any data changes. It is called
     * for the first load and again on each pull-to-refresh.
     */
    public void getContactsData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getContactsList(params, contactsHandler);
    }

    /**
     * The reply arrives as a Message whose what is 1000 and whose obj is the raw JSON string, and
     * any other what only shows a toast. The Handler is built while the activity is constructed,
     * so it runs on that thread's looper and may touch the adapter and views.
     */
    private Handler contactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String s = (String) msg.obj;
                Log.d(ChooseBankCardActivity.TAG, "contactsHandler---" + s);
                try {
                   // The body is parsed twice. org.json reads only the status, and Gson maps the
                   // body into ContactsData only when that status is 1000. Any other status leaves
                   // the current list as it is.
                   JSONObject json = new JSONObject(s);
                    int status = json.optInt("status");
                    if (status == 1000) {
                        ContactsData contactsData = GsonUtils.getInstance().getGson().fromJson(s, ContactsData.class);
                        // The list reference is replaced rather than merged, so a refresh shows
                        // exactly the latest list from the server.
                        mDataList = contactsData.getData();
                        mAdapter.setData(mDataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            // The cleanup runs after every branch above, so the refresh spinner and the loading
            // view are taken down once a reply is handled.
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.hide();
            return false;
        }
    });

    @Override
    public void initData() {
        mAdapter.setOnItemClickListener(new BankCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        // Pulling down re-runs the same request, and contactsHandler clears the refreshing state
        // when the reply lands.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContactsData();
            }
        });
        getContactsData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_bank_card);
        initTitleBar("");
        mLoadingView = new LoadingView(this);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.activity_choose_bank_card);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        DividerDecoration dividerDecoration = new DividerDecoration(1);
        dividerDecoration.setDividerHeight(1);
        dividerDecoration.setColor(0xFFDDDDDD);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mAdapter = new BankCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.rl_title_add:
                // The dialog and its callback are created once, on the first tap. Later taps show
                // the same instance, so the callback is registered only once.
                if (smsDialog == null) {
                    smsDialog = new SmsCodeDialog(this); // 验证码
                    smsDialog.setCallback(new SmsCodeDialog.SmsCodeCallback() {
                        @Override
                        public void onVerified(String smsCode) {
                            // runOnUiThread keeps the dialog changes and the activity start on the
                            // UI thread, whichever thread delivers onVerified. It runs the block
                            // at once if the caller is already on that thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    smsDialog.reset();
                                    smsDialog.hide();
                                    ToastUtils.show("");
                                    // The verified smsCode is not passed on; BindBankCardActivity
                                    // starts with no extras.
                                    Intent bindIntent = new Intent(ChooseBankCardActivity.this, BindBankCardActivity.class);
                                    startActivity(bindIntent);
                                }
                            });
                        }
                    });
                }
                smsDialog.show();
                break;
        }
    }
}
