/*
 * Shows the user's daily check-in calendar and totals, and lets them check in by tapping a day.
 * initView wires the calendar listener, and initData creates the Calendar and then calls
 * RequestData. RequestData posts the stored enstr token and, on a status-1000 reply, fills the
 * four count labels and marks each returned day in the current month. Tapping a day calls
 * PostData, which posts the same token and, on success, shows a reward dialog, marks the tapped
 * date and refreshes three labels. If the first request fails, an error panel appears whose retry
 * button reruns RequestData.
 */
package com.pelberen.activity.mine.punchcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.minecoins.PunchCardDetail;
import com.pelberen.model.minecoins.PunchCardDetailCallback;
import com.pelberen.model.minecoins.PunchcardTodo;
import com.pelberen.model.minecoins.PunchcardTodoCallback;
import com.pelberen.view.dialog.RewardDialog;
import com.pelberen.view.dialog.RulesDialog;
import com.pelberen.view.punchcard.RobotoCalendarView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own calendar listener, so day taps arrive in onDayClick.
 */
public class PunchCardActivity extends BaseActivity implements RobotoCalendarView.RobotoCalendarListener {
    @BindView(R.id.robotoCalendarPicker)
    RobotoCalendarView robotoCalendarView;
    @BindView(R.id.punch_card_days_target)
    TextView punchCardDaysTarget;
    @BindView(R.id.punch_card_days_finish)
    TextView punchCardDaysFinish;
    @BindView(R.id.punch_card_days_continuity)
    TextView punchCardDaysContinuity;
    @BindView(R.id.punch_card_days_top)
    TextView punchCardDaysTop;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;


    /**
     * This activity, kept as the Context for token reads and dialogs created inside the anonymous
     * callbacks.
     */
    private PunchCardActivity mContext;
    /**
     * Set in initData before the first request; the detail handler reuses it as a scratch date
     * whose day of month is overwritten for each marked day.
     */
    private Calendar calendar;

    @Override
    public void initView() {
        setContentView(R.layout.activity_punchcard);
        ButterKnife.bind(this);
        mContext = this;
        initTitle("打卡");

        robotoCalendarView.setRobotoCalendarListener(this);
        robotoCalendarView.setShortWeekDays(true);
        robotoCalendarView.setDateTitleVisible(true);
        robotoCalendarView.updateView();
    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        RequestData();
    }

    @Override
    public void onDayClick(Calendar calendar) {
        // Any tapped day triggers a check-in request; the tapped date is not sent and is only used
        // to mark the calendar after success.
        PostData(calendar);
    }


    private void RequestData() {
        showLoadingDialog();
        // enstr is the only request parameter and is read from UserStore on each call.
        String en = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", en);
        OkHttpUtils.post()
                .url("https://newapi.example/v5_5/signIn/index")
                .params(params)
                .build()
                .execute(new PunchCardDetailCallback() {
            @Override
            public void onResponse(PunchCardDetail response, int id) {
                handleDetail(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // The error panel and retry button are shown only here; a later successful reply
                // hides the panel again in handleDetail.
                loadErrorLl.setVisibility(View.VISIBLE);
                loadErrorBt.setVisibility(View.VISIBLE);
                loadErrorTv.setText("服务器请求失败");
            }

            public void handleDetail(PunchCardDetail response, int id) {
                dismissLoadingDialog();
                loadErrorLl.setVisibility(View.GONE);
                // Fields update only when status is 1000 and data is present; otherwise the
                // loading dialog closes and the screen keeps its earlier values.
                if (response.getStatus() == 1000 && response.getData() != null){
                    punchCardDaysFinish.setText(response.getData().getTimes()+"\n完成天数");
                    punchCardDaysTop.setText(response.getData().getMax_count()+"\n历史最高");
                    punchCardDaysTarget.setText(response.getData().getAllDay()+"\n目标天数");
                    punchCardDaysContinuity.setText(response.getData().getContinue_count()+"\n连续天数");

                    robotoCalendarView.setisMarkToday(response.getData().getMarkDay());
                    // Each markDay entry must parse as an integer day of month; for example "5"
                    // sets the scratch calendar to the 5th of the month it was created in, and
                    // that day is marked. A non-numeric entry makes parseInt throw.
                    for (int i = 0;i<response.getData().getMarkDay().size();i++){
                        calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(response.getData().getMarkDay().get(i)));
                        robotoCalendarView.markDay(calendar);
                    }
                }
            }
        });
    }


    private void PostData(final Calendar date) {
        showLoadingDialog();
        String en = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", en);
        OkHttpUtils.post()
                .url("https://newapi.example/v5_5/signIn/do_sign_in")
                .params(params)
                .build()
                .execute(new PunchcardTodoCallback() {
            @Override
            public void onResponse(PunchcardTodo response, int id) {
                handleTodo(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the loading dialog closes; no error panel is shown and the day
                // stays unmarked.
                dismissLoadingDialog();
            }

            public void handleTodo(PunchcardTodo response, int id) {
                dismissLoadingDialog();
                if (response.getStatus() == 1000 && response.getData() != null) {
                    // The dialog gets the reward fund, total times and continuous count from this
                    // reply.
                    new RewardDialog(mContext, 0, response.getData().getIncentive_fund(),
                            response.getData().getTimes(), response.getData().getContinue_sign()).show();
                    // Marks the date captured from the tap, since the check-in request itself
                    // carries no date.
                    robotoCalendarView.markSignedDay(date);

                    // The target-days label is not touched here and keeps the value set by
                    // RequestData.
                    punchCardDaysFinish.setText(response.getData().getTimes() + "\n完成天数");
                    punchCardDaysTop.setText(response.getData().getMax_count() + "\n历史最高");
                    punchCardDaysContinuity.setText(response.getData().getContinue_sign() + "\n连续天数");
                }
            }
        });
    }

    /**
     * The retry button and the rules icon both route here; the binding class attaches the
     * listeners.
     */
    @OnClick({R.id.load_error_bt, R.id.punch_card_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.load_error_bt:
                // Retry reruns the full detail request, which hides the error panel if it
                // succeeds.
                RequestData();
                break;
            case R.id.punch_card_question:
                new RulesDialog(mContext).showRules(
                        -1,
                        "打卡规则说明",
                        "1、每人有90次打卡特权，打卡均能获得随机红包奖励；\n" +
                                "2、打卡特权限一年之内使用完，逾期将不产生红包奖励；\n" +
                                "3、特权会员打卡的频率越高，红包奖励就越多；\n" +
                                "4、如通过非法手段刷取奖励金，示例平台有权对违法所得红包及账号进行冻结，" +
                                "并保留法律诉讼的权利；\n" +
                                "5、本活动与Apple Inc无关，示例平台有限公司保留本活动最终解释权；"
                );
                break;
        }
    }
}
