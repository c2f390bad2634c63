/*
 * Shows the user's reward total and the list of reward records. initView inflates and binds the
 * layout, hides the action menu and switches the title bar from transparent to opaque once the
 * page scrolls past a threshold. initData styles the status bar and starts the request.
 * RequestData posts the user's encrypted string and app details; a reply with status 1000 fills in
 * the total and the list, and any other outcome shows the error panel with a message. The isopen
 * flag mirrors whether the action menu is visible and is reset whenever scrolling or opening
 * customer service hides the menu.
 */
package com.pelberen.activity.mine.punchcard;

import android.content.Intent;
import android.graphics.Color;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.PunchCardRewardDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.MessageDialog;
import com.pelberen.view.ListView4ScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励金明细activity
 */

public class PunchCardRewardDetailActivity extends BaseActivity
{
    /**
     * Body text of the dialog that opens from the question button.
     */
    private String explainText = "奖励金可用于支付示例平台订单，用户可以直接使用奖励金抵扣示例平台订单中的相应金额，用户也可以在“我的钱包”提取奖励金到银行卡中";
    @BindView(R.id.mRecyclerView_reward_detaill)
    ListView4ScrollView mRecyclerView;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.apply_tv_back_title_name)
    TextView applyTvBackTitleName;
    @BindView(R.id.privilege_price)
    TextView privilegePrice;
    @BindView(R.id.punchcard_reward_action_ll)
    LinearLayout punchcardRewardActionLl;

    @Override
    public void initView()
    {
        setContentView(R.layout.activity_punchcard_reward_detail);
        ButterKnife.bind(this);
        applyTvBackTitleName.setText("奖励金明细");
        // The menu starts closed, so on entry the check below takes the hiding branch.
        isopen = false;
        if (isopen)
        {
            punchcardRewardActionLl.setVisibility(View.VISIBLE);
        } else
        {
            punchcardRewardActionLl.setVisibility(View.GONE);
        }
        // Fully transparent at first, so the content shows through the title bar until the scroll
        // listener changes it.
        titleBarLayout.setBackgroundColor(Color.argb(0,  0, 0, 0));
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Any scroll closes the action menu and keeps isopen in step with it.
                punchcardRewardActionLl.setVisibility(View.GONE);
                isopen = false;
                // The bar has only two states, not a gradient: at scrollY 100 or less its alpha is
                // 0, and at 101 it becomes fully opaque in a different blue.
                if (scrollY <= 100)
                {
                    //根据滑动距离,动态设置导航栏的背景透明度
                    titleBarLayout.setBackgroundColor(Color.argb(0,  83, 167, 228));
                } else
                {
                    titleBarLayout.setBackgroundColor(Color.argb(255,  77, 114, 226));
                }

            }
        });
    }

    @Override
    public void initData()
    {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#52A1E4"), 0);
        StatusBarUtils.setStatusBarMode(this, 0);
        mScrollView.smoothScrollTo(0, 0);
        privilegePrice.setFocusable(true);
        privilegePrice.setFocusableInTouchMode(true);
        privilegePrice.requestFocus();
        // Loading starts here after the scroll position and focus are set; the retry button calls
        // the same method.
        RequestData();

    }

    @OnClick({R.id.load_error_bt, R.id.privilege_question, R.id.punchcard_reward_action_goservice, R.id.punchcard_reward_action_gohome, R.id.apply_rl_title_back, R.id.apply_rl_title_instructions})
    public void onViewClicked(View view)
    {
        // One handler, declared for six ids, receives every click and branches on the tapped
        // view's id.
        switch (view.getId())
        {
            case R.id.load_error_bt:
                // Retrying after an error or an empty result reloads both the total and the list.
                RequestData();
                break;
            case R.id.privilege_question:
                new MessageDialog(this).show(0, "什么是奖励金", explainText);
                break;
            case R.id.punchcard_reward_action_gohome:
                Intent jumpIntent = new Intent(PunchCardRewardDetailActivity.this, MainActivity.class);
                // This activity is not finished, so it stays on the back stack beneath
                // MainActivity.
                jumpIntent.putExtra("jump_home_key", "jump_home");
                startActivity(jumpIntent);
                break;
            case R.id.punchcard_reward_action_goservice:
                // Opening customer service also closes the action menu and clears isopen so the
                // two stay in step.
                ServiceChatLauncher.launch(this, "SERVICE_APP_ID", false, "", 0);
                MobclickAgent.onEvent(this, "Customer_service");
                punchcardRewardActionLl.setVisibility(View.GONE);
                isopen = false;
                break;
            case R.id.apply_rl_title_back:
                finish();
                break;
            case R.id.apply_rl_title_instructions:
                // Each tap on the instructions button flips isopen, and the menu is then shown or
                // hidden to match.
                isopen = !isopen;
                if (isopen)
                {
                    punchcardRewardActionLl.setVisibility(View.VISIBLE);
                } else
                {
                    punchcardRewardActionLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * True while the action menu is shown; initView, the scroll listener and the click handler all
     * write it.
     */
    private boolean isopen;

    private void RequestData()
    {
        // The loading dialog is dismissed first thing in the callback, on success and on failure
        // alike.
        showLoadingDialog();
        String enStr = UserStore.getEncryptedString(PunchCardRewardDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        // The request parameters are the stored encrypted user string, a fixed platform code, the
        // API version and the installed app version.
        map.put("enstr", enStr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getAppVersion(PunchCardRewardDetailActivity.this));
        HttpUtils.sendRequest("https://newapi.service.example/v8_7/signIn/signInHistory", new DataCallback()
        {
            @Override
            public void dataCallback(Object Object, boolean state)
            {
                dismissLoadingDialog();
                // A false state means the request itself failed and shows the network error text;
                // true means a body arrived that still has to be checked.
                if (state == true)
                {
                    try
                    {
                        // Hidden up front so that a successful retry clears an error panel left by
                        // an earlier load.
                        loadErrorLl.setVisibility(View.GONE);
                        JSONObject object = new JSONObject((String) Object);
                        // Only status 1000 is parsed into the model; any other status shows the
                        // empty-records panel and toasts the reply's data field as the message.
                        if (object.optInt("status") == 1000)
                        {
                            //状态1000时解析数据
                            PunchCardRewardDetailData mode = GsonUtils.getInstance().getGson().fromJson((String) Object, PunchCardRewardDetailData.class);
                            // A new list and adapter are built on each successful load, so the
                            // retrieved rows replace the old adapter instead of being appended to
                            // it.
                            List<PunchCardRewardDetailData.DataBean.ListBean> modeList = new ArrayList<>();
                            privilegePrice.setText(mode.getData().getSumMoney());
                            // When the list is empty, the total above is still set, but the
                            // empty-records panel is shown and the adapter is left as it was.
                            if (mode.getData().getList().size() > 0)
                            {
                                modeList.addAll(mode.getData().getList());
                                RewardRecordAdapter adapter = new RewardRecordAdapter(modeList);
                                mRecyclerView.setAdapter(adapter);
                            } else
                            {
                                loadErrorLl.setVisibility(View.VISIBLE);
                                loadErrorTv.setText("暂无领取记录");
                                loadErrorIcon.setImageResource(R.drawable.coins_record_null);
                            }
                        } else
                        {
                            loadErrorLl.setVisibility(View.VISIBLE);
                            loadErrorTv.setText("暂无领取记录");
                            loadErrorIcon.setImageResource(R.drawable.coins_record_null);
                            ToastUtils.showToast(object.optString("data"));
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    loadErrorLl.setVisibility(View.VISIBLE);
                    loadErrorTv.setText("网络出问题了");
                    loadErrorIcon.setImageResource(R.drawable.coins_record_null);
                }
            }
        }, map);
    }


    /**
     * Read-only adapter over the record list; every row uses the same template with a fixed title
     * and status text, the record's time, and its amount in green prefixed with "+".
     */
    private class RewardRecordAdapter extends BaseAdapter
    {
        private List<PunchCardRewardDetailData.DataBean.ListBean> items;

        public RewardRecordAdapter(List<PunchCardRewardDetailData.DataBean.ListBean> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            // The row count comes straight from the list passed in, which holds at least one
            // record because empty results never reach the adapter.
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a new row; convertView is not reused.
            View rootView = LayoutInflater.from(PunchCardRewardDetailActivity.this).inflate(R.layout.item_my_preivilege_detail_list, null);
            TextView title = (TextView) rootView.findViewById(R.id.item_my_preivilege_detail_list_title);
            TextView time = (TextView) rootView.findViewById(R.id.item_my_preivilege_detail_list_time);
            TextView price = (TextView) rootView.findViewById(R.id.item_my_preivilege_detail_list_price);
            TextView tip = (TextView) rootView.findViewById(R.id.item_my_preivilege_detail_list_tip);
            title.setText("打卡金额");
            tip.setText("成功");
            price.setTextColor(Color.parseColor("#2EC335"));
            // Example: an incentive fund of 5.00 is displayed as +5.00.
            price.setText("+" + items.get(position).getIncentive_fund());
            time.setText((items.get(position)).getSigntime());
            return rootView;
        }

    }

}
