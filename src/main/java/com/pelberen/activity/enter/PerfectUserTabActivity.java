/*
 * Lets the user pick interest tags from a server-supplied list shown in a tag flow layout, and
 * submits the chosen tag ids once at least four are picked. The enter_type extra picks the mode. A
 * value of 0 loads the full list and saves it together with sex and birth. Any other value loads
 * the user's own list with earlier choices preselected and sends an update. Every selection change
 * rebuilds mListHot, the id list that both the Next button's look and the submit request read.
 * Back presses and the back icon both go through finishAct, which finishes, asks for confirmation
 * or opens MainActivity depending on enter_type and user_status.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.PerfectUserTabListData;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;
import com.pelberen.view.loading.LoadingView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectUserTabActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static reference to the running screen; saveTabList finishes through it, and initView
     * reassigns it each time it runs.
     */
    public static PerfectUserTabActivity instance = null;

    private Button tab_next;
    private TagFlowLayoutBack tab_list;

    /**
     * Adapter backed by hotList_insurance_hot; it inflates each tag view and restyles views when
     * the layout reports a select or unselect.
     */
    private TagAdapter<PerfectUserTabListData.DataBean.TabListBean> adapter_insurance_hot;

    /**
     * Tags from the server in display order, so a selected position indexes straight into this
     * list.
     */
    private List<PerfectUserTabListData.DataBean.TabListBean> hotList_insurance_hot = new ArrayList<>();
    /**
     * Ids of the currently selected tags, as strings; its size decides the Next button's state,
     * and its entries are sent as the tag_ids parameters.
     */
    private ArrayList<String> mListHot = new ArrayList<>();

    private Set<Integer> mSelectedView = new HashSet<>();
    /**
     * Positions the server flagged with my_select == 1 when the user's own list loaded; when it is
     * empty, finishAct asks for confirmation before leaving the edit flow.
     */
    private Set<Integer> mSelectedView_history = new HashSet<>();

    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    /**
     * 0 for the first-time flow that saves, any other value for the edit flow that updates; it is
     * read once from the intent in initView.
     */
    private int enter_type;
    /**
     * Passed on to saveTabList; 0 means the value is left out of the request.
     */
    private int sex;
    private int birth;
    /**
     * Read by finishAct in the enter_type 0 flow: 0 simply finishes, any other value opens
     * MainActivity.
     */
    private int user_status;

    @Override
    public void initView() {
        setContentView(R.layout.activity_perfect_user_tab);

        instance = this;

        // Creates and shows the loading view before any request starts; the load callbacks dismiss
        // it.
        initLoadError();

        sex = getIntent().getIntExtra("sex", 0);
        birth = getIntent().getIntExtra("birth", 0);
        user_status = getIntent().getIntExtra("user_status", 0);

        enter_type = getIntent().getIntExtra("enter_type",0);

        ImageView tab_back = (ImageView) findViewById(R.id.lebao_perfect_tab_back);
        tab_next = (Button) findViewById(R.id.lebao_perfect_tab_next);
        tab_list = (TagFlowLayoutBack) findViewById(R.id.lebao_perfect_tab_list);

        tab_next.setOnClickListener(this);
        tab_back.setOnClickListener(this);

        adapter_insurance_hot = new TagAdapter<PerfectUserTabListData.DataBean.TabListBean>(hotList_insurance_hot) {
            @Override
            public void onUnselected(int position, View view) {
                LinearLayout item = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                item.setBackgroundResource(R.drawable.shape_orange_shallow_r15);
                TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                tv.setTextColor(Color.parseColor("#B8B8B8"));
            }

            @Override
            public void onSelected(int position, View view) {
                LinearLayout item = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                item.setBackgroundResource(R.drawable.shape_orange_deep_r15);
                TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                tv.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public View getView(FlowLayout parent, int position, PerfectUserTabListData.DataBean.TabListBean bean) {
                // The view is inflated with tab_list as its parent but not attached, so it gets
                // tab_list's layout params without being added here.
                View view = LayoutInflater.from(PerfectUserTabActivity.this).inflate(R.layout.item_lebao_perfect_user_tab, tab_list, false);
                TextView name = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                ImageView icon = (ImageView) view.findViewById(R.id.item_lebao_perfect_user_tab_icon);

                name.setText(bean.getTitle());
                ImageLoader.display(PerfectUserTabActivity.this,bean.getIcon(),icon);

                return view;
            }
        };

        tab_list.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mListHot.clear();
                Iterator iterator = selectPosSet.iterator();
                while(iterator.hasNext()){
                    Integer p = (Integer) iterator.next();
                    // Positions map to indexes in hotList_insurance_hot; for example, selected
                    // positions {0, 3} add the ids of the first and fourth tags.
                    String id = hotList_insurance_hot.get(p).getId();
                    mListHot.add(""+id);
                }

                com.orhanobut.logger.Logger.d("mListHot=" + mListHot.toString());

                // Four or more ids switch the button to its active orange look, and fewer show the
                // grey prompt. onClick checks the same threshold, so the look and the action
                // agree.
                if (mListHot.size() >= 4) {
                    tab_next.setBackgroundResource(R.drawable.shape_orange_r20);
                    tab_next.setTextColor(Color.parseColor("#ffffff"));
                    tab_next.setText("开启心动旅程");
                } else {
                    tab_next.setBackgroundResource(R.drawable.shape_gray_r15);
                    tab_next.setTextColor(Color.parseColor("#333333"));
                    tab_next.setText("至少关注4个兴趣");
                }
            }
        });
        // The adapter is set while its list is still empty; tags appear once a load callback fills
        // the list and calls notifyDataChanged.
        tab_list.setAdapter(adapter_insurance_hot);
    }

    @Override
    public void initData() {
        // Chooses the endpoint by mode; the error view's retry also calls this.
        if (enter_type == 0) {
            getTabListData();
        } else {
            getMyTabListData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lebao_perfect_tab_back:
                finishAct();
                break;

            case R.id.lebao_perfect_tab_next:
                // With fewer than four tags a click does nothing, which matches the grey state;
                // three picks leave the button inert.
                if (mListHot.size() >= 4) {
                    if (enter_type == 0) {
                        saveTabList(sex, birth, mListHot);
                    } else {
                        updateTabList(mListHot);
                    }
                }
                break;
        }
    }
    /**
     * In edit mode with no earlier choices it shows a confirmation dialog and finishes only on the
     * positive button; with earlier choices it finishes at once. In first-time mode it finishes
     * when user_status is 0, and otherwise opens MainActivity, forwarding the gift_open and gift
     * extras this screen was started with.
     */
    private void finishAct() {
        if (enter_type == 1) {
            if (mSelectedView_history.size()==0) {
                // 弹出弹框
                final ConfirmDialog2 dialog = new ConfirmDialog2(this, "首次完成简单的问卷会有惊喜哦，确认放弃本次福利吗？", "确认放弃","不，再等等");
                dialog.show();
                dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                finish();
            }
        } else {
            if (user_status==0) {
                finish();
            } else {
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, MainActivity.class);
                mainIntent.putExtra("gift_open",getIntent().getIntExtra("gift_open",0));
                mainIntent.putExtra("gift",getIntent().getStringExtra("gift"));
                startActivity(mainIntent);
                this.finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed and routed to finishAct, so the default back
        // handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the full tag list. With status 1000 the whole body is parsed with Gson and its tab
     * list is appended. Other statuses show the server's data text in the error view, and a failed
     * request shows a network error with a retry button. The loading view is dismissed after these
     * branches.
     */
    private void getTabListData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        map.put("enstr",UserStore.getEnstr(getApplicationContext()));

        HttpUtils.get(ApiUrls.TAB_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // Hidden first so that a successful retry clears an earlier error.
                mLoadError.hide();
                if (flag) {
                    try {
                        // A body that is not valid JSON falls into the catch and leaves the list
                        // unchanged.
                        final JSONObject jsonObject = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("上传参数" + map.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + jsonObject);

                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            PerfectUserTabListData resultBean = gson.fromJson((String) obj, PerfectUserTabListData.class);
                            hotList_insurance_hot.addAll(resultBean.getData().getTabList());
                            adapter_insurance_hot.notifyDataChanged();
                        } else {
                            mLoadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                    mLoadError.showRetryButton();
                }
                mLoadView.dismiss();
            }
        },map);
    }

    /**
     * Loads the user's own tag list, whose entries also carry my_select flags, together with an
     * optional gift message.
     */
    private void getMyTabListData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        map.put("enstr",UserStore.getEnstr(getApplicationContext()));

        HttpUtils.get(ApiUrls.MY_TAB_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                mLoadError.hide();
                if (flag) {
                    try {
                        final JSONObject jsonObject = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("上传参数" + map.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + jsonObject);

                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            PerfectUserTabListData resultBean = gson.fromJson((String) obj, PerfectUserTabListData.class);

                            int gift_status = resultBean.getData().getGift_status();

                            // gift_status 1 shows the server's msg in a one-button dialog; showing
                            // it does not stop the tag handling below.
                            if (gift_status==1){
                                String msg = resultBean.getData().getMsg();
                                // 弹出弹框
                                final ConfirmDialog2 dialog = new ConfirmDialog2(PerfectUserTabActivity.this, msg, "知道了",false);
                                dialog.show();
                                dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void onPositiveClick(View v) {

                                    }

                                    @Override
                                    public void onNegativeClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            hotList_insurance_hot.addAll(resultBean.getData().getTabList());
                            // Records the position and id of each tag already chosen, with the
                            // position taken as j within the returned list. For example, flags 1,
                            // 0, 1 over three tags give positions {0, 2} and their two ids.
                            for (int j = 0;j<resultBean.getData().getTabList().size();j++) {
                                if (resultBean.getData().getTabList().get(j).getMy_select()==1) {
                                    mSelectedView_history.add(j);
                                    mListHot.add(""+resultBean.getData().getTabList().get(j).getId());
                                }
                            }

                            // The same four-tag rule as the select listener, applied here to the
                            // preloaded choices.
                            if (mListHot.size() >= 4) {
                                tab_next.setBackgroundResource(R.drawable.shape_orange_r20);
                                tab_next.setTextColor(Color.parseColor("#ffffff"));
                                tab_next.setText("开启心动旅程");
                            } else {
                                tab_next.setBackgroundResource(R.drawable.shape_gray_r15);
                                tab_next.setTextColor(Color.parseColor("#333333"));
                                tab_next.setText("至少关注4个兴趣");
                            }

                            // Marks the earlier choices as selected before the redraw, so they
                            // appear in the selected style.
                            adapter_insurance_hot.setSelectedList(mSelectedView_history);
                            adapter_insurance_hot.notifyDataChanged();
                        } else {
                            mLoadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                    mLoadError.showRetryButton();
                }
                mLoadView.dismiss();
            }
        },map);
    }

    /**
     * 初始化加载失败的显示
     */
    private void initLoadError() {
        // The loading view is shown at once, while the error view starts hidden and its retry
        // button reruns initData.
        mLoadView = new LoadingView(PerfectUserTabActivity.this);
        mLoadView.show();
        mLoadError = new LoadErrorView(PerfectUserTabActivity.this);
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mLoadError.hide();
    }

    /**
     * 提交修改标签
     */
    public void saveTabList(int sex, int birthday, ArrayList<String> list) {
        // Sends sex and birthday, each only when non-zero, plus the chosen ids under indexed keys;
        // for example, ids "7" and "12" become tag_ids[0]=7 and tag_ids[1]=12. On status 1000 it
        // opens MainActivity with the gift extras and finishes this screen and
        // PerfectInformationActivity's instance if that is set. Other statuses and failed requests
        // only close the loading dialog.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        if (sex!=0){
            params.put("sex", "" + sex);
        }
        if (birthday!=0){
            params.put("birth", "" + birthday);
        }
        for (int i = 0; i < list.size(); i++) {
            params.put("tag_ids["+i+"]", list.get(i));
        }
        HttpUtils.post(ApiUrls.SAVE_TAB_LIST, (object, success) -> {
            dismissLoadingDialog();
            com.orhanobut.logger.Logger.d("地址：" + ApiUrls.SAVE_TAB_LIST + "\n上传参数：" + params.toString() + "\n返回参数：" + object);
            if (success) {
                try {
                    final JSONObject jsonObject = new JSONObject((String) object);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        Intent walksIntent = new Intent();
                        walksIntent.setClass(PerfectUserTabActivity.this, MainActivity.class);
                        walksIntent.putExtra("gift_open",getIntent().getIntExtra("gift_open",0));
                        walksIntent.putExtra("gift",getIntent().getStringExtra("gift"));
                        startActivity(walksIntent);
                        instance.finish();
                        if ((PerfectInformationActivity.instance) != null) {
                            (PerfectInformationActivity.instance).finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);

    }

    /**
     * Sends the chosen ids in the same indexed form as saveTabList. On status 1000 it reads msg
     * and gift_status from data. gift_status 1 shows msg in a dialog handled by
     * GiftConfirmListener; any other value shows msg as a toast and opens MainActivity with the
     * gift extras. This method does not finish the screen.
     */
    public void updateTabList(ArrayList<String> list){
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        for (int i = 0; i < list.size(); i++) {
            params.put("tag_ids["+i+"]", list.get(i));
        }
        HttpUtils.post(ApiUrls.UPDATE_TAB_LIST, (object, success) -> {
            dismissLoadingDialog();
            com.orhanobut.logger.Logger.d("地址：" + ApiUrls.UPDATE_TAB_LIST + "\n上传参数：" + params.toString() + "\n返回参数：" + object);
            if (success) {
                try {
                    final JSONObject jsonObject = new JSONObject((String) object);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String msg = data.optString("msg");

                        int gift_status = data.optInt("gift_status");
                        if (gift_status==1){

                            // 弹出弹框
                            final ConfirmDialog2 dialog = new ConfirmDialog2(PerfectUserTabActivity.this, msg, "知道了",false);
                            dialog.show();
                            dialog.setListener(new GiftConfirmListener(PerfectUserTabActivity.this));

                        } else {
                            ToastUtils.show(PerfectUserTabActivity.this, ""+msg);

                            Intent walksIntent = new Intent();
                            walksIntent.setClass(PerfectUserTabActivity.this, MainActivity.class);
                            walksIntent.putExtra("gift_open",getIntent().getIntExtra("gift_open",0));
                            walksIntent.putExtra("gift",getIntent().getStringExtra("gift"));
                            startActivity(walksIntent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
