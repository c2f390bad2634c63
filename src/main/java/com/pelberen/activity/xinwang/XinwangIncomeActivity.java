/*
 * Shows one month's income and expense totals and entry list, starting with the current month.
 * initView builds the views and stores the current month in format, which initData reads, so
 * initView has to run first. The header's date label opens a year-and-month picker, and each pick
 * requests that month again. GetDataDetail updates the totals, list and month labels only on a
 * status-1000 response. The bottom button opens DrawMoneyActivity with account details copied from
 * this activity's own intent.
 */
package com.pelberen.activity.xinwang;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.lebao.XinwangIncomeData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.wheelview.TimePickerView;
import com.pelberen.view.wheelview.builder.TimePickerBuilder;
import com.pelberen.view.wheelview.listener.CustomLayoutListener;
import com.pelberen.view.wheelview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinwangIncomeActivity extends BaseActivity {

    /**
     * Set to the newly created activity in initView; nothing in this class clears it.
     */
    public static XinwangIncomeActivity instance;

    private TextView xinwang_income_index_price;
    private TextView xinwang_income_index_price_out;
    private TextView xinwang_income_index_month;
    private TextView xinwang_income_index_month_out;
    private TextView xinwang_income_index_date;
    private IncomeDetailAdapter mAdapter;
    private View list_empty;
    /**
     * Current month as yyyy-MM, set once in initView; later picker selections are not written back
     * here.
     */
    private String format;
    /**
     * Built at the end of initView. The date-label click handler reads it only when clicked, which
     * is after it has been assigned.
     */
    private TimePickerView pvCustomTime;

    @Override
    public void initData() {

        // Loads the month held in format, so it depends on initView having set it.
        GetDataDetail(format);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_xinwangincome);
        ButterKnife.bind(this);
        instance = this;
        initTitle("收支明细");

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        format = simpleDateFormat.format(date);
        // Characters 5 and 6 of yyyy-MM are the two month digits, so the labels read e.g. "03月收入"
        // with the leading zero kept.
        String substring = format.substring(5, 7);

        list_empty = findViewById(R.id.list_empty);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; the header view added below stays above whatever rows
        // GetDataDetail supplies.
        mAdapter = new IncomeDetailAdapter(R.layout.item_rv_xinwang_income,
                null);
        mRecyclerView.setAdapter(mAdapter);

        View inflate = getLayoutInflater().inflate(R.layout.activity_xinwangincome_head, null);
        mAdapter.addHeaderView(inflate);

        // The summary text views live in the inflated header, not the activity layout, so they are
        // looked up through inflate.
        xinwang_income_index_price = (TextView) inflate.findViewById(R.id.xinwang_income_index_price);
        xinwang_income_index_price_out = (TextView) inflate.findViewById(R.id.xinwang_income_index_price_out);
        xinwang_income_index_month = (TextView) inflate.findViewById(R.id.xinwang_income_index_month);
        xinwang_income_index_month_out = (TextView) inflate.findViewById(R.id.xinwang_income_index_month_out);
        xinwang_income_index_date = (TextView) inflate.findViewById(R.id.xinwang_income_index_date);
        xinwang_income_index_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        xinwang_income_index_date.setText("时间筛选：" + format);

        xinwang_income_index_month.setText(substring + "月收入");
        xinwang_income_index_month_out.setText(substring + "月支出");

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(Integer.valueOf("2022"), Integer.valueOf("12"), Integer.valueOf("31"));
        // A picked date is reduced to yyyy-MM and requested; the header labels change only when
        // that request succeeds.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                String time = getTime(date);
                GetDataDetail(time);

            }
        }).setTitleText("日期选择")
          .setDate(selectedDate)
          .setRangDate(startDate, selectedDate)
          .setLayoutRes(R.layout.pickerview_custom_time, new CustomLayoutListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the current wheel selection to the OnTimeSelectListener above
                        // before closing; the cancel button only closes.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(18)
          .setType(new boolean[]{true, true, false, false, false, false})
          .setLabel("年", "月", "日", "时", "分", "秒")
          .setLineSpacingMultiplier(1.2f)
          .setTextOffset(0, 0, 0, 40, 0, -40)
          .isCenterLabel(false)
          .setDividerColor(0xFF24AD9D)
          .build();

        findViewById(R.id.xinwang_income_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five extras is forwarded under the same key; a missing extra arrives
                // in DrawMoneyActivity as null.
                Intent intent = new Intent(XinwangIncomeActivity.this, DrawMoneyActivity.class);
                intent.putExtra("availBal", getIntent().getStringExtra("availBal"));
                intent.putExtra("xw_account_no", getIntent().getStringExtra("xw_account_no"));
                intent.putExtra("bank_name", getIntent().getStringExtra("bank_name"));
                intent.putExtra("bank_card_no", getIntent().getStringExtra("bank_card_no"));
                intent.putExtra("telephone", getIntent().getStringExtra("telephone"));
                startActivity(intent);
            }
        });

    }

    private String getTime(Date date) {
        // Logs the raw milliseconds of the picked date before it is reduced to year and month.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 获取指定月份的收支明细
     */
    private void GetDataDetail(String day) {

        // Opens the loading dialog and posts the month as "date" with the user's enstr token and
        // fixed platform and API version values; the callback renders the result.
        this.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("date", day);
        // 日志中不输出用户凭证
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("enstr");
        com.orhanobut.logger.Logger.d("上传参数" + logParams.toString());

        HttpUtils.request(ApiUrls.INCOME_DETAIL_URL, new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean isSuccess) {
                // Closed before any branching, so the dialog goes away on success, server error,
                // parse error and network failure alike.
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        // A body that is not valid JSON throws here and is caught below, where it
                        // is only printed, so the user sees no message.
                        final JSONObject object = new JSONObject((String) response);
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        int status = object.optInt("status");
                        // Only status 1000 takes the data path; any other status shows the
                        // server's "data" field as a toast.
                        if (status == 1000) {

                            // The same response text is parsed a second time, with Gson, into the
                            // typed model that supplies the totals and rows.
                            XinwangIncomeData xinwangIncomeData = GsonUtils.getInstance().getGson().fromJson((String) response, XinwangIncomeData.class);

                            String totalIn = xinwangIncomeData.getData().getTotalIn();
                            String totalOut = xinwangIncomeData.getData().getTotalOut();
                            xinwang_income_index_price.setText("￥" + totalIn);
                            xinwang_income_index_price_out.setText("￥" + totalOut);

                            // Rows are copied into a new list before they are handed to the
                            // adapter.
                            List<XinwangIncomeData.DataBean.ListBean> l = new ArrayList<>();
                            l.addAll(xinwangIncomeData.getData().getList());
                            // An empty month shows the placeholder and clears the rows; the header
                            // stays visible.
                            if (l.size() == 0) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                list_empty.setVisibility(View.GONE);
                                mAdapter.setNewData(l);

                            }

                            // The labels take the requested month rather than the initial one, so
                            // after a picked month loads, the header names that month.
                            xinwang_income_index_date.setText("时间筛选：" + day);
                            String substring = day.substring(5, 7);
                            xinwang_income_index_month.setText(substring + "月收入");
                            xinwang_income_index_month_out.setText(substring + "月支出");

                        } else {
                            // The toast is queued through a Handler instead of being shown inside
                            // the callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XinwangIncomeActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Transport failure; the totals, list and labels from the previous month stay
                    // as they were.
                    Toast.makeText(XinwangIncomeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

}
