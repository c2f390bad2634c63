/*
 * Lists the sub-areas under one area id and returns the one tapped. initData takes that id from
 * the "city1_id" extra, the same key ChooseAreaActivity puts in its result, and requests the
 * sub-areas. Handler puts the reply into List, which backs the ListView. A tap returns that item's
 * name and id as street_name and street_id, while the back arrow or an empty reply returns both as
 * null. Every exit uses RESULT_OK.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ChooseAreaAdapter;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ChooseAreaData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStreetInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  private static final String TAG_TYPE_KEY = "GetStreetInfoActivity_area";
    @BindView(R.id.mListview)
    ListView mListview;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;

    /**
     * city_id is read once in initData and sent as the request's id.
     */
    private String city_id;

    /**
     * Handler fills List with addAll onto the initially empty list, and nothing here clears it.
     */
    List<ChooseAreaData.DataBean> List = new ArrayList<>();//ListView显示的对象
    private ChooseAreaAdapter ChooseAreaAdapter;

    /**
     * Handles the reply like ChooseAreaActivity's Handler does, but for a single level, with no
     * flags.
     */
    private Handler Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("信息Handler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) {
                        ChooseAreaData data = GsonUtils.getInstance().getGson().fromJson(result, ChooseAreaData.class);
                        List<ChooseAreaData.DataBean> dataBeans = data.getData();
                        // An empty reply shows a long toast and returns a null name and id, the
                        // same extras the back arrow sends.
                        if (dataBeans.size() == 0) {
                            //表示本级区域没有对应的街道信息。
                            ToastUtils.showLong("本地区没有对应街道信息");
                            FinishActvity(null,null);
                        }
                        List.addAll(dataBeans);
                        ChooseAreaAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else { //或取数据失败
                ToastUtils.show("网络连接错误");
            }
            // This line is reached after every branch, so the dialog that GetAreaInfo opened is
            // closed.
            dismissLoadingDialog();
            return false;
        }
    });

    /*
     * 获取区域信息
     * */
    private void GetAreaInfo(String city_id) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("id", city_id);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getAreaList(map, Handler);
    }

    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        FinishActvity(null,null);
    }

    /**
     * 街道选择完成，确定并返回事件
     */
    private void FinishActvity(String street,String street_id) {
        Intent result = new Intent();
        result.putExtra("street_name",street);
        result.putExtra("street_id",street_id);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_get_street_info);
        ButterKnife.bind(this);
        ChooseAreaAdapter = new ChooseAreaAdapter(this, List);
        //绑定适配器
        mListview.setAdapter(ChooseAreaAdapter);
        mListview.setOnItemClickListener(this);
        tvBackTitleName.setText("选择区域");
    }


    @Override
    public void initData() {
        // getExtras() must be non-null, so the activity has to be started with at least one extra.
        // A missing city1_id key gives null.
        city_id = getIntent().getExtras().getString("city1_id");
        GetAreaInfo(city_id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes List, which is in the order the server returned.
        ChooseAreaData.DataBean dataBean = this.List.get(position);
        FinishActvity(dataBean.getName(),dataBean.getId());
    }
}
