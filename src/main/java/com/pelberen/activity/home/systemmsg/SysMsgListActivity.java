/*
 * Lists the messages of one category and sends taps to the right screen. initView reads "nc_id"
 * and "title" from the intent, sets the screen title and starts the request. msgListHandler stores
 * the reply in mData, switches between the list and the no-data text, and feeds the adapter. nc_id
 * decides both the request and where a tap leads: "9999" uses getPolicyMessageList and opens
 * MinePolicyDetailActivity with the row's num_id, "1", "2" and "3" open SysMsgDetailActivity, and
 * any other id does nothing when tapped.
 */
package com.pelberen.activity.home.systemmsg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.message.SysMsgListAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.SysMsgListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统消息列表界面
 */
@ContentView(R.layout.activity_sysmsg_list)
public class SysMsgListActivity extends BaseActivity {

    //适配器
    private SysMsgListAdapter mAdapter;

    //系统消息列表数据
    private SysMsgListData mData;

    private String nc_id = "";
    /**
     * This default is replaced by the "title" extra, which SysMsgActivity fills from the category
     * name.
     */
    private String title = "我的消息";

    @ViewInject(R.id.sysMessage_list_rv)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.sysMessage_tv_noData)
    private TextView tv_noData;

    @Override
    public void initView() {
        x.view().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            nc_id = intent.getStringExtra("nc_id");
            title = intent.getStringExtra("title");
        }
        // The title "平台活动" is shown under a different heading; any other title is shown as
        // received.
        if ("平台活动".equals(title)) {
            initTitle("示例活动");
        } else {
            initTitle(title);
        }
        // Called from initView rather than onStart, so the list loads once per activity instance
        // and is not refreshed on return from a detail screen.
        getMessageList();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SysMsgListAdapter(this, nc_id);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SysMsgListAdapter.SysMsgListItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only category "1" also passes img_url, which SysMsgDetailActivity loads only
                // when nc_id is "1"; categories "2" and "3" send the text without an image path.
                if (nc_id.equals("1")) {
                    Intent intent = new Intent(SysMsgListActivity.this, SysMsgDetailActivity.class);
                    // position indexes mData.getData(), the same list given to the adapter in
                    // msgListHandler.
                    intent.putExtra("no_id", mData.getData().get(position).getNo_id());
                    intent.putExtra("nc_id", nc_id);
                    intent.putExtra("content", mData.getData().get(position).getContent());
                    intent.putExtra("img_url", mData.getData().get(position).getImg());
                    startActivity(intent);
                } else if (nc_id.equals("2") || nc_id.equals("3")) {
                    Intent intent = new Intent(SysMsgListActivity.this, SysMsgDetailActivity.class);
                    intent.putExtra("no_id", mData.getData().get(position).getNo_id());
                    intent.putExtra("nc_id", nc_id);
                    intent.putExtra("content", mData.getData().get(position).getContent());
                    startActivity(intent);
                } else if (nc_id.equals("9999")) {
                    // Rows of category "9999" are opened by their num_id, passed on as
                    // "order_number", instead of through the message detail screen.
                    String num_id = mData.getData().get(position).getNum_id();
                    Intent intent = new Intent();
                    intent.setClass(SysMsgListActivity.this, MinePolicyDetailActivity.class);
                    intent.putExtra("order_number", num_id);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new SysMsgListAdapter.SysMsgListItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    //获取消息列表数据
    private Handler msgListHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Only what == 1000 counts as a delivered reply; any other value shows the
            // network-unavailable toast.
            if (message.what == 1000) {
                String s = (String) message.obj;
                Logger.e("消息列表ListHandler---" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status 1000 is parsed with Gson into mData; any other status shows the
                    // "data" field as the toast text and leaves mData unchanged.
                    if (object.getInt("status") == 1000) {
                        SysMsgListData data = GsonUtils.getInstance().getGson().fromJson(s, SysMsgListData.class);
                        mData = data;
                        // An empty list hides the RecyclerView and shows tv_noData instead. The
                        // adapter receives the list in both cases.
                        if (mData.getData().size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            tv_noData.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.VISIBLE);
                        }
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
            // This runs on every path, including a JSONException, so the dialog shown in
            // getMessageList is closed.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 获取消息列表接口
     */
    private void getMessageList() {
        showLoadingDialog();
        // "9999" uses a separate endpoint and sends no nc_id; every other id, including an empty
        // one, goes to getMessageList.
        if (nc_id.equals("9999")) {
            Map<String, String> map = new HashMap<String, String>();
            String s = UserStore.getEncryptStr(this);
            // enstr is sent only when the stored string is longer than three characters.
            if (s.length() > 3) {
                map.put("enstr", s);
            }
            map.put("platform", "2");
            map.put("api_version", "v8_7");
            map.put("app_version", AppUtils.getVersionName(this));

            ApiClient.getInstance().getPolicyMessageList(map, msgListHandler);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            String s = UserStore.getEncryptStr(this);
            if (s.length() > 3) {
                map.put("enstr", s);
            }
            // An empty nc_id leaves the parameter out of the request instead of sending an empty
            // value.
            if (!nc_id.equals(""))
                map.put("nc_id", nc_id);
            map.put("platform", "2");
            map.put("api_version", "v8_7");
            map.put("app_version", AppUtils.getVersionName(this));

            ApiClient.getInstance().getMessageList(map, msgListHandler);
        }
    }
}
