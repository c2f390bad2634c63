/*
 * Shows a two-choice gender question, fetches the question id from the server, and reports the
 * answer to the host activity through OnSexSelectedListener. initData sends the request, and its
 * callback stores question_id and makes a first report with sex 0 and success flag 0. Each tap on
 * the boy or girl area sets sex, swaps which check image is visible, and reports again with
 * success flag 1. The host activity must implement OnSexSelectedListener, because onAttach casts
 * it and every report goes through that reference.
 */
package com.pelberen.activity.enter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.db.UserStore;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.lebao.UserQuestionData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注释：完善资料性别类型界面
 */

public class QuestionnaireSexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back; changing one side alone loses the value.
     */
    private static final String TAB_ID = "tab_id";
    private static final String TAB_TITLE = "tab_title";
    private String tab_id;
    private String tab_title;
    private ImageView lebao_perfect_boy;
    private ImageView lebao_perfect_girl;
    private TextView lebao_perfect_sex_title;

    private OnSexSelectedListener myListener;
    /**
     * Current answer: 0 before any tap, 1 after the boy area, 2 after the girl area; it is sent as
     * text, such as "2".
     */
    private int sex = 0;
    /**
     * Filled only by the question request; a tap before the response arrives reports null here.
     */
    private String question_id;

    //用于向Activity传递性别答案与问题id。
    public interface OnSexSelectedListener {
        /**
         * Called with the sex as text, the fetched question id, the fixed parent id "1", a success
         * flag (0 for the load report, 1 for a tap) and a score that every call in this class
         * passes as 0.
         */
        public void onAnswerSelected(String contetn_id, String question_id, String parent_id, int success, int score);
    }

    /*
    *  获取问题数据
     */
    private void getQuestionData(String type) {
        // Request fields are fixed platform and API version values, the running app version, the
        // value UserStore.getEnstr returns and the caller's type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("type", type);
        HttpUtils.request(ApiUrls.QUESTION_DATA_URL, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                if (success) {
                    try {
                        // The body is parsed twice: first as a JSONObject to read status, then by
                        // Gson into UserQuestionData when status is 1000. Any other status or a
                        // failed request leaves question_id unchanged and sends no report.
                        JSONObject ja = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("上传参数" + params.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + ja);
                        int status = ja.optInt("status");
                        if (status == 1000) {
                            UserQuestionData model = GsonUtils.getInstance()
                                    .getGson().fromJson((String) object, UserQuestionData.class);
                            question_id = model.getData().getQuestion().getId();
                            // First report to the host: sex is still 0 unless a tap came first,
                            // and success flag 0 marks it as a load rather than a choice.
                            myListener.onAnswerSelected("" + sex, question_id, "1", 0, 0);
                        }

                    } catch (JSONException e) {
                        // A malformed body ends here with only a stack trace, so the host gets no
                        // report.
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    public QuestionnaireSexFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabid 标签ID传递需要用的参数。
     * @param title 标签标题用于标签界面显示。
     * @return A new instance of fragment QuestionnaireSexFragment.
     */
    public static QuestionnaireSexFragment newInstance(String tabid, String title) {
        QuestionnaireSexFragment fragment = new QuestionnaireSexFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ID, tabid);
        args.putString(TAB_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Runs the question request with type "down"; its id is passed along with every later tap
        // report.
        getQuestionData("down");
    }

    @Override
    public void initView(View view) {
        lebao_perfect_boy = (ImageView) view.findViewById(R.id.lebao_perfect_boy);
        lebao_perfect_girl = (ImageView) view.findViewById(R.id.lebao_perfect_girl);
        lebao_perfect_sex_title = (TextView) view.findViewById(R.id.lebao_perfect_sex_title);
        // tab_title was read from the arguments in onCreate.
        lebao_perfect_sex_title.setText(tab_title);
        // Taps are taken on the separate select areas, not on the two check images, which only
        // show the choice.
        View girl = view.findViewById(R.id.lebao_perfect_girl_select);
        girl.setOnClickListener(this);
        View boy = view.findViewById(R.id.lebao_perfect_boy_select);
        boy.setOnClickListener(this);
    }

    @Override
    public int getCurrentLayoutId() {
        return com.pelberen.R.layout.lebao_fragment_questionnaire_sex;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity; a host that does not implement OnSexSelectedListener fails here
        // with ClassCastException.
        myListener = (OnSexSelectedListener) this.getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lebao_perfect_girl_select:
                sex = 2;
                // Example: a girl tap hides the boy check, shows the girl check and reports ("2",
                // question_id, "1", 1, 0).
                lebao_perfect_boy.setVisibility(View.INVISIBLE);
                lebao_perfect_girl.setVisibility(View.VISIBLE);
                myListener.onAnswerSelected("" + sex, question_id, "1", 1, 0);
                break;
            case R.id.lebao_perfect_boy_select:
                sex = 1;
                // Mirror of the girl case with sex 1, so exactly one check image is visible after
                // any tap.
                lebao_perfect_boy.setVisibility(View.VISIBLE);
                lebao_perfect_girl.setVisibility(View.INVISIBLE);
                myListener.onAnswerSelected("" + sex, question_id, "1", 1, 0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the empty constructor instead of
        // newInstance, and tab_id and tab_title then stay null.
        if (getArguments() != null) {
            tab_id = getArguments().getString(TAB_ID);
            tab_title = getArguments().getString(TAB_TITLE);

        }
    }
}
