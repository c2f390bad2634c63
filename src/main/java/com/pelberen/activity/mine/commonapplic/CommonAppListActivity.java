/*
 * Shows the user's own entry and a list of other frequent contacts fetched from a server, and lets
 * the user open, add, edit or delete them. initView binds the views, builds the adapter over
 * mDataList with click and long-click handlers, and calls getContactsData. On success,
 * getContactsData parses the response into ContactsData, shows the self entry and replaces
 * mDataList. Every add or edit screen is started with request code 1, and onActivityResult
 * refetches on that code, so the list is reloaded after each return. Deleting goes from a
 * long-press confirmation, which records Del_position, to DelelContant and then
 * DelelContactsHandler, which removes that row when the server reports success.
 */
package com.pelberen.activity.mine.commonapplic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.TopicListFragment;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ContactsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog4;
import com.pelberen.view.loading.LoadingView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用联系人
 */
public class CommonAppListActivity extends BaseActivity {
    private static final String  STATIC_ME = "1";
    private static final String TAG ="CommonAppListActivity" ;
    private static final int ONANCTIVITYRESULT_EDIT_RESULT = 2;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_rl_menu)
    RelativeLayout titleBarBackRightTextRlMenu;
    @BindView(R.id.rl_add_contant)
    RelativeLayout rlAddContant;
    @BindView(R.id.tv_me_oneself)
    TextView tvMeOneself;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_oneself)
    LinearLayout rlOneself;
    @BindView(R.id.ll_no_commone)
    LinearLayout llNoCommone;
    /**
     * Created once in initView over mDataList; later lists are handed to it through setData, which
     * follows every change to mDataList.
     */
    private TopicListFragment mAdapter;
    private LinearLayoutManager mLayoutManager;
    private boolean isLoadingMore;
    /**
     * Starts at 1; the failure branch of getContactsData clears the list only while it is 1.
     */
    private int mPage = 1;
    private int mPageSize = 12;
    private Activity context;
    private LoadingView mLoadingView;   //加载页
    /**
     * Backing list for the other-contacts rows; each successful fetch reassigns it to the server's
     * list, and Del_position indexes into whatever list is current.
     */
    private List<ContactsData.DataBean.OtherInfoBean> mDataList = new ArrayList<>(); //常用联系人
    /**
     * Null until a successful fetch sets it; the edit button refuses to open the editor while it
     * is null.
     */
    ContactsData.DataBean.SelfInfoBean selfInfoBean;
    private SuperRecyclerView superRecyclerView;
    private RelativeLayout rl_action;
    /**
     * Written in the delete confirmation and read later in DelelContactsHandler, because the
     * response carries no row index. Example: confirming on row 2 sets it to 2, and a status 1000
     * reply then removes mDataList item 2.
     */
    private int Del_position;
    @Override
    public void initData() {


    }

    @Override
    public void initView() {

        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view for every id.
        setContentView(R.layout.activity_common_app_list);
        ButterKnife.bind(this);
        mLoadingView = new LoadingView(this);
        context = this;
        rl_action = (RelativeLayout) findViewById(R.id.rl_action);
        rl_action.setBackgroundResource(R.color.white_ffffff);
        superRecyclerView = (SuperRecyclerView) findViewById(R.id.personal_contacts_rv);
        getContactsData(0,0);
        superRecyclerView.setRefreshingColorResources(R.color.color_toolbar,R.color.color_toolbar,R.color.color_toolbar,R.color.color_toolbar);
        titleBarBackRightTextTvCenterText.setText("");
        mAdapter = new TopicListFragment(CommonAppListActivity.this, mDataList);
        mAdapter.setTopicSelectListener(new TopicListFragment.TopicSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Bounds check so that a position the adapter reports for a row no longer in
                // mDataList is ignored.
                if (position >=0 && position< mDataList.size()){
                   ContactsData.DataBean.OtherInfoBean otherInfoBean = mDataList.get(position);
                    Intent intent = new Intent(CommonAppListActivity.this,CommonAppliEditActivity.class);
                    Bundle bundle = new Bundle();
                    // type "2" is used when opening an existing entry, unlike the "1" sent by the
                    // add buttons; rows of other contacts pass IsDelel false, while the self entry
                    // passes true.
                    bundle.putString("type","2");
                    bundle.putBoolean("IsDelel",false);
                    bundle.putString("",otherInfoBean.getId());
                    intent.putExtras(bundle);
                    // Request code 1 makes onActivityResult refetch the list when the editor
                    // returns.
                    startActivityForResult(intent,1);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                //删除联系人
                if (position >=0 && position< mDataList.size()){
                  // Final so that the confirm and cancel listeners below can dismiss it.
                  final ConfirmDialog4 dialog = new ConfirmDialog4(CommonAppListActivity.this);
                    dialog.setTitle("");
                    dialog.setMessage("");
                    dialog.setConfirmText("");
                    dialog.show();
                    dialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is stored in a field before the request, because
                            // DelelContactsHandler has no other way to know which row to remove.
                            Del_position = position;
                            DelelContant(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        superRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        superRecyclerView.setLayoutManager(mLayoutManager);

    }
    /**
     * 加载更多
     */
    private void loadMore() {
        mPage++;
        isLoadingMore = true;
    }

    /**
     * 刷新
     */
    private void refresh() {
        mPage = 1;
        isLoadingMore=false;

    }
    //删除联系人
    private  void DelelContant(int position){
        // The loading dialog is dismissed at the end of DelelContactsHandler whatever status comes
        // back.
        showLoadingDialog();
        // The contact's id is read here, at confirm time, and sent as the contact parameter; type
        // "3" goes with it in the request.
        final ContactsData.DataBean.OtherInfoBean otherInfoBean = mDataList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("", otherInfoBean.getId());//   联系人id
        params.put("type","3");
        params.put("platform", "2");
        params.put("api_version", "");//	接口版本号
        params.put("app_version", AppUtils.getAppVersion(this));//	app版本号
        // The reply is delivered as a Message to DelelContactsHandler.
        ApiClient.getInstance().deleteContact(params, DelelContactsHandler);

    }
    /**
     * Created during field initialisation without an explicit Looper, so it binds to the thread
     * that constructs the activity, the main thread, and its callback may touch views.
     */
    private Handler DelelContactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 means the call itself succeeded and obj holds the JSON text; any other
            // code shows a generic error. Inside the JSON, status 1000 is success, and otherwise
            // the data field holds the message shown.
            if (msg.what == 1000) {
                String jsonManager = (String) msg.obj;
                Log.d(TAG, "DelelContactsHandler----- "+ jsonManager);
                try {
                    if (jsonManager != null) {
                        JSONObject jsonObject = new JSONObject(jsonManager);
                        if (jsonObject.optInt("status") == 1000) {
                            // Removes by the index saved at confirm time; if the list was reloaded
                            // in between, this index points into the new list.
                            mDataList.remove(Del_position);
                            mAdapter.setData(mDataList);
                            ToastUtils.showMessage("");
                        } else {
                            ToastUtils.showMessage(jsonObject.optString("data"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showError("");
            }
            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run as well, and the base
            // Handler's version does nothing.
            return false;
        }
    });
    /**
     * 获取常用联系人
     */
    private Handler contactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonManager = (String) msg.obj;
                Log.e(TAG, "contactsHandler---" + jsonManager);
                try {
                    JSONObject jsonObject = new JSONObject(jsonManager);
                    if (jsonObject.optInt("status") == 1000) {

                        ContactsData commonAppData = GsonUtils.getInstance().getGson().fromJson(jsonManager, ContactsData.class);
                            selfInfoBean = commonAppData.getData().get(0).getSelf_info();
                            if (selfInfoBean != null && !TextUtils.isEmpty(selfInfoBean.getId())){
                                tvMeOneself.setText(selfInfoBean.getName());
                                rlOneself.setVisibility(View.VISIBLE);
                            }
                            mDataList.clear();
                            mDataList =commonAppData.getData().get(0).getOther_info();
                            mAdapter.setData(mDataList);
                          superRecyclerView.setVisibility(View.VISIBLE);
                          llNoCommone.setVisibility(View.GONE);
                    } else {
                        if (jsonObject.optString("data").equals("没有常用联系人") && mPage==1){
                            mDataList.clear();
                            mAdapter.setData(mDataList);
                        }
                        if (mDataList.size() <=0){
                            superRecyclerView.setVisibility(View.GONE);
                            llNoCommone.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showError("");
            }
            mLoadingView.hide();
            superRecyclerView.hideMoreProgress();
            superRecyclerView.setRefreshing(false);


            return false;
        }
    });
    /**
     * Posts the user's enstr, the platform and the version fields. The callback's flag is true
     * when the request returned a body, which is then a JSON string.
     */
    public void getContactsData(int position,int ScrollState){
        Map map = new HashMap<String, String>();
        map.put("enstr",UserStore.getEnstr(this));
        map.put("platform","2");
        map.put("api_version", "");//	接口版本号
        map.put("app_version", AppUtils.getAppVersion(this));//	app版本号
        // only the keys are logged, the enstr value is a user credential
        com.orhanobut.logger.Logger.d(""+map.keySet().toString());
        HttpUtils.post("https://newapi.example/v9_6/user/get_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                if (flag){
                    Log.e(TAG, "contactsHandler---" + result);
                    try {
                        JSONObject jsonObject = new JSONObject((String)result);
                        // On status 1000 the whole body is parsed with Gson, and the first element
                        // of data supplies both the self entry and the other contacts.
                        if (jsonObject.optInt("status") == 1000) {

                            ContactsData commonAppData = GsonUtils.getInstance().getGson().fromJson((String)result, ContactsData.class);
                            selfInfoBean = commonAppData.getData().get(0).getSelf_info();
                            // The self row is shown only when the self entry has a non-empty id;
                            // nothing here hides it again on a later fetch.
                            if (selfInfoBean != null && !TextUtils.isEmpty(selfInfoBean.getId())){
                                tvMeOneself.setText(selfInfoBean.getName());
                                rlOneself.setVisibility(View.VISIBLE);
                            }
                            // Clearing first also empties the old list object before the field is
                            // pointed at the server's list and handed to the adapter.
                            mDataList.clear();
                            mDataList =commonAppData.getData().get(0).getOther_info();
                            mAdapter.setData(mDataList);
                            superRecyclerView.setVisibility(View.VISIBLE);
                            llNoCommone.setVisibility(View.GONE);
                        } else {
                            // Example: status not 1000, data equal to the no-contacts message and
                            // mPage 1, so the list is cleared, its size is 0, the recycler is
                            // hidden and the empty view shown. Any other error message leaves an
                            // already filled list visible.
                            if (jsonObject.optString("data").equals("没有常用联系人") && mPage == 1) {
                                mDataList.clear();
                                mAdapter.setData(mDataList);
                            }
                            if (mDataList.size() <= 0) {
                                superRecyclerView.setVisibility(View.GONE);
                                llNoCommone.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A failed request only shows a toast and leaves the current list and views as
                    // they were.
                    Toast.makeText(CommonAppListActivity.this,"",Toast.LENGTH_SHORT).show();
                }

            }
        },map);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three editor launches use request code 1, and the result code is not checked, so
        // even a cancelled editor triggers a refetch.
        if(requestCode==1){
            getContactsData(0,0);
        }
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_rl_menu, R.id.rl_add_contant,R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            // The menu button and the add-contact row open the same add screen, with type "1".
            case R.id.titleBar_back_rightText_rl_menu:
                //菜单 1添加
                Intent  menuintent = new Intent(this,CommonAppliEditActivity.class);
                menuintent.putExtra("type","1");
                startActivityForResult(menuintent,1);
                break;
            case R.id.rl_add_contant:
                //添加联系人 type 1
              Intent intent = new Intent(this, CommonAppliEditActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_edit:
                // Without a loaded self entry there is no id to edit, so only a toast is shown.
                if (selfInfoBean ==null){
                    Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent  selfinfotent = new Intent(CommonAppListActivity.this,CommonAppliEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","2");
                // Unlike the row clicks, the self entry is opened with IsDelel true, together with
                // its id.
                bundle.putBoolean("IsDelel",true);
                bundle.putString("",selfInfoBean.getId());
                selfinfotent.putExtras(bundle);
                startActivityForResult(selfinfotent,1);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
