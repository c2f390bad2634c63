/*
 * Shows one question as a set of tappable tags built from an option list passed in the arguments,
 * and reports each tapped option's id to the host activity through OnOptionSelectedListener.
 * newInstance packs id, title, description and options into a Bundle, onCreate unpacks them, and
 * initView builds the tag adapter and click handler from those fields. A selected tag shows white
 * text on a deep orange background with its dot visible; an unselected one shows grey text on a
 * pale background with the dot hidden. The host activity must implement OnOptionSelectedListener,
 * because onAttach casts it.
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
import com.pelberen.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：完善资料单选标签界面
 */

public class QuestionnaireSingleFragment extends BaseFragment {
    private static final String TAB_ID = "tab_id";
    private static final String TAB_TITLE = "tab_title";
    private static final String TAB_DESC = "tab_description";
    //用于存储单选标签界面所属各个问题的选项
    private static final String TAB_LIST = "tab_list";
    private String tab_id;
    private String tab_title;
    private String tab_description;
    private OnOptionSelectedListener myListener;
    private List<UserQuestionDataList.DataBean.ListBean.OptionsBean> list;
    private TagAdapter<UserQuestionDataList.DataBean.ListBean.OptionsBean> adapter;

    //用于向Activity传递答案本fragment需传递tab_id与各个选项所对应的id用以判断。
    public interface OnOptionSelectedListener {
        /**
         * Receives the tapped option's id and this fragment's tab id, which is passed in the
         * question_id position.
         */
        public void onOptionSelected(String contetn_ids, String question_id);
    }

    public QuestionnaireSingleFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabid 标签ID传递需要用的参数。
     * @param title 标签标题用于标签界面显示。
     * @return A new instance of QuestionnaireSingleFragment.
     */
    public static QuestionnaireSingleFragment newInstance(String tabid, String title,
                                                          List<UserQuestionDataList.DataBean.ListBean.OptionsBean> list, String description) {
        QuestionnaireSingleFragment fragment = new QuestionnaireSingleFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ID, tabid);
        args.putString(TAB_TITLE, title);
        args.putString(TAB_DESC, description);
        // The cast requires a list that is Serializable, such as an ArrayList; any other List type
        // throws ClassCastException here.
        args.putSerializable(TAB_LIST, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {
        TextView description = (TextView) view.findViewById(R.id.lebao_question_multiple_tab_desc);
        // The description is set only when it is non-empty, so null or "" keeps whatever the
        // layout defines.
        if (!StringUtils.isEmpty(tab_description)) {
            description.setText(tab_description);
        }
        TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.lebao_question_sigle_tab_list);
        TextView title = (TextView) view.findViewById(R.id.lebao_question_sigle_tab_title);
        title.setText(tab_title);
        // The adapter uses the list read in onCreate; without arguments that list is null.
        adapter = new TagAdapter<UserQuestionDataList.DataBean.ListBean.OptionsBean>(list) {
            @Override
            public void unSelected(int position, View view) {
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                ImageView im = (ImageView) view.findViewById(R.id.item_lebao_perfect_user_dian);
                TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                // Unselected look: grey text, pale orange rounded background and hidden dot.
                // onSelected below is its exact inverse, and both find children by ids of the item
                // layout that getView inflates.
                tv.setTextColor(Color.parseColor("#B8B8B8"));
                ll.setBackgroundResource(R.drawable.shape_orange_shallow_r15);
                im.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSelected(int position, View view) {
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_lebao_perfect_user_tab_ll);
                ImageView im = (ImageView) view.findViewById(R.id.item_lebao_perfect_user_dian);
                TextView tv = (TextView) view.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                tv.setTextColor(Color.parseColor("#ffffff"));
                ll.setBackgroundResource(R.drawable.shape_orange_deep_r15);
                im.setVisibility(View.VISIBLE);
            }

            @Override
            public View getView(FlowLayout parent, int position,
                                UserQuestionDataList.DataBean.ListBean.OptionsBean model) {
                // Inflates each tag with tagLayout as the layout-params parent but without
                // attaching it.
                View v = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_lebao_perfect_user_tab, tagLayout, false);

                TextView tab = (TextView) v.findViewById(R.id.item_lebao_perfect_user_tab_tv);
                tab.setText(model.getContent());
                return v;
            }

        };
        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter was built from, so tapping tag 2
                // reports list.get(2).getId() together with tab_id.
                myListener.onOptionSelected(list.get(position).getId(), tab_id);
                return false;
            }
        });
    }

    @Override
    public int getCurrentLayoutId() {
        return com.pelberen.R.layout.lebao_fragment_questionnaire_single;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity; a host without OnOptionSelectedListener throws
        // ClassCastException here.
        myListener = (OnOptionSelectedListener) this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getString(TAB_ID);
            tab_title = getArguments().getString(TAB_TITLE);
            tab_description = getArguments().getString(TAB_DESC);
            // Unchecked cast back to the option list that newInstance stored.
            list = (List<UserQuestionDataList.DataBean.ListBean.OptionsBean>)
                    getArguments().getSerializable(TAB_LIST);
        }
    }

    /**
     * Nothing is loaded here, because all data arrives through the arguments.
     */
    @Override
    public void initData() {

    }


}
