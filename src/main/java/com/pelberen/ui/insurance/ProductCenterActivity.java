/*
 * Lists insurance products in a pull-to-refresh list by paging through DataManager.getProductList,
 * with each JSON reply landing on a main-looper Handler chosen by the kind of request. onCreate
 * builds the top bar and a full-width search popup, then fetches page 1 on a worker thread.
 * onRefresh resets pageIndex to 1, onLoadMore advances it, and loadMoreHandler steps it back when
 * the server has nothing more. A REFRESH_ACTION broadcast clears the list and reloads page 1 with
 * the current keyword. Tapping a row opens ProductDetialActivity when a user id is stored, and
 * LoginActivity otherwise.
 */
package com.pelberen.ui.insurance;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.LoginActivity;
import com.pelberen.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DataManager;
import unnamed.InsuranceAdapter;
import unnamed.ItemClickHelper;
import unnamed.LogUtil;
import unnamed.Prefs;
import unnamed.UserSession;

/**
 * Acts as its own list refresh listener, row click listener and top bar left-button listener;
 * refresh, load more and search all share pageIndex, keyword and adapter.
 */
public class ProductCenterActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.RefreshListener {
    private static final String TAG = ProductCenterActivity.class.getName();
    /**
     * 产品列表listview
     */
    private XListView listView;
    private boolean refreshing = false;
    /**
     * Page number sent with each list request, starting at 1; onRefresh resets it, onLoadMore
     * raises it before asking, and a load-more reply whose flag is not "1" lowers it again.
     */
    private int pageIndex = 1;
    private InsuranceAdapter adapter;
    /**
     * 主Handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static final int MSG_UP = 0x0099;
        public static final int MSG_DOWN = 0x0098;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UP:
                    // ViewPropertyAnimator exists from Honeycomb on; older releases fall back to a
                    // view animation, where setFillAfter keeps the icon at its end angle instead
                    // of snapping back when the animation ends.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        topBarView.getIvTitleIcon()
                                .animate()
                                .setDuration(150)
                                .rotation(180);
                    } else {
                        AnimationSet set = new AnimationSet(false);
                        RotateAnimation ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(150);
                        ra.setFillAfter(true);
                        set.addAnimation(ra);
                        topBarView.getIvTitleIcon().setAnimation(set);
                    }
                    break;

                case MSG_DOWN:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        topBarView.getIvTitleIcon()
                                .animate()
                                .setDuration(150)
                                .rotation(0);
                    } else {
                        AnimationSet set = new AnimationSet(false);
                        RotateAnimation ra = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(150);
                        ra.setFillAfter(true);
                        set.addAnimation(ra);
                        topBarView.getIvTitleIcon().setAnimation(set);
                    }
                    break;
            }
        }
    };
    /**
     * popuwindow
     */
    private PopupWindow popupWindow;
    /***
     * 搜索编辑框
     */
    private EditText searchEdit;

    /**
     * Called at the start of the list reply handlers; it stops both the pull-down and the
     * load-more indicators whichever one started the request, then stamps the refresh time.
     */
    private void finishRefresh() {

        listView.stopRefresh();

        listView.stopLoadMore();

        listView.setRefreshTime(formatRefreshTime());
    }

