/*
 * Lets the user drill down through address levels, starting from parent id "0", to pick one final
 * entry. Each tapped entry with children loads its child list into the same RecyclerView and
 * appends its name to str_address. A tapped entry without children returns the joined path under
 * "cicty_name" with result code 2 and finishes. onResume resets the path and reloads the top
 * level, so the selection always starts again from the top.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.SelectCictyAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CictySelectBeans;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 城市选择
 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in initView, so these are null before that call and after
     * unbinding.
     */
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.rel_share)
    RelativeLayout rel_share;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.img_title_share)
    ImageView img_title_share;
    @BindView(R.id.rec_cicty_select)
    RecyclerView rec_cicty_select;
    /**
     * Created in initData. getCityData's callback calls setNewData on it, so it must exist before
     * the first reply arrives.
     */
    private SelectCictyAdapter adapter;
    //城市信息
    private List<CictySelectBeans.CityInfo> cityInfos = new ArrayList<>();
    //地址拼接
    private StringBuffer str_address = new StringBuffer();
    @Override
    public void initData() {
        setAdapter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        initTitle();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //获取城市数据，从省份重选，地址拼接也从头开始
        str_address.setLength(0);
        // Parent id "0" asks the server for the top-level entries.
        getCityData("0");
    }

    //初始化标题
    private void initTitle() {
        // The share slot is hidden on this screen, so its icon is set but never visible.
        rel_share.setVisibility(View.GONE);
        titleBar_back_rightText_tv_centerText.setText("");
        titleBar_back_rightText_tv_centerText.setTextColor(getResources().getColor(R.color.gray_333333));
        img_title_share.setImageResource(R.drawable.ic_claims_kf);
    }

    /**
     * cityInfos is kept in the same order as the adapter's data, so a click position indexes the
     * entry the user tapped.
     */
    private void setAdapter() {
        rec_cicty_select.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SelectCictyAdapter(R.layout.item_cicty_selecy_layout, cityInfos);
        rec_cicty_select.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // have_children == 1 means a deeper level exists. Example: tapping "A" then "B"
                // (both with children) and then leaf "C" builds "A - B - C".
                if (cityInfos.get(position).getHave_children() == 1) {
                    //请求此城市下的信息
                    CitySelectActivity.this.getCityData(cityInfos.get(position).getId());
                    // The name is appended as soon as the request starts, even though the child
                    // list arrives later in the callback.
                    str_address.append(cityInfos.get(position).getName() + " - ");
                } else {
                    str_address.append(cityInfos.get(position).getName());
                    Intent intent = new Intent();
                    String name = cityInfos.get(position).getName();
                    intent.putExtra("cicty_name", str_address.toString());
                    // Result code 2 with the "cicty_name" extra carries the full joined path, not
                    // just the last name.
                    setResult(2, intent);
                    finish();
                    // Clearing after finish leaves no partial path behind if the activity object
                    // is used again.
                    str_address.setLength(0);
                }
            }
        });
    }

    /**
     * Every call shows the loading dialog, and the callback dismisses it for any result flag.
     */
    private void getCityData(String id) {
        showLoadingDialog();
        String enstr = UserStore.getEnStr(this.getApplication());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("parent_id", id);
        HttpUtils.post("https://newapi.policyapp.example/v9_6/InsureClaim/get_address", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        Log.e("CardVoluActivity", (String) obj);
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            CictySelectBeans cictySelectBeans = GsonUtils.getInstance().getGson().fromJson((String) obj, CictySelectBeans.class);
                            List<CictySelectBeans.CityInfo> list = cictySelectBeans.getData();
                            // An empty or missing list leaves the current entries on screen
                            // instead of showing a blank level.
                            if (list != null && list.size() > 0) {
                                //请求成功数据处理
                                cityInfos.clear();
                                cityInfos.addAll(cictySelectBeans.getData());
                                adapter.setNewData(cictySelectBeans.getData());
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, map);
    }

    //事件监听
    private void setListener() {
        // Only the back button is wired up; the share slot stays hidden and gets no listener.
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
    }
}
