/*
 * Runs a search screen with a text field, a row of hot-search tags loaded from the network and a
 * row of history tags read from a local SQLite table, and hands each chosen word to
 * SearchResultActivity. The int extra "type" picks one of two modes: type 1 uses the uninhistory
 * table and the League search request, and any other value uses the history table and the
 * hot_search request; the same flag is forwarded to the result screen. onStart uses the database
 * handle and views that initView sets up, reloads history into searchHistoryList and posts message
 * 1000 so searchHistoryHandler rebuilds the history tags. Pressing the search button or keyboard
 * action, or tapping a tag, ends in getSearchData, which stores the word, clears the field and
 * opens the results.
 */
package com.pelberen.activity.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.HotSearchData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.SearchHistoryDbHelper;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.UninSearchHistoryDbHelper;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayout;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, text watcher and network callback; the callback role is used
 * only in the non-1 mode, where initData passes this to the hot-search request.
 */
public class SearchActivity extends BaseActivity implements
        OnClickListener, TextWatcher, DataCallback {
    /**
     * Static, so the last word searched is shared by every instance of this screen; toSearch and
     * both tag listeners set it right before getSearchData reads it.
     */
    private static String searchWord = "";
    private EditText edt_input;
    /**
     * Only one of sdb and sdb_unin is opened, chosen by type in initView; the other stays null, so
     * any code that touches one must sit in the same type branch.
     */
    private SQLiteDatabase sdb;
    private SQLiteDatabase sdb_unin;
    private LinearLayout search_linear_history;
    private ImageView search_detele;
    private TextView search_ll_search_tv;

    /**
     * Backs the hot-search tags; a tapped tag's position indexes this list, so it must hold the
     * same words the adapter shows.
     */
    private List<String> hotList = new ArrayList<String>();

    private LoadingView mLoadingData;
    private int type;
    private Activity context;
    private TagFlowLayout tag_hot;

    private LayoutInflater mInflater;
    private TagFlowLayout tag_history;
    /**
     * Shared by both history loaders, the history adapter and the history tag listener, which
     * reads it by tapped position.
     */
    private  List<String> searchHistoryList =new ArrayList<>();
    private ImageView search_btn_cleanHistory;
    private TagAdapter<String> adapter;
    /**
     * enterTime is set in onStart and outTime in onPause; together they give the time spent on the
     * screen for the log.
     */
    private long enterTime;
    private long outTime;
    /**
     * Built with a callback and no Looper, so it binds to the thread that creates the activity's
     * fields, the main thread; message 1000 replaces tag_history's adapter with a new one over the
     * current searchHistoryList.
     */
    private Handler searchHistoryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1000){
                tag_history.setAdapter(new TagAdapter<String>(searchHistoryList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.search_rv_item_hotsearch,
                                tag_history, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    /**
     * Reads every row of the history table in query order, rebuilds searchHistoryList from scratch
     * and hides the whole history section when no rows come back; the adapter swap is left to the
     * handler message sent at the end.
     */
    private void fillSearchRV(Handler mHandle) {
        Cursor cursor = sdb.rawQuery("select * from history", null);

        searchHistoryList.clear();
        while (cursor.moveToNext()) {
            String searchWord1 = cursor.getString(cursor.getColumnIndex("searchWord"));
            searchHistoryList.add(searchWord1);
        }
        if (searchHistoryList.size() > 0) {
            search_linear_history.setVisibility(View.VISIBLE);
        } else {
            search_linear_history.setVisibility(View.GONE);
        }

        mHandle.sendEmptyMessage(1000);
    }

    /**
     * Same steps as fillSearchRV, but over the uninhistory table through sdb_unin, used when type
     * is 1.
     */
    private void fillSearchRV_Unin(Handler mHandle) {
        Cursor cursor = sdb_unin.rawQuery("select * from uninhistory",
                null);

        searchHistoryList.clear();
        while (cursor.moveToNext()) {
            String searchWord = cursor.getString(cursor.getColumnIndex("searchWord"));
            searchHistoryList.add(searchWord);
        }
        if (searchHistoryList.size() > 0) {
            search_linear_history.setVisibility(View.VISIBLE);
        } else {
            search_linear_history.setVisibility(View.GONE);
        }

        mHandle.sendEmptyMessage(1000);

    }


    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Stays under one second are rounded up to 1; longer ones are whole seconds, e.g. 2500 ms
        // gives 2500/1000 = 2.
        long usetime=(outTime-enterTime)<1000?1:((outTime-enterTime)/1000);
        com.orhanobut.logger.Logger.d("搜索界面停留了"+usetime+"秒");

    }

    /**
     * Runs each time the screen comes back, so returning from the results shows the word
     * getSearchData just stored.
     */
    @Override protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
        if (type==1){
            fillSearchRV_Unin(searchHistoryHandler);
        }else {
            fillSearchRV(searchHistoryHandler);
        }
        // adapter is the hot-search adapter and stays null until the first hot-search response
        // arrives, so there is nothing to restore before then.
        if (adapter!=null){
            adapter.setSelectedList(mSelectedView);
        }


    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_search);

        // Asks the system to show the keyboard when the screen opens, together with the focus
        // request on the field below.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        context = this;
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        // A missing extra gives 0, which falls into the non-1 branch everywhere in this class.
        type = getIntent().getIntExtra("type",0);
        edt_input = (EditText) findViewById(R.id.search_et_input);
        search_ll_search_tv = (TextView) findViewById(R.id.search_ll_search_tv);
        // Each edit triggers afterTextChanged, which switches the right-hand button label and the
        // clear icon.
        edt_input.addTextChangedListener(this);
        edt_input.setFocusable(true);
        edt_input.setFocusableInTouchMode(true);
        edt_input.requestFocus();

        search_linear_history = (LinearLayout) findViewById(R.id.search_linear_history);


        findViewById(R.id.search_ll_search).setOnClickListener(this);

        search_detele = (ImageView) findViewById(R.id.search_detele);
        search_btn_cleanHistory = (ImageView) findViewById(R.id.search_btn_cleanHistory);
        search_detele.setOnClickListener(this);
        search_btn_cleanHistory.setOnClickListener(this);

        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(
                Color.parseColor("#ffffff"));
        // Opens only the database for the current mode; onDestroy closes whichever handle is
        // non-null.
        if (type==1){
            UninSearchHistoryDbHelper db_unin = new UninSearchHistoryDbHelper(this);
            sdb_unin = db_unin.getReadableDatabase();
        }else {
            SearchHistoryDbHelper db = new SearchHistoryDbHelper(this);
            sdb = db.getReadableDatabase();
        }

        tag_hot = (TagFlowLayout) findViewById(R.id.search_tfl_hotSearch);
        tag_history = (TagFlowLayout) findViewById(R.id.search_tfl_history);
        mInflater = getLayoutInflater();

        // The tapped position indexes hotList; the word is shown in the field, then getSearchData
        // clears the field again once the word is stored.
        tag_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                searchWord = hotList.get(position);
                edt_input.setText(searchWord);
                getSearchData(searchWord);
                return false;
            }
        });
        // The tapped position indexes searchHistoryList, which onStart refills before the adapter
        // is rebuilt.
        tag_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                searchWord = searchHistoryList.get(position);
                edt_input.setText(searchWord);
                getSearchData(searchWord);
                return false;
            }
        });
        // Handles only the keyboard's search action; returning true consumes it, and other actions
        // return false so default handling goes on.
        edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });

    }




    /**
     * Hides the loading view at once, then starts the mode's request; both response paths hide it
     * again when they finish.
     */
    @Override
    public void initData() {
        mLoadingData.hide();
        if (type==1){
            getLeagueSearch();
        }else {
            Map<String,String> params = new HashMap<>();
            params.put("platform","2");
            params.put("api_version", "v9_6");
            params.put("app_version", AppUtils.getAppVersion(this));
            HttpUtils.request("https://backend.example/v9_6/NewProduct/hot_search", this, params);
        }

    }

    /**
     * Sends the type-1 hot-search request with the stored enstr; on status 1000 the words are
     * appended to hotList and a new adapter is set, any other status is ignored, and a failed
     * request shows a network error toast.
     */
    private void getLeagueSearch() {
        Map<String,String> params = new HashMap<>();
        params.put("platform","2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("enstr",UserStore.getEnstr(getApplicationContext()));
        HttpUtils.request("https://backend.example/v9_6/League/search", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                if (status){
                    try {
                        // A body that is not valid JSON ends in the catch below, with the tags
                        // left unchanged.
                        JSONObject result = new JSONObject((String)obj);
                        // the user token is left out of the log
                        Map<String,String> loggedParams = new HashMap<>(params);
                        loggedParams.remove("enstr");
                        com.orhanobut.logger.Logger.d("上传参数"+loggedParams.toString());
                        com.orhanobut.logger.Logger.d("返回参数"+result);

                        // Only status 1000 fills the tags; the code does not interpret other
                        // values.
                        switch (result.optInt("status")) {
                            case 1000:

                                HotSearchData hotSearchData = GsonUtils.getInstance().getGson().fromJson((String)obj, HotSearchData.class);

                                List<HotSearchData.DataEntity> data = hotSearchData.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    hotList.add(data.get(i).getWord());
                                }

                                adapter = new TagAdapter<String>(hotList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        TextView tv = (TextView) mInflater.inflate(R.layout.search_rv_item_hotsearch,
                                                tag_hot, false);
                                        tv.setText(s);
                                        return tv;
                                    }
                                };
                                tag_hot.setAdapter(adapter);

                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.show("网络连接错误");
                }
                // Runs on every outcome, so the loading view never stays on screen after a
                // response.
                mLoadingData.hide();

            }
        },params);

    }

    /**
     * Closes the readable database opened in initView; the null checks skip the handle for the
     * other mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != sdb) {
            sdb.close();
        }
        if (null != sdb_unin) {
            sdb_unin.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_detele:
                edt_input.setText("");
                break;
            case R.id.search_ll_search:
                // afterTextChanged sets this label, so with an empty field the button reads as
                // cancel and closes the screen, and otherwise it runs a search.
                if (search_ll_search_tv.getText().toString().equals("取消")) {
                    finish();
                } else {
                    toSearch();
                }
                break;
            case R.id.search_btn_cleanHistory:
                // Deletes every row from the current mode's table, then clears the tags and hides
                // the section without waiting for onStart.
                if (type==1){
                    sdb_unin.execSQL("DELETE FROM uninhistory");
                }else {
                    sdb.execSQL("DELETE FROM history");
                }
                tag_history.removeAllViews();
                search_linear_history.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Rejects input made only of spaces by building a string of as many spaces and comparing, e.g.
     * three spaces match "   "; an empty field also matches here. Words of 25 or more characters
     * are refused, so 24 is the limit, and InputValidator rejects special characters before
     * getSearchData runs.
     */
    private void toSearch() {
        searchWord = edt_input.getText().toString();
        String emptyStr = "";
        for (int i = 0; i < searchWord.length(); i++) {
            emptyStr += " ";
        }
        if (emptyStr.equals(searchWord)) {
            ToastUtils.show("搜索内容不能为空");
        } else if (searchWord.length() >= 1) {
            if (searchWord.length() < 25) {
                if (!InputValidator.hasSpecialChars(searchWord)) {
                    getSearchData(searchWord);
                } else {
                    ToastUtils.show("搜索内容包含特殊字符");
                }
            } else {
                ToastUtils.show("搜索内容关键字最多为24个");
            }
        } else {
            ToastUtils.show("请输入搜索内容");
        }
    }

    /**
     * Works from the static searchWord, which every caller sets just before the call; stores it,
     * clears the field, logs a tracking event and opens SearchResultActivity with the word and the
     * current type.
     */
    private void getSearchData(String words) {
        writeToHistory(searchWord);
        edt_input.setText("");
        EventTracker.track(SearchActivity.this, "click", "insurance_keyword_search", searchWord,
                "");
        Intent it = new Intent(this, SearchResultActivity.class);
        it.putExtra("search_word", searchWord);
        it.putExtra("type",type);
        startActivity(it);
    }

    /**
     * The parameter hides the static field of the same name; insert goes into the current mode's
     * table with the word in the searchWord column.
     */
    private void writeToHistory(String searchWord) {
            // 创建ContentValues对象
            ContentValues cv = new ContentValues();
            // 向该对象中插入键值对
            cv.put("searchWord", searchWord);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive
            // code is logged as added.
            long code = -1;
            if (type==1){
                code = sdb_unin.insert("uninhistory", null, cv);
            }else {
                code = sdb.insert("history", null, cv);
            }

            if (code > 0) {
                com.orhanobut.logger.Logger.d("添加", "添加一条搜索记录----" +searchWord);
            } else {
                com.orhanobut.logger.Logger.d("添加", "添加失败");
            }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty field shows the search label and the clear icon; an empty one shows the
        // cancel label and hides the icon but keeps its space with INVISIBLE.
        if (edt_input.getText().toString().length() > 0) {
            search_ll_search_tv.setText("搜索");
            search_detele.setVisibility(View.VISIBLE);
        } else {
            search_ll_search_tv.setText("取消");
            search_detele.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Callback for the non-1 hot-search request; hotList is cleared first so a repeated response
     * replaces the tags instead of adding to them.
     */
    @Override
    public void dataCallback(Object obj, boolean status) {
        if (status) {

            try {
                hotList.clear();
                HotSearchData hotSearchData = GsonUtils.getInstance().getGson().fromJson((String)obj, HotSearchData.class);
                List<HotSearchData.DataEntity> data = hotSearchData.getData();
                for (int i=0;i<data.size();i++){
                    hotList.add(data.get(i).getWord());
                }

                adapter = new TagAdapter<String>(hotList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.search_rv_item_hotsearch,
                                tag_hot, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                tag_hot.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtils.show("网络连接错误");
        }

        // Hides the loading view on success, failure and error alike.
        mLoadingData.hide();
    }
    /**
     * Selection set handed to the hot-search adapter in onStart.
     */
    private Set<Integer> mSelectedView = new HashSet<Integer>();
}