    /**
     * Formats the current time as month-day and 24-hour hours:minutes, so a refresh at a quarter
     * past nine in the evening ends in "21:15".
     */
    private String formatRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Receives replies to the search popup's request. A flag of "1" hands the ProList array,
     * parsed by Insurance.parsePa, to adapter.refresh; any other flag empties the list. A reply
     * that fails to parse only prints the stack trace and leaves the list as it was.
     */
    Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finishRefresh();
            dismissProgressDialog();
            Bundle data = msg.getData();
            String result = data.getString("result");
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("flag").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("ProList");
                    List<Insurance> insuranceList = Insurance.parsePa(jsonArray);
                    adapter.refresh(insuranceList);
                } else {
                    adapter.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Replies to first load, refresh and broadcast reloads land here. The progress
     * dialog is dismissed after the try, so it also closes when parsing fails.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            finishRefresh();
            Bundle data = msg.getData();
            String result = data.getString("result");
            Log.e(TAG, "result == " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("flag").equals("1")) {
                    Log.e(TAG, "pageIndex == " + pageIndex);

                    JSONArray jsonArray = jsonObject.getJSONArray("ProList");
                    List<Insurance> insuranceList = Insurance.parsePa(jsonArray);
                    adapter.refresh(insuranceList);

                } else {
                    // When the flag is not "1" the footer text is set to the no_more string before
                    // the list is emptied.
                    listView.setNewData(getString(R.string.no_more));
                    adapter.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismissProgressDialog();
        }
    };

    /**
     * 上啦加载Handler
     */
    Handler loadMoreHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            finishRefresh();

            Bundle data = msg.getData();
            String result = data.getString("result");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                if (jsonObject.getString("flag").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("ProList");
                    // A flag "1" reply with an empty ProList changes nothing; rows reach the
                    // adapter only when at least one entry is present.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        List<Insurance> insuranceList = Insurance.parsePa(jsonArray);
                        adapter.refresh(insuranceList);
                        dismissProgressDialog();
                    }

                } else {
                    showToast("没有更多了");
                    // Undoes the increment made in onLoadMore: if page 3 was asked for and the
                    // flag is not "1", pageIndex returns to 2, so the next pull asks for page 3
                    // again.
                    pageIndex--;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    private ViewStub viewStub;
    /**
     * 城市选择请求码
     */
    private static final int REQUEST_CITY = 0x01;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        // The title city is read from preferences under "CITY", the key onActivityResult writes,
        // with the literal default when none is stored.
        String cityName = Prefs.getString(this, "CITY", "厦门");
        topBarView.setTitle(cityName);
        topBarView.setLeftHidden(false);
        topBarView.setLeftClickListener(this);
        topBarView.setTitleIcon(R.drawable.ic_tip_down);
        topBarView.setTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        topBarView.setRightHidden(false);
        topBarView.showRightIcon();

        // The search bar is inflated without a parent and shown in a PopupWindow that drops down
        // from the top bar's right button.
        View searchView = getLayoutInflater().inflate(R.layout.search_view, null);
        TextView tvCancel = (TextView) searchView.findViewById(R.id.tvCancel);
        final EditText etSearch = (EditText) searchView.findViewById(R.id.etSearch);
        ImageButton btnSearch = (ImageButton) searchView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String key = etSearch.getText().toString();
                // Runs on the UI thread and always asks for page "1" with the typed text; the
                // reply goes to searchHandler, which also closes the progress dialog shown next.
                DataManager.getInstance(getApplicationContext()).getProductList(key, "1", searchHandler);
                showProgressDialog();
            }
        });
        // Measuring with UNSPECIFIED specs before the view is attached gives its natural height,
        // which becomes the popup height; the width is the full screen width in pixels.
        searchView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = searchView.getMeasuredHeight();
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        final PopupWindow popupWindow = new PopupWindow(searchView, mDisplayMetrics.widthPixels,
                height);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable so the EditText inside can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setOutsideTouchable(false); // 设置popupwindow外部不可点击
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        topBarView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(v);
                popupWindow.update();
            }
        });

        // Null when the launching intent carries no "keyword" extra; refresh, load more and
        // broadcast reloads send this field as the search key, whereas the first load below sends
        // an empty key.
        keyword = getIntent().getStringExtra("keyword");

        View view = getLayoutInflater().inflate(R.layout.activity_product_center,
                null);

        setContentView(view);
        view.setBackgroundResource(R.color.pro_bg);

        listView = (XListView) view.findViewById(R.id.xlProductCenter);
        adapter = new InsuranceAdapter(ProductCenterActivity.this, mainHandler);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Dismissing the popup turns the title icon back to 0 degrees with the property animator.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                topBarView.getIvTitleIcon().animate().setDuration(150).rotation(0);
            }
        });

        // The first page is fetched on a new thread that prepares a Looper before calling
        // getProductList; Looper.loop() then keeps that thread running its message queue. The
        // reply still reaches the main thread through refreshHandler.
        showProgressDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                DataManager.getInstance(getApplicationContext()).getProductList("", String.valueOf(pageIndex), refreshHandler);
                Looper.loop();

            }
        }).start();
        // The receiver is registered through the helper kept in broadcastManager, and onDestroy
        // unregisters it through the same object.
        broadcastManager = ItemClickHelper.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_ACTION);
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private String selectedId;
    private RefreshReceiver refreshReceiver;

    public static final String REFRESH_ACTION = "com.pelberen.ui.insurance.REFRESH";

    /**
     * Reacts only to REFRESH_ACTION: it keeps the intent's "id" extra in selectedId, empties the
     * list, shows the progress dialog and reloads page "1" with the current keyword on a
     * Looper-prepared worker thread, the reply going to refreshHandler.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            LogUtil.e(TAG, "RefreshSelectBroadcast action = " + action);
            if (REFRESH_ACTION.equals(action) && intent != null) {
                selectedId = intent.getStringExtra("id");
                LogUtil.e(TAG, "RefreshSelectBroadcast id == " + selectedId);
                adapter.clear();
                showProgressDialog();
                new Thread(new Runnable() {

                    public void run() {

                        Looper.prepare();
                        DataManager.getInstance(getApplicationContext()).getProductList(keyword, "1", refreshHandler);
                        Looper.loop();

                    }
                }).start();

            }

        }
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pull-down refresh: pageIndex goes back to 1 and the list is emptied before the request, so
     * the reply fills it from the first page.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.clear();
        DataManager.getInstance(getApplicationContext()).getProductList(keyword, String.valueOf(pageIndex), refreshHandler);
        Log.e(TAG, "pageIndex == " + pageIndex);
    }

    /**
     * The page number is raised before the request; loadMoreHandler lowers it again if the server
     * reports no more data.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        Log.e(TAG, "pageIndex == " + pageIndex);
        DataManager.getInstance(getApplicationContext()).getProductList(keyword, String.valueOf(pageIndex), loadMoreHandler);
    }

    private String keyword = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;

            case R.id.btnSearch:
                adapter.clear();
                // The local keyword shadows the field, so a search from here does not change what
                // later refreshes and load-mores send.
                final String keyword = searchEdit.getText().toString();
                showProgressDialog();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Looper.prepare();
                        DataManager.getInstance(getApplicationContext()).getProductList(keyword, "1", refreshHandler);
                        Looper.loop();

                    }
                }).start();

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position to get the adapter index, so the first adapter row
        // sits at list position 1.
        Insurance insurance = (Insurance) adapter.getItem(position - 1);
        // A stored, non-empty user id counts as logged in; otherwise LoginActivity opens with
        // LOGIN_INTENT_STATE 1.
        if (!TextUtils.isEmpty(UserSession.getUserId(ProductCenterActivity.this))) {
            Intent intent = new Intent(ProductCenterActivity.this,
                    ProductDetialActivity.class);
            // The extras carry the title as bx_id, the subtitle as bx_name and the company as img;
            // ProductDetialActivity reads those three keys in its onCreate.
            intent.putExtra("bx_id", insurance.getTitle());
            intent.putExtra("bx_name", insurance.getSubtitle());
            intent.putExtra("img", insurance.getCompany());
            startActivity(intent);

        } else {// 去登录
            Intent intent = new Intent(ProductCenterActivity.this, LoginActivity.class);
            intent.putExtra("LOGIN_INTENT_STATE", 1);
            startActivity(intent);
        }

    }

    /**
     * 选择城市handler
     */
    Handler cityHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            finishRefresh();

            Bundle data = msg.getData();
            String result = data.getString("result");
            Log.e(TAG, "result == " + result);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        if (refreshReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
            // Nulled after unregistering so the check fails on any later call.
            refreshReceiver = null;
        }

    }

    private ItemClickHelper broadcastManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A city result with a non-empty "city" extra updates the title and saves it under "CITY",
        // so the next onCreate shows it; empty or missing names are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                if (data != null) {
                    String cityName = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(cityName)) {
                        topBarView.setTitle(cityName);
                        Prefs.putString(this, "CITY", cityName);
                    }
                }
            }
        }
    }

}
