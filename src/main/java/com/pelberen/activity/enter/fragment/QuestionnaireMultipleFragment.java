/*
 * Shows one questionnaire tab as a multi-select tag list and reports each change of selection to
 * the host activity. newInstance packs the tab id, title, description and option list into the
 * arguments, onCreate unpacks them into fields, and initView builds the title, description and tag
 * list from those fields. Without those arguments the fields stay null. onAttach takes the host
 * activity as the OnAnswersSelectedListener. Every selection change then sends the option ids of
 * all selected positions together with this tab's id.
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
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.lebao.UserQuestionDataList;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class QuestionnaireMultipleFragment extends BaseFragment {
    private static final String TAB_ID = "tab_id";
    private static final String TAB_TITLE = "tab_title";
    private static final String TAB_LIST = "tab_list";
    private static final String TAB_DESC = "tab_description";
    private String tab_id;
    private String tab_title;
    private String tab_description;
    private List<UserQuestionDataList.DataBean.ListBean.OptionsBean> list;
    private TagFlowLayoutBack tab_list;
    private TagAdapter<UserQuestionDataList.DataBean.ListBean.OptionsBean> adapter;
    /**
     * The same list object is reused for every selection callback: it is cleared and refilled each
     * time, so the listener always receives this one instance with its current contents.
     */
    private ArrayList<String> mListdata = new ArrayList<>();
    private OnAnswersSelectedListener myListener;

    /**
     * Implemented by the host activity, which onAttach casts to this interface.
     */
    public interface OnAnswersSelectedListener {
        public void onAnswersSelected(ArrayList<String> answerId, String tabId);
    }

    public static QuestionnaireMultipleFragment newInstance(String tabId, String tabTitle, List<UserQuestionDataList.DataBean.ListBean.OptionsBean> list, String tabDescription) {
        QuestionnaireMultipleFragment fragment = new QuestionnaireMultipleFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ID, tabId);
        args.putString(TAB_TITLE, tabTitle);
        args.putString(TAB_DESC, tabDescription);
        // The cast needs the caller's list to be Serializable, such as an ArrayList. Any other
        // List type throws ClassCastException here.
        args.putSerializable(TAB_LIST, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_questionnaire_multiple;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        tab_list = (TagFlowLayoutBack) view.findViewById(R.id.lebao_perfect_tab_list);
        TextView tv_title = (TextView) view.findViewById(R.id.lebao_question_multiple_tab_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.lebao_question_multiple_tab_desc);
        // When the description is empty, the description view keeps whatever text the layout gives
        // it.
        if (!StringUtils.isEmpty(tab_description)) {
            tv_desc.setText(tab_description);
        }
        tv_title.setText(tab_title);
        // The adapter's positions index into list. The selection listener below relies on this to
        // map selected positions back to option ids.
        adapter = new TagAdapter<UserQuestionDataList.DataBean.ListBean.OptionsBean>(list) {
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
            public View getView(FlowLayout parent, int position, UserQuestionDataList.DataBean.ListBean.OptionsBean o) {
                // The view is inflated with attachToRoot false so that the flow layout adds it
                // itself.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lebao_perfect_user_tab, tab_list, false);
                TextView tab_list_item = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                tab_list_item.setText(o.getContent());
                return view;
            }
        };
        tab_list.setAdapter(adapter);
        tab_list.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The list is rebuilt from the whole set rather than patched, so a deselected
                // option drops out. For example, positions {0, 2} give the ids of list items 0 and
                // 2.
                mListdata.clear();
                for (Integer x : selectPosSet) {
                    mListdata.add(list.get(x).getId());
                }
                myListener.onAnswersSelected(mListdata, tab_id);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OnAnswersSelectedListener throws
        // ClassCastException here.
        myListener = (OnAnswersSelectedListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getString(TAB_ID);
            tab_title = getArguments().getString(TAB_TITLE);
            tab_description = getArguments().getString(TAB_DESC);
            list = (List<UserQuestionDataList.DataBean.ListBean.OptionsBean>) getArguments().getSerializable(TAB_LIST);
        }
    }
}
