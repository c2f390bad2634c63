/*
 * Search entry screen that loads hot searches from the server into a list and rebuilds search
 * history from the local SQLite table lebaohistory each time the screen starts. The keyboard
 * search action, the search button, a hot item tap and a history tag tap all go through toSeacrh.
 * toSeacrh validates the word, clears the box, inserts the word into the table and opens
 * LebaoSeacrhResultActivity with it under "keyWord". History tags are drawn indirectly:
 * fillSearchRV fills searchHistoryList and posts message 1000, and the handler then sets a new tag
 * adapter over that list. The database handle is opened in initView, used by the clear button and
 * by toSeacrh, and closed in onDestroy.
 */
package com.pelberen.activity.lebaodetail;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.LebaoHotSearchData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DatabaseHelper;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*乐保搜索界面*/
public class LebaoSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText lebao_search_content;
    private ImageView lebao_search_detele;
    private TagFlowLayout lebao_search_history_list;
    private RecyclerView lebao_search_hot_list;
    private LeBaoSearchHotAdapter mAdapter;
    private LinearLayout lebao_search_history_ll;

    // 数据库
    private SQLiteDatabase sdb;
    // tag适配器内容
    private List<String> searchHistoryList = new ArrayList<>();
    private LinearLayout lebao_search_hot_ll;

    @Override
    public void initData() {
        geHotData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lebao_search);
        // Asks for the soft keyboard to be visible when the screen opens, together with the focus
        // request below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        findViewById(R.id.lebao_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same handle serves the history query, the insert in toSeacrh and the delete in
        // onClick.
        sdb = new DatabaseHelper(this).getReadableDatabase();
        lebao_search_content = (EditText) findViewById(R.id.lebao_search_content);
        lebao_search_detele = (ImageView) findViewById(R.id.lebao_search_detele);
        ImageView lebao_search_history_clean = (ImageView) findViewById(R.id.lebao_search_history_clean);
        TextView lebao_search_search = (TextView) findViewById(R.id.lebao_search_search);
        lebao_search_history_list = (TagFlowLayout) findViewById(R.id.lebao_search_history_list);
        lebao_search_hot_list = (RecyclerView) findViewById(R.id.lebao_search_hot_list);
        lebao_search_hot_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; geHotData fills it once the hot-search reply arrives.
        mAdapter = new LeBaoSearchHotAdapter(R.layout.lebao_item_search_hot, null);
        lebao_search_hot_list.setAdapter(mAdapter);
        lebao_search_history_ll = (LinearLayout) findViewById(R.id.lebao_search_history_ll);
        lebao_search_hot_ll = (LinearLayout) findViewById(R.id.lebao_search_hot_ll);



        lebao_search_detele.setOnClickListener(this);
        lebao_search_history_clean.setOnClickListener(this);
        lebao_search_search.setOnClickListener(this);
        lebao_search_content.addTextChangedListener(this);

        lebao_search_content.setFocusable(true);
        lebao_search_content.setFocusableInTouchMode(true);
        lebao_search_content.requestFocus();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped hot item is searched by its title, just like a typed word.
                toSeacrh(mAdapter.getItem(position).getTitle());
            }
        });

        //设置键盘绑定搜索
        lebao_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other editor action returns false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = lebao_search_content.getText().toString().trim();
                    toSeacrh(key);
                    return true;
                }
                return false;
            }

        });

        //搜索历史点击
        lebao_search_history_list.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position indexes searchHistoryList, which is the same list the current tag
                // adapter was built from.
                toSeacrh(searchHistoryList.get(position));
                return false;
            }
        });

    }

    /*显示历史记录*/
    private Handler searchHistoryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1000 is posted by fillSearchRV. Each time, a fresh TagAdapter is built over
            // the just-refilled searchHistoryList.
            if (msg.what == 1000) {
                lebao_search_history_list.setAdapter(new TagAdapter<String>(searchHistoryList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated against the flow layout for its layout params, but not
                        // attached, since the flow layout adds the returned view itself.
                        TextView tv = (TextView) LayoutInflater.from(LebaoSearchActivity.this).inflate(R.layout.search_rv_item_hotsearch, lebao_search_history_list, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lebao_search_detele:
                lebao_search_content.setText("");
                break;
            case R.id.lebao_search_history_clean:
                // Deletes every history row, then removes the tag views and hides the section
                // without waiting for the next onStart.
                sdb.execSQL("DELETE FROM lebaohistory");
                lebao_search_history_list.removeAllViews();
                lebao_search_history_ll.setVisibility(View.GONE);
                break;
            case R.id.lebao_search_search:
                String key = lebao_search_content.getText().toString().trim();
                toSeacrh(key);
                break;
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
        // Shows the delete icon only while the box has text. INVISIBLE rather than GONE keeps its
        // space, so the box does not shift as text comes and goes.
        if (lebao_search_content.getText().toString().length() > 0) {
            lebao_search_detele.setVisibility(View.VISIBLE);
        } else {
            lebao_search_detele.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed here because the handle stays open for the whole life of the screen.
        if (sdb != null) {
            sdb.close();
        }
    }

    /**
     * Reads every row of lebaohistory in query order into searchHistoryList, replacing its old
     * contents. It toggles the history section by whether any rows came back, then posts message
     * 1000 so the handler rebuilds the tags. Example: with 2 rows, the section is shown and 2 tags
     * are drawn; with 0 rows, the section is hidden.
     */
    private void fillSearchRV(Handler handler) {
        Cursor cursor = sdb.rawQuery("select * from " + "lebaohistory", null);
        searchHistoryList.clear();
        while (cursor.moveToNext()) {
            String searchWord = cursor.getString(cursor.getColumnIndex("searchWord"));
            searchHistoryList.add(searchWord);
        }
        //控制搜索历史可见
        if (searchHistoryList.size() > 0) {
            lebao_search_history_ll.setVisibility(View.VISIBLE);
        } else {
            lebao_search_history_ll.setVisibility(View.GONE);
        }
        // The tag rebuild runs in a later handler pass on the main looper, after this method has
        // finished filling the list.
        handler.sendEmptyMessage(1000);
    }

    /*获取热搜数据*/
    private void geHotData() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        params.put("enstr", UserStore.getEnstr(getApplicationContext()) + "");
        params.put("city_id", "350200");

        HttpUtils.post(ApiUrls.LEBAO_HOT_SEARCH,new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean is) {
                com.orhanobut.logger.Logger.d(params.toString() + "\n" + result.toString());
                if(is) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        // Only status 1000 reveals the hot-search section. Other statuses, failed
                        // requests and parse errors leave it as the layout has it, with errors
                        // only printed.
                        if (jsonObject.optInt("status") == 1000) {
                            // The whole response is parsed again, this time into the model class,
                            // to take the hot-search list.
                            LebaoHotSearchData lebaoHotSearchData = GsonUtils.getInstance().getGson().fromJson((String) result,LebaoHotSearchData.class);
                            lebao_search_hot_ll.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(lebaoHotSearchData.getData().getHotSearch());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        },params);




    }

    /*执行搜索并向数据库添加搜索记录*/
    private void toSeacrh(String key) {
        // An empty word stops with a toast before any further check runs.
        if(StringUtils.isEmpty(key)){
            ToastUtils.show(this,"请输入搜索内容");
            return;
        }else{
            // A word with special characters is refused and never stored.
            if (InputValidator.hasSpecialChar(key)) {
                ToastUtils.show(this,"搜索内容包含特殊字符");
                return;
            }
        }

        // The box is cleared before leaving, so returning to this screen shows an empty field.
        lebao_search_content.setText("");
        ContentValues cv = new ContentValues();
        cv.put("searchWord", key);
        // insert returns the new row id, or -1 on failure. Either way the search still proceeds;
        // only the log line differs.
        if (sdb.insert("lebaohistory", null, cv) > 0) {
            com.orhanobut.logger.Logger.d("添加","添加一条搜索记录----"+key);
        } else {
            com.orhanobut.logger.Logger.d("添加","添加失败");
        }
        /*执行搜索*/
        Intent intent = new Intent(LebaoSearchActivity.this,LebaoSeacrhResultActivity.class);
        // LebaoSeacrhResultActivity reads this same "keyWord" extra for its requests.
        intent.putExtra("keyWord",key);
        startActivity(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // History is reloaded on every start, so words added by toSeacrh appear as tags when the
        // user comes back from the results screen.
        fillSearchRV(searchHistoryHandler);
    }
}
