/*
 * Runs a questionnaire as a growing set of pager pages, each one a fragment appended to a single
 * list that the pager adapter reads. Pages report the current selection through sendResult, which
 * stores the answer, question id, minimum count and end flags. The Next button checks the selected
 * count against that minimum and posts the answer. A 1000 reply appends and shows another page,
 * and a 200 reply opens a dialog leading to the home screen or another screen. The first_enter
 * extra decides whether leaving by back, title back or the visit link also opens the home screen.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.fragment.QuestionnaireNextFragment;
import com.pelberen.activity.enter.fragment.QuestionnaireSexFragment;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.UserQuestionData;
import com.pelberen.model.lebao.UserQuestionDataList;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.AutofitViewPager;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, QuestionnaireNextFragment.OnAnswerSubmitListener {

    /**
     * Set in initView to the most recently created instance; nothing in this class clears it.
     */
    public static PerfectInformationActivity instance;
    /**
     * Shown from initLoadError until AddFragment or a list reply hides it.
     */
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;


    private AutofitViewPager mViewPager;
    private int year = 0;
    // 问卷调查
    private Button lebao_perfect_next, lebao_perfect_last;
    private ImageView lebao_perfect_boy, lebao_perfect_girl;

    /**
     * Backing list shared by reference with the adapter; every add or remove must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments;

    private QuestionPagerAdapter mAdapter;

    /**
     * Filled only by sendResult. least_limit stays null until then, which makes Next do nothing.
     */
    private String question_id = null, answer, least_limit = null;
    /**
     * size is the selected count and isEnd the last-question flag from sendResult. index is the
     * number of pages added by AddFragment minus those removed, and first_enter is the launch
     * extra.
     */
    private int size = 0, isEnd = 0, index = 0, first_enter;

    private ConfirmDialog2 dialog;
    private List<UserQuestionDataList.DataBean.ListBean> question_list;

    /**
     * Adapter over the activity's fragment list; count and items come straight from that list, so
     * it sees changes made through the fragments field.
     */
    private class QuestionPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public QuestionPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;

        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


    }

    /**
     * 添加下一个问题视图
     *
     * @param state
     */
    public void AddFragment(String state) {
        // Hides the initial loading view, which stays up until the first page is added.
        mLoadView.hide();
        // The increment comes first, so the first page is created with "1", the next with "2", and
        // so on. state is passed to the fragment unchanged.
        index += 1;
        fragments.add(QuestionnaireNextFragment.newInstance("" + index, state));
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 减少视图
     */
    public void DelFragment() {
        // Precondition: at least one page exists, because remove(size - 1) on an empty list
        // throws.
        index -= 1;
        fragments.remove(fragments.size() - 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_perfect_information);
        instance = this;
        initTitle("问卷调查");

        // Creates mLoadView, so it must come before any AddFragment call, which hides that view.
        initLoadError();

        lebao_perfect_next = (Button) findViewById(R.id.lebao_perfect_next);
        lebao_perfect_last = (Button) findViewById(R.id.lebao_perfect_last);
        lebao_perfect_last.setOnClickListener(this);
        lebao_perfect_next.setOnClickListener(this);
        TextView visit = (TextView) findViewById(R.id.questionnaire_visit);
        visit.setOnClickListener(this);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        // A missing extra reads as 0. That shows the visit link and makes every exit also open
        // MainActivity.
        first_enter = getIntent().getIntExtra("first_enter", 0);

        if (first_enter == 0)
            visit.setVisibility(View.VISIBLE);
        else
            visit.setVisibility(View.INVISIBLE);

        fragments = new ArrayList<Fragment>();
        mViewPager = (AutofitViewPager) findViewById(R.id.questionnaire_viewpager);
        mAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

        // Starts with one page in the down state; later pages are added after each accepted
        // answer.
        AddFragment("down");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.questionnaire_visit:
            case R.id.rl_title_back:
                // The visit link and title back share this path; with first_enter 0 the home
                // screen is opened before finishing.
                if (first_enter == 0) {
                    Intent i = new Intent();
                    i.setClass(this, MainActivity.class);
                    i.putExtra("jump_home_key", "jump_home");
                    startActivity(i);
                }
                finish();
                break;

            case R.id.lebao_perfect_last://上一题
                // Appends a new page in the up state instead of removing one, then moves the pager
                // to index.
                AddFragment("up");
                mViewPager.setCurrentItem(index);
                break;

            case R.id.lebao_perfect_next://下一题
                int limit;
                // least_limit comes from sendResult. Before any call it is null, and after a null
                // id it is the text "null". Both fail parsing, so the tap is ignored.
                try {
                    limit = Integer.parseInt(least_limit);
                } catch (NumberFormatException e) {
                    break;
                }
                // Example: with least_limit "2" and size 1, the toast asks for at least 2 options.
                // With size 2 or more, the answer is posted.
                if (size < limit) {
                    ToastUtils.showToast(this, "请至少选择" + least_limit + "个选项");
                } else {
                    // Concatenation turns a null answer or question id into the text "null" rather
                    // than putting null into the request map.
                    getQuestionCommit("" + answer, "" + question_id);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The commit dialog belongs to this activity's window, so it is dismissed when the
        // activity is destroyed.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is consumed and follows the same exit as the title back.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (first_enter == 0) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_home");
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * fragment传递过来的参数，根据不同的情况而定
     */
    @Override
    public void sendResult(String answer_id, String answer_title, String id, int count, int type, int end) {
        // answer_title is stored as the question id sent on commit, and id as the minimum
        // selection count that Next parses.
        isEnd = type;
        size = count;
        answer = "" + answer_id;
        question_id = "" + answer_title;
        least_limit = "" + id;
        // end 1 hides Last and type 1 relabels Next. A later call with other values does not undo
        // either change; only a 1000 commit reply shows Last again.
        if (end == 1) {
            lebao_perfect_last.setVisibility(View.GONE);
        }
        if (type == 1) {
            lebao_perfect_next.setText("完成");
        }
    }

    /**
     * 乐保问卷列表
     */
    private void getQuestionData(String answer_id) {
        Map<String, String> value = new HashMap<>();
        value.put("platform", "2");
        value.put("api_version", "v9_6");
        value.put("app_version", AppUtils.getVersionName(this));
        value.put("enstr", UserStore.getEnstr(this));
        // type carries the id passed in by the caller.
        value.put("type", answer_id);

        HttpUtils.postRequest(ApiUrls.QUESTION_LIST_URL, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                mLoadView.hide();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        // only the keys are logged, the values carry the user's session string
                        com.orhanobut.logger.Logger.d("上传参数" + value.keySet());
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        // Only a question whose title contains the gender prompt adds a page, a
                        // QuestionnaireSexFragment created with "0". Any other title changes
                        // nothing.
                        if (object.optInt("status") == 1000) {

                            UserQuestionData data = GsonUtils.getInstance().getGson().fromJson((String) result, UserQuestionData.class);

                            String question_title = data.getData().getQuestion().getTitle();

                            if (question_title.contains("您的性别")) {
                                lebao_perfect_last.setVisibility(View.GONE);
                                fragments.add(QuestionnaireSexFragment.newInstance("0", question_title));
                                mAdapter.notifyDataSetChanged();
                            }

                        } else if (object.optInt("status") == 201) {
                            lebao_perfect_last.setVisibility(View.GONE);
                            lebao_perfect_next.setVisibility(View.GONE);

                            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(PerfectInformationActivity.this, "您已完成所有问卷\n感谢您的支持，小白鸽会继续努力的！", "返回", false);
                            confirmDialog2.show();
                            confirmDialog2.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                                @Override
                                public void onConfirmClick(View button) {
                                    finish();
                                }

                                @Override
                                public void onCancelClick(View button) {

                                }
                            });

                        } else {
                            // Any other status shows the data field; a failed request shows
                            // nothing beyond hiding the loading view.
                            ToastUtils.showToast(PerfectInformationActivity.this, "" + object.optString("data"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, value);

    }

    /**
     * 提交答案
     */
    private void getQuestionCommit(final String answer_id, final String answer_question) {
        // The loading dialog is dismissed at the start of the callback, on success and on failure.
        showLoadingDialog();
        Map<String, String> value = new HashMap<>();
        value.put("platform", "2");
        value.put("api_version", "v9_6");
        value.put("app_version", AppUtils.getVersionName(this));
        value.put("enstr", UserStore.getEnstr(this));
        value.put("answer", answer_id);
        value.put("question_id", answer_question);

        HttpUtils.postRequest(ApiUrls.QUESTION_COMMIT_URL, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        // only the keys are logged, the values carry the user's session string
                        com.orhanobut.logger.Logger.d("上传参数" + value.keySet());
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        // Status 1000 means the answer was accepted: a new down page is appended,
                        // the pager moves to index, and Last is shown again.
                        if (object.optInt("status") == 1000) {
                            AddFragment("down");
                            mViewPager.setCurrentItem(index);
                            lebao_perfect_last.setVisibility(View.VISIBLE);
                            if (isEnd == 1) {
                                lebao_perfect_next.setText("完成");
                            }

                        } else if (object.optInt("status") == 200) {
                            String content = object.optString("data");
                            dialog = new ConfirmDialog2(PerfectInformationActivity.this, content, "去看看", "进入首页");
                            dialog.show();
                            dialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                                @Override
                                public void onConfirmClick(View button) {
                                    dialog.dismiss();
                                    Intent i = new Intent();
                                    i.setClass(PerfectInformationActivity.this, MainActivity.class);
                                    i.putExtra("jump_home_key", "jump_home");
                                    startActivity(i);
                                }

                                @Override
                                public void onCancelClick(View button) {
                                    dialog.dismiss();
                                    Intent i = new Intent();
                                    i.setClass(PerfectInformationActivity.this, BgbPerfectActivity.class);
                                    i.putExtra("user_center", true);
                                    startActivity(i);
                                }
                            });
                        } else {
                            // Other statuses show the data field; a failed request ends with only
                            // the loading dialog dismissed.
                            ToastUtils.showToast(PerfectInformationActivity.this, "" + object.optString("data"));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, value);

    }

    /**
     * 初始化加载失败界面
     */
    private void initLoadError() {
        // The loading view starts visible and the error view is created hidden. The error view's
        // retry reruns initData, which appends another page.
        mLoadView = new LoadingView(this);
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mLoadError.hide();
    }

}
