/*
 * Fetches one questionnaire question from the server and shows it either as a gender picker or as
 * a tag list with a selection limit, reporting the question and each answer to the host activity.
 * initView binds the views and the tag selection listener, and initData starts the request with
 * the tab title as the question type. The response callback fills the title and description,
 * stores the question id, least_limit and the isEnd and isFrist flags, and sends an empty answer
 * so the host learns the current question. Later tag selections and gender taps send answers
 * through the same OnAnswerSubmitListener, which onAttach takes from the host activity. Status 201
 * means no questionnaires remain and offers to close the activity.
 */
package com.pelberen.activity.enter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.config.ApiUrls;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.lebao.UserQuestionData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 从接口取数据的页面
 */
public class QuestionnaireNextFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAB_ID = "tab_id";
    private static final String TAB_TITLE = "tab_title";
    private String tab_id;
    private String tab_title;
    private TagFlowLayoutBack flowlayout;
    private TagAdapter<UserQuestionData.DataBean.QuestionBean.OptionsBean> adapter;
    /**
     * Shared by the adapter and the selection listener, so positions reported by the flow layout
     * index into this list.
     */
    private List<UserQuestionData.DataBean.QuestionBean.OptionsBean> list = new ArrayList<>();
    private OnAnswerSubmitListener myListener;
    /**
     * isEnd, isFrist, question_id and least_limit hold the values from the last successful
     * response. They are repeated in every sendResult made from the tag list.
     */
    private int isEnd;
    private int isFrist;
    private String question_id;
    private String least_limit;
    private TextView tv_desc;
    private TextView tv_title;

    /**
     * Implemented by the host activity. answerOptionId is either comma-joined option ids or a
     * gender code, and size is the number of selected options.
     */
    public interface OnAnswerSubmitListener {
        public void sendResult(String answerOptionId, String id, String least_limit, int size, int isEnd, int isFrist);
    }

    private LinearLayout sex_layout;
    private ImageView lebao_perfect_boy;
    private ImageView lebao_perfect_girl;
    /**
     * Set to 1 after the boy choice is tapped and 2 after the girl choice. It stays 0 before
     * either is tapped.
     */
    private int sex = 0;

    //通过接口获取
    private void getQuestionData(String type) {
        // The dialog is dismissed at the very start of the callback, before flag is checked, so it
        // also closes when the request fails.
        showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        // The type value is the tab title passed to newInstance.
        params.put("type", type);
        HttpUtils.request(ApiUrls.USER_QUESTION, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject response = new JSONObject((String) result);
                        // 日志中不输出 enstr
                        Map<String, String> logParams = new HashMap<>(params);
                        logParams.remove("enstr");
                        Logger.d("上传参数" + logParams.toString());
                        Logger.d("返回参数" + response);
                        if (response.optInt("status") == 1000) {
                            // The same body is parsed a second time, this time with Gson into the
                            // typed model that the code below reads.
                            UserQuestionData data = GsonUtils.getInstance().getGson().fromJson((String) result, UserQuestionData.class);
                            question_id = data.getData().getQuestion().getId();
                            isEnd = data.getData().getIsEnd();
                            isFrist = data.getData().getIs_first();
                            least_limit = data.getData().getQuestion().getLeast_limit();
                            tv_title.setText(data.getData().getQuestion().getTitle());
                            tv_desc.setText(data.getData().getQuestion().getText_description());
                            // A title containing 性别 (gender) shows the two-choice gender picker
                            // instead of the tag list, and no options are loaded into the adapter.
                            if (data.getData().getQuestion().getTitle().contains("性别")) {
                                sex_layout.setVisibility(View.VISIBLE);
                                flowlayout.setVisibility(View.GONE);
                            } else {
                                sex_layout.setVisibility(View.GONE);
                                flowlayout.setVisibility(View.VISIBLE);
                                String type = data.getData().getQuestion().getType();
                                String multi_limit = data.getData().getQuestion().getMulti_limit();
                                // Type "1" allows exactly one selection. Any other type uses
                                // multi_limit: "0" is passed on as -1, and any other value as its
                                // number, so "3" gives a limit of 3. A non-numeric multi_limit
                                // throws NumberFormatException, which the JSONException catch does
                                // not handle.
                                if (type.equals("1")) {
                                    flowlayout.setMaxSelectCount(1);
                                } else {
                                    if (multi_limit.equals("0")) {
                                        flowlayout.setMaxSelectCount(-1);
                                    } else {
                                        flowlayout.setMaxSelectCount(Integer.parseInt(multi_limit));
                                    }
                                }
                                List<UserQuestionData.DataBean.QuestionBean.OptionsBean> options = data.getData().getQuestion().getOptions();
                                // Options are appended, not replaced, so the list holds the
                                // options of every response this fragment handles.
                                list.addAll(options);
                                adapter = new TagAdapter<UserQuestionData.DataBean.QuestionBean.OptionsBean>(list) {
                                    @Override
                                    public void unSelected(int position, View view) {
                                        LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                                        ll.setBackgroundResource(R.drawable.shape_orange_shallow_r15);
                                        ImageView iv = (ImageView) view.findViewById(R.id.item_lebao_perfect_user_dian);
                                        TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                                        tv.setTextColor(Color.parseColor("#B8B8B8"));
                                        iv.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onSelected(int position, View view) {
                                        LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                                        ImageView iv = (ImageView) view.findViewById(R.id.item_lebao_perfect_user_dian);
                                        TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                                        tv.setTextColor(Color.parseColor("#ffffff"));
                                        ll.setBackgroundResource(R.drawable.shape_orange_deep_r15);
                                        iv.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public View getView(FlowLayout parent, int position, UserQuestionData.DataBean.QuestionBean.OptionsBean o) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lebao_perfect_user_tab, flowlayout, false);
                                        TextView tab_list_item = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                                        tab_list_item.setText(o.getContent());
                                        return view;
                                    }
                                };
                                flowlayout.setAdapter(adapter);
                            }
                            // Sends an empty answer with size 0 so the host gets the new
                            // question's id, limit and flags before any choice is made. This runs
                            // for both gender and tag questions.
                            myListener.sendResult("", question_id, least_limit, 0, isEnd, isFrist);
                            Logger.d(question_id + "\n" + least_limit + "\n" + isEnd + "\n" + isFrist + "\n");
                        } else if (response.optInt("status") == 201) {
                            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(),
                                    "您已完成所有问卷" + "\n" + "感谢您的支持，海鸥团队会继续努力的！",
                                    "返回", false);
                            confirmDialog.show();
                            confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(View view) {
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel(View view) {

                                }
                            });
                        } else {
                            // Any other status shows the response's data field as a toast.
                            ToastUtils.showToast(getActivity(), "" + response.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, params);
    }

    public static QuestionnaireNextFragment newInstance(String tabId, String tabTitle) {
        QuestionnaireNextFragment fragment = new QuestionnaireNextFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ID, tabId);
        args.putString(TAB_TITLE, tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_questionnaire_next;
    }

    @Override
    public void initData() {
        getQuestionData(tab_title);
    }

    @Override
    public void initView(View view) {
        sex_layout = (LinearLayout) view.findViewById(R.id.lebao_perfect_tab_sex);
        lebao_perfect_boy = (ImageView) view.findViewById(R.id.lebao_perfect_boy);
        lebao_perfect_girl = (ImageView) view.findViewById(R.id.lebao_perfect_girl);
        view.findViewById(R.id.lebao_perfect_girl_select).setOnClickListener(this);
        view.findViewById(R.id.lebao_perfect_boy_select).setOnClickListener(this);
        flowlayout = (TagFlowLayoutBack) view.findViewById(R.id.lebao_perfect_tab_list);
        tv_desc = (TextView) view.findViewById(R.id.lebao_question_multiple_tab_desc);
        tv_title = (TextView) view.findViewById(R.id.lebao_question_multiple_tab_title);
        flowlayout.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Builds the selected ids with a trailing comma, so ids 7 and 9 give "7,9,". An
                // empty set gives "" with size 0. The order follows the set's iteration order.
                StringBuffer mListdata = new StringBuffer();
                for (Integer x : selectPosSet) {
                    mListdata.append(list.get(x).getId() + ",");
                }
                myListener.sendResult(mListdata.toString(), question_id, least_limit, selectPosSet.size(), isEnd, isFrist);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OnAnswerSubmitListener throws ClassCastException
        // here.
        myListener = (OnAnswerSubmitListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getString(TAB_ID);
            tab_title = getArguments().getString(TAB_TITLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Gender taps send fixed values rather than fetched ones: the gender code as the
            // answer, least_limit "1", size 1, isEnd 0 and isFrist 1. Only question_id comes from
            // the response.
            case R.id.lebao_perfect_girl_select:
                sex = 2;
                // Only the tapped choice's marker is shown, and the other choice's marker is made
                // invisible.
                lebao_perfect_boy.setVisibility(View.INVISIBLE);
                lebao_perfect_girl.setVisibility(View.VISIBLE);
                myListener.sendResult("" + sex, question_id, "1", 1, 0, 1);
                break;
            case R.id.lebao_perfect_boy_select:
                sex = 1;
                lebao_perfect_boy.setVisibility(View.VISIBLE);
                lebao_perfect_girl.setVisibility(View.INVISIBLE);
                myListener.sendResult("" + sex, question_id, "1", 1, 0, 1);
                break;
            default:
                break;
        }
    }
}
