/*
 * One tab of the topic picker: it reads its category id from the arguments set by newInstance,
 * builds an inline adapter over id/title pairs, and requests that category's topics each time its
 * view is created. The response replaces the pairs and redraws; a row tap hands the pair to the
 * host activity when it implements TopicSelectListener.
 */
package com.pelberen.activity.lebaodetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择话题页的一个分类标签：列出该分类下的话题，点击一个话题交给宿主 activity（TopicSelectListener）。
 */
public class TopicListFragment extends Fragment {

    /** 宿主 activity 实现，收到被点击话题的 id 和名称 */
    public interface TopicSelectListener {
        void process(String id, String topic_name);
    }

    private static final String KEY_TYPE_ID = "type_id";

    private int typeId;
    /**
     * Each entry has two strings: index 0 is topic_id and index 1 is title from the response.
     */
    private final List<String[]> mTopics = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /**
     * Keeping the id in the arguments lets it be read back in onCreateView, and Fragment keeps
     * arguments when the system recreates it.
     */
    public static TopicListFragment newInstance(int typeId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments the id falls back to 0, which is then sent as the request's id.
        typeId = getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE_ID);
        View view = inflater.inflate(R.layout.fragment_topic_list, container, false);
        RecyclerView rv = view.findViewById(R.id.fragment_topic_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_choose, parent, false);
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract; the title view is looked up at bind time.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                final String[] topic = mTopics.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_topic_choose_tv_title)).setText("#" + topic[1] + "#");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host is checked on each tap; a host without the interface ignores
                        // taps.
                        if (getActivity() instanceof TopicSelectListener) {
                            ((TopicSelectListener) getActivity()).process(topic[0], topic[1]);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mTopics.size();
            }
        };
        rv.setAdapter(mAdapter);
        // Runs on every view creation, so a tab whose view was destroyed reloads its list when
        // shown again.
        getTopicList();
        return view;
    }

    //获取本分类下的话题列表
    private void getTopicList() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("id", typeId + "");
        HttpUtils.request(ApiUrls.BASE_URL + "/v9_6/Topic/topicList", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean is) {
                // Failed requests are dropped silently, and a reply arriving after the fragment is
                // detached is ignored so the list and views are left alone.
                if (!is || !isAdded()) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject((String) object);
                    // Any status other than 1000 counts as an error, and the data field is shown
                    // as the message.
                    if (jo.optInt("status") != 1000) {
                        ToastUtils.show(jo.optString("data"));
                        return;
                    }
                    JSONArray list = jo.optJSONArray("data");
                    // Old topics are dropped before refilling; a missing data array leaves the
                    // list empty, and missing keys become empty strings through optString.
                    mTopics.clear();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject t = list.getJSONObject(i);
                        mTopics.add(new String[]{t.optString("topic_id"), t.optString("title")});
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
