/*
 * Search screen. It has an input box, a folding tag list of past searches read from SQLite through
 * SearchHistoryDao, and hot searches fetched over the network into SearchHotAdapter by
 * SearchHotCallback. The history view is rebuilt in initView and again in each onStart. A search
 * starts from the button or the keyboard's search action; empty input falls back to the hint.
 * serach keeps a single row per keyword in the records table, then opens SearchResultActivity with
 * the word.
 */
package com.pelberen.ui.index;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import j4.BaseTagAdapter;
import j4.DataChangeObserver;
import j4.DataObserver;
import j4.HistoryTagAdapter;
import j4.TagFlowLayout;

import java.util.HashMap;

import app.cache2.ActionHandler;

import s3.SearchHistoryDao;

import app.ui.callback.SearchHotAdapter;
import app.ui.callback.SearchHotCallback;
import app.ui.callback.SearchHotClickListener;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener {


    private ImageView activity_search_content_clear;

    public AppCompatEditText activity_search_content;
    /**
     * From the "keywords" extra; when non-empty it becomes the hint, and it is written into the
     * box when a search falls back to the hint.
     */
    private String keywords;

    public HistoryTagAdapter mAdapter;

    public SearchHotAdapter adapter_hot;

    /**
     * Each write gets its database from the helper and closes it right after.
     */
    private SearchHistoryDao mDbDao;

    /**
     * Container that initHistory empties and refills with a new TagFlowLayout each time.
     */
    private RelativeLayout mRlTest;


    /**
     * Fold state passed to setFold in initHistory; a change through setFlag shows only when
     * initHistory next runs.
     */
    public boolean flag = true;
    /**
     * Static field pointing to the most recent instance, set in initView.
     */
    public static SearchActivity intance;

    @Override
    public void initView() {

        intance = this;
        keywords = getIntent().getStringExtra("keywords");

        activity_search_content = (AppCompatEditText) findViewById(R.id.activity_search_content);

        activity_search_content_clear = (ImageView) findViewById(R.id.activity_search_content_clear);

        ImageView activity_search_back = (ImageView) findViewById(R.id.activity_search_back);

        TextView activity_search_content_search = (TextView) findViewById(R.id.activity_search_content_search);

        activity_search_content_clear.setOnClickListener(this);

        activity_search_back.setOnClickListener(this);

        activity_search_content_search.setOnClickListener(this);

        // With no keywords, the hint keeps the value from the layout.
        if (!TextUtils.isEmpty(keywords)) {
            activity_search_content.setHint(keywords);
        }
        activity_search_content.setOnEditorActionListener(this);
        activity_search_content.addTextChangedListener(this);

        ImageView activity_search_clear_history = (ImageView)findViewById(R.id.activity_search_clear_history);

        activity_search_clear_history.setOnClickListener(this);

        FlexboxLayoutManager manager_clear = new FlexboxLayoutManager(this);

        mDbDao = new SearchHistoryDao(this);

        mRlTest = (RelativeLayout)findViewById(R.id.mRlTest);

        mAdapter = new HistoryTagAdapter();

        initHistory();

        //设置常用搜索
        // 去设置一个流式布局 布局管理器

        RecyclerView activity_search_RecyclerView_hot = (RecyclerView) findViewById(R.id.activity_search_RecyclerView_hot);

        //如果要流式布局 用flexbox
        FlexboxLayoutManager manager_label = new FlexboxLayoutManager(this);

        activity_search_RecyclerView_hot.setLayoutManager(manager_label);

        adapter_hot = new SearchHotAdapter();

        activity_search_RecyclerView_hot.setAdapter(adapter_hot);

        adapter_hot.onItemClickListener = new SearchHotClickListener(this);

    }

    /**
     * Builds a new tag layout that shows at most two lines while folded. It loads the history rows
     * into mAdapter, notifies the adapter's observer only if one is set, and adds the layout to
     * mRlTest at full width.
     */
    private void initHistory(){

        mRlTest.removeAllViews();
        //设置默认添加流式标签
        TagFlowLayout mFlowLayout = new TagFlowLayout(this);

        mFlowLayout.setEqually(false);
        //折叠时最多展示两行
        mFlowLayout.setFoldLines(2);

        mFlowLayout.setFold(flag);

        //读取搜索历史 并通知刷新
        BaseTagAdapter tagAdapter = mAdapter;
        // The data is replaced with the DAO's current rows on each rebuild.
        tagAdapter.data = mDbDao.getHistory();
        DataChangeObserver observer = tagAdapter.observer;
        if (observer != null) {
            ((DataObserver) observer).notifyDataChanged();
        }

        mFlowLayout.setAdapter(mAdapter);

        mRlTest.addView(mFlowLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //item 点击监听器
        mAdapter.onItemClickListener = new ActionHandler(15,this);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_search;
    }

    @Override
    public void initData() {
        //获取常用搜索

        LoadingDataGet();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id across the four listeners set in initView.
     */
    @Override
    public void onClick(View view) {

        //返回
        if (view.getId() == R.id.activity_search_back) {
            //返回了 收起键盘
            AppUtils.hideKeyboard(this);
            //返回
            finish();
        } else if (view.getId() == R.id.activity_search_clear_history) {

            //清空搜索历史
            mDbDao.database = mDbDao.helper.getWritableDatabase();
            // Deletes every row of records, then removes the tag view from the screen.
            mDbDao.database.execSQL("delete from records");
            mDbDao.database.close();
            mRlTest.removeAllViews();

        } else if (view.getId() == R.id.activity_search_content_clear) {

            activity_search_content.setText("");

        } else if (view.getId() == R.id.activity_search_content_search) {
            //点击搜索 了
            //搜索词 如果没有 直接用提示词

            String word = activity_search_content.getText().toString().trim();

            // With empty input, the hint is used. If the hint is still the default prompt, a toast
            // is shown and nothing is searched. Otherwise the box is filled and the search runs;
            // for example, keywords "shoes" as hint with an empty box searches "shoes".
            if (TextUtils.isEmpty(word)) {
                word = activity_search_content.getHint().toString().trim();

                if (word.equals("请输入商品名称搜索")){
                    ToastUtils.show("请输入商品名称搜索");
                    return;
                }
                else{
                    //输入框填充上该hit
                    activity_search_content.setText(keywords);
                }
            }
            serach(word);
        }
    }

    /**
     * Moves the cursor to the end after each change, including the setText calls made here.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        //修改完成后 光标定位问题
        activity_search_content.setSelection(activity_search_content.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The clear button shows only while the box holds text.
        if (activity_search_content.getText().toString().length() > 0) {
            activity_search_content_clear.setVisibility(View.VISIBLE);
        } else {
            activity_search_content_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Other actions return false so the default editor handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        //点击了键盘上 搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Applies the same fallback as the search button.
            String word = activity_search_content.getText().toString().trim();

            if (TextUtils.isEmpty(word)) {
                word = activity_search_content.getHint().toString().trim();
                if (word.equals("请输入商品名称搜索")) {
                    ToastUtils.show("请输入商品名称搜索");
                    // Returning true consumes the action even when no search runs.
                    return true;
                }
                activity_search_content.setText(keywords);
            }
            //执行 搜索

            serach(word);

            return true;
        }
        return false;

    }

    /**
     * Hides the keyboard first. Every row with the same name is then deleted before one new row is
     * inserted, so the keyword appears once in records. It then opens SearchResultActivity with
     * the word under "search_word".
     */
    public final void serach(String keyword) {

        //搜索之前先收起键盘
        AppUtils.hideKeyboard(this);

        //里面已经有相同数据了 先删除
        if (mDbDao.helper.getReadableDatabase()
                .rawQuery("select id as _id,name from records where name =?", new String[]{keyword}).moveToNext()) {
            SQLiteDatabase writableDatabase = mDbDao.helper.getWritableDatabase();
            writableDatabase.delete("records", " name=?", new String[]{keyword});
            writableDatabase.close();
        }

        //记录历史记录（存数据库）
        mDbDao.database = mDbDao.helper.getWritableDatabase();
        mDbDao.database.execSQL("insert into records(name) values(?)", new Object[]{keyword});
        mDbDao.database.close();

        Intent intent = new Intent(this, SearchResultActivity.class);

        intent.putExtra("search_word", keyword);

        // The result screen opens without a transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);

    }


    /**
     * Fetches the hot search list; unlike the history, this request always sends the token header.
     * SearchHotCallback gets this activity.
     */
    private void LoadingDataGet() {

        HashMap<String, String> params = new HashMap<>();

        HttpHeaders headers = new HttpHeaders();

        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/top_search")
                .tag(this))
                .headers(headers))
                .params(params))
                .execute(new SearchHotCallback(this));
    }

    /**
     * Rebuilds the history on every start, so rows added by a search show when the user comes
     * back. It then focuses the box and posts a UiAction with code 15 to run after the current UI
     * work.
     */
    @Override
    public void onStart() {
        super.onStart();

        //每次显示时刷新搜索历史
        initHistory();

        activity_search_content.requestFocus();

        //延迟启动
        activity_search_content.post(new androidx.activity.UiAction(15, this));
    }

    /**
     * The new value takes effect the next time initHistory runs.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
