/*
 * Shows a country list parsed with SAX from the bundled country_data.xml asset, with a "全球" entry
 * whose pinyin is "#" placed first. A letter side bar scrolls the RecyclerView to the first entry
 * whose pinyin starts with the touched letter. It searches the same mDataList the adapter shows.
 * The confirm button sends a "set_travel" broadcast and closes the screen.
 */
package com.pelberen.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CountryData;
import com.pelberen.view.LetterSideBar;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class CountryChooseActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    RecyclerView mRecyclerView;

    /**
     * initCountryData replaces this list. If parsing fails before that assignment, the adapter
     * gets this empty list.
     */
    private List<CountryData> mDataList = new ArrayList<>();

    private com.pelberen.a.ak mAdapter;

    private LetterSideBar letterSideBar;

    TextView tvLetterOverlay;


    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_country_choose);

        context = this;

        initTitle("选择出行目的地");

        // Must run before the adapter is created. It points mDataList at a new list, and an
        // adapter built earlier would keep the old empty one.
        initCountryData();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_country_choose_country);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new com.pelberen.a
                .ak(context, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setNestedScrollingEnabled(false);

        letterSideBar = (LetterSideBar) findViewById(R.id.view_letterSideBar);
        //设置字母栏点击事件
        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int alpha) {

                // alpha is a character code: 99 becomes "c", then "C", and searchKey finds the
                // first pinyin starting with "C". A "#" stays "#" and matches the Global entry at
                // position 0.
                String str = String.valueOf((char) alpha).toUpperCase();

                int position = searchKey(str);
                if (position != -1) {//该项存在，则直接跳到该位置
                    mLayoutManager.scrollToPositionWithOffset(position, 0);//第二个参数：item顶部距离RecyclerView顶部的偏移，单位：像素
                }

                // The overlay shows the letter even when no entry matches and the list stays put.
                tvLetterOverlay.setVisibility(View.VISIBLE);
                tvLetterOverlay.setText(str);
            }
        });

        // Looked up after the listener is registered. The listener reads this field only when it
        // fires.
        tvLetterOverlay = (TextView) findViewById(R.id.tv__selected_letter_overlay);

        findViewById(R.id.tv_btn_country_choose_confirm).setOnClickListener(this);
    }

    //获取拼音以key开头的第一项的位置，没有则返回-1
    final int searchKey(String key){
        for (int i = 0; i < mDataList.size(); i++) {
            // Pinyin is upper-cased before comparing, so matching ignores case. The scan is
            // linear, so list order decides which match wins.
            if (mDataList.get(i).getPinyin().toUpperCase().startsWith(key)){
                return i;
            }
        }
        return -1;
    }

    private void initCountryData() {

        AssetManager am = context.getAssets();

        try {
            InputStream is = am.open("country_data.xml");

            // 创建一个SAXParserFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 使用SAXParserFactory创建一个SAXParser
            SAXParser sp = spf.newSAXParser();
            // 创建解析国家数据的handler
            com.pelberen.utils.q handler = new com.pelberen.utils.q();
            // 将handler解析的数据分装到ArrayList集合中
            sp.parse(is, handler);
            is.close();
            mDataList = handler.a();

            CountryData firstCountryData = new CountryData();
            firstCountryData.setName_chinese("全球");
            firstCountryData.setName_english("Global");
            firstCountryData.setPinyin("#");
            firstCountryData.setIs_checked(false);

            // Because this entry is inserted at index 0, every parsed country sits one position
            // later in searchKey results.
            mDataList.add(0, firstCountryData);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_btn_country_choose_confirm:

                // The intent carries only the "set_travel" action and no extras.
                sendBroadcast(new Intent("set_travel"));
                finish();

                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
