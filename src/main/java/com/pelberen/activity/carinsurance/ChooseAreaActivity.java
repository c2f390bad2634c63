/*
 * Lets the user pick a city from a fixed list of nine and returns it to the caller as an activity
 * result. The list is filled into chooseAreaDatas before the CityAdapter is built over it. Tapping
 * a row puts that row's name in the result and closes the screen, while the back button closes
 * without setting a result.
 */
package com.pelberen.activity.carinsurance;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.CityAdapter;
import com.pelberen.adapter.PolicyDownloadAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CarInsuranceChooseAreaData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

//选择归属地
public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private CityAdapter mHotAdapter;
    ArrayList<CarInsuranceChooseAreaData> chooseAreaDatas = new ArrayList<>();
    String[] Area = new String[]{"厦门市","福州市","莆田市","三明市","泉州市","漳州市","南平市","龙岩市","宁德市"};
    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_area);
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        findViewById(R.id.car_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this,R.color.color_toolbar));
        mRecyclerView = findViewById(R.id.rl_chooseAre);
        // Must run before the adapter is created, since the adapter is built over this same list.
        setData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mHotAdapter = new CityAdapter(this, chooseAreaDatas);
        mRecyclerView.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickCallback(new PolicyDownloadAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The caller reads the chosen name from the extra key city; for example, tapping
                // the fifth row (position 4) returns 泉州市.
                intent.putExtra("city",chooseAreaDatas.get(position).getName());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Clears the list first so repeated calls don't duplicate rows. The bound 9 matches the nine
     * entries of Area, and any larger bound would throw ArrayIndexOutOfBoundsException.
     */
    private void setData() {
        chooseAreaDatas.clear();
        for (int i = 0; i < 9; i++) {
            chooseAreaDatas.add(new CarInsuranceChooseAreaData(Area[i]));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
                default:
                    break;
        }
    }
}
