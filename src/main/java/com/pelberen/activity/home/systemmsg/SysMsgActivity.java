/*
 * Shows the top-level list of system message categories and opens one when tapped. initView sets
 * up the list and the loading dialog, and onStart sends the request each time the screen becomes
 * visible. The reply arrives on systemMessageHandler, which parses it into mData and hands its
 * rows to the adapter. mData is shared between that handler and the click listener, which reads
 * the tapped row's nc_id and nc_name and passes them to SysMsgListActivity as the "nc_id" and
 * "title" extras.
 */
package com.pelberen.activity.home.systemmsg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.message.SysMsgAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.SysMsgData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerItemDecoration;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统消息界面
 */
@ContentView(R.layout.activity_sysmsg)
public class SysMsgActivity extends BaseActivity {

    //适配器
    private SysMsgAdapter mAdapter;

    //系统消息列表数据
    private SysMsgData mData;

    @ViewInject(R.id.sysMessage_rv)
    private RecyclerView mRecyclerView;

    @Override
    public void initView() {
        // Fills the @ViewInject fields, so it must run before mRecyclerView is used on the lines
        // below.
        x.view().inject(this);
        initTitle("系统消息");

        // The handler closes the dialog once a reply arrives, whatever its outcome.
        showLoadingDialog();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        MobclickAgent.onEvent(this, "System_message");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the request is made in onStart rather than once, returning from a category
        // screen reloads the list.
        getSystemMessage();
    }

    @Override
    public void initData() {
        mRecyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL);
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffdddddd);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new SysMsgAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SysMsgAdapter.SysMsgItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SysMsgActivity.this, SysMsgListActivity.class);
                // position indexes mData.getData(), the same list given to the adapter in the
                // handler, so the tapped row and the data read here match.
                intent.putExtra("nc_id", mData.getData().get(position).getNc_id());
                Logger.e(position + "");
                intent.putExtra("title", mData.getData().get(position).getNc_name());
                startActivity(intent);
            }
        });
    }

    //获取系统消息接口
    private Handler systemMessageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            // Only what == 1000 is treated as a delivered reply, and obj is then cast to the
            // response string; any other value shows the network-unavailable toast.
            if (message.what == 1000) {
                String s = (String) message.obj;
                Logger.e("消息列表标题MessageHandler---" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // The body is parsed twice: first as a JSONObject to read status, then with
                    // Gson into SysMsgData only when status is 1000. Any other status shows the
                    // "data" field as the toast text.
                    if (object.getInt("status") == 1000) {
                        SysMsgData data = GsonUtils.getInstance().getGson().fromJson(s, SysMsgData.class);
                        mData = data;
                        mAdapter.setData(data.getData());
                    } else {
                        ToastUtils.showToast(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showToast("网络不可用！");
            }
            // This runs on every path, including a JSONException, so the dialog closes whatever
            // the reply contained.
            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run as well, and that method is
            // not overridden here.
            return false;
        }
    });

    /**
     * 请求消息列表数据
     */
    private void getSystemMessage() {
        showLoadingDialog();

        Map<String, String> map = new HashMap<String, String>();
        String s = UserStore.getEncryptStr(this);
        // enstr is added only when the stored string is longer than three characters; shorter
        // values leave the key out of the request.
        if (s.length() > 3) {
            Logger.e("systemMessageHandler---" );
            map.put("enstr", s);
        }
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));

        // The result is posted to systemMessageHandler, which was created with the activity, so
        // handleMessage runs on that thread.
        ApiClient.getInstance().getSystemMessage(map, systemMessageHandler);

    }
}
