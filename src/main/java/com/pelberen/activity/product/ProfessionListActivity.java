/*
 * Lets the user pick an occupation for the product named by the intent's product_number, then
 * returns the choice to the caller through setResult. On start it loads a three-level occupation
 * tree into an expandable list and expands the top level. Each edit of the search box sends a
 * keyword search and toggles between the result list and the not-found layout. Tapping a
 * third-level row joins the three names and returns them with that row's id; tapping a search
 * result returns the result's own name and id. getProfessionCompany derives a code from the
 * product number, and both requests and the PDF link use it. The remaining buttons offer a call
 * dialog and open that PDF.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.ProfessionDataNew;
import com.pelberen.model.ProfessionSearchDataNew;
import com.pelberen.model.Professionlv1Data;
import com.pelberen.model.Professionlv2Data;
import com.pelberen.model.Professionlv3Data;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the search box's TextWatcher in initView, so typing drives search_list.
 */
public class ProfessionListActivity extends BaseActivity implements TextWatcher {

    /**
     * Request codes that only select a branch in checkPermission(int).
     */
    private static final int REQUEST_CODE_CALL_PHONE = 2;
    private static final int REQUEST_CODE_PERMISSION_SDCARD = 100;
    @BindView(R.id.search_keyword)
    EditText searchKeyword;
    @BindView(R.id.unfind_ll)
    LinearLayout unfindLl;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    private ProfessionAdapter adapter;
    private Activity context;
    /**
     * Must be present in the intent: getProfessionCompany calls startsWith on it, which throws on
     * null before any request is sent.
     */
    private String mProductNumber;
    private LoadErrorView loadError;
    private SearchResultAdapter searchResultListAdapter;
    private LoadingView mLoadingData;//加载远程数据

    /**
     * The loading view is shown at once and hidden on the first reply. Retry hides the error view
     * and reloads the whole tree.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();

        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_profession_list);
        ButterKnife.bind(this);
        context = this;
        initTitle("查询职业类别");
        initLoadError();

        mProductNumber = getIntent().getStringExtra("product_number");
        searchKeyword.addTextChangedListener(this);// 搜索开始
        // The not-found layout follows focus: it is shown while the box is focused and hidden when
        // focus leaves.
        searchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    unfindLl.setVisibility(View.VISIBLE);
                } else {
                    unfindLl.setVisibility(View.GONE);
                }
            }
        });

        adapter = new ProfessionAdapter(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(context));
        searchResultListAdapter = new SearchResultAdapter(R.layout.item_expandable_lv2, null);
        mRecyclerViewSearch.setAdapter(searchResultListAdapter);
        // A search result is returned with its plain name, not the joined three-level name that
        // the tree builds.
        searchResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                String name = searchResultListAdapter.getItem(i).getName();
                String id = searchResultListAdapter.getItem(i).getId();
                Intent intent = new Intent();
                intent.putExtra("result_name", name);
                intent.putExtra("result_id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getProfession_2();
    }

    /**
     * 获取职业
     */
    private void getProfession_2() {
        // The company code and the product number together select which occupation tree the server
        // returns.
        Map params = new HashMap<>();
        params.put("company", getProfessionCompany());
        params.put("platform", "2");
        params.put("pro_num", mProductNumber);
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(ProfessionListActivity.this));
        final String url = "https://api.example/v8_7/Occupation/show_job";
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // Hidden before the success check, so the loading view goes away on failures too.
                mLoadingData.hide();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.e("参数：" + params + "返回" + jsonObject.toString());
                        if (jsonObject.optInt("status") == 1000) {
                            ProfessionDataNew professionData = GsonUtils.getInstance().getGson().fromJson((String) data, ProfessionDataNew.class);
                            // A missing data object or an empty job list shows a toast and leaves
                            // the list as it was.
                            if (professionData.getData() != null && professionData.getData().getJob().size() > 0) {
                                loadError.hide();
                                // 创建职业列表所有的列表项结构
                                List<MultiItemEntity> lv1Data = new ArrayList<>();
                                // Builds lv1 to lv2 to lv3 entities from the nested reply. For
                                // example, a job with two second entries, the first holding three
                                // tree entries, becomes one lv1 with two lv2s, and the first lv2
                                // has size 3 and three lv3 children.
                                for (int i = 0; i < professionData.getData().getJob().size(); i++) {
                                    //创建第一层职业大类数据结构
                                    Professionlv1Data lv1 = new Professionlv1Data(professionData.getData().getJob().get(i).getName(), professionData.getData().getJob().get(i).getId());
                                    for (int j = 0; j < professionData.getData().getJob().get(i).getSecond().size(); j++) {
                                        //创建第二层职业数据结构
                                        List<ProfessionDataNew.DataBean.JobBean.SecondBean> second = professionData.getData().getJob().get(i).getSecond();
                                        // The child count passed here becomes lv2.getSize(), which
                                        // the adapter checks before expanding a row.
                                        Professionlv2Data lv2 = new Professionlv2Data(second.get(j).getName(), second.get(j).getId(), second.get(j).getTree().size());
                                        for (int k = 0; k < second.get(j).getTree().size(); k++) {
                                            //创建第三层职业具体数据结构
                                            List<ProfessionDataNew.DataBean.JobBean.SecondBean.TreeBean> tree = second.get(j).getTree();
                                            Professionlv3Data lv3 = new Professionlv3Data(tree.get(k).getName(), tree.get(k).getId(), tree.get(k).getType());
                                            lv2.addSubItem(lv3);
                                        }
                                        lv1.addSubItem(lv2);
                                    }
                                    lv1Data.add(lv1);
                                }
                                // setNewData shows only the top-level rows. Expanding then inserts
                                // each row's children below it.
                                adapter.setNewData(lv1Data);
                                // Walks from the end toward index 0, because expanding a row
                                // inserts rows after it and shifts only later positions. With top
                                // rows at 0 and 1, expanding 1 first leaves row 0 at index 0 for
                                // the next step.
                                for (int i = lv1Data.size(); i >= 0; i--) {
                                    adapter.expand(i, false, false);
                                }
                            } else {
                                ToastUtils.show("无职业类别可选了");
                            }
                        } else {
                            // For a status other than 1000, the reply's data field holds the text
                            // that is shown.
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // Only a failure to parse the JSON text reaches here; it shows the error
                        // view with code 101.
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
            }
        }, params);
    }

    /**
     * Sent on every text change with the trimmed box text, so one request goes out per edit.
     */
    private void search_list() {
        Map params = new HashMap<>();
        params.put("company", getProfessionCompany());
        params.put("platform", "2");
        params.put("word", searchKeyword.getText().toString().trim());
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(ProfessionListActivity.this));
        String url = "https://api.example/v8_7/Occupation/search_job";
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        if (jsonObject.optInt("status") == 1000) {
                            com.orhanobut.logger.Logger.e("参数：" + params + "返回" + jsonObject.toString());
                            ProfessionSearchDataNew professionSearchData = GsonUtils.getInstance().getGson().fromJson((String) data, ProfessionSearchDataNew.class);
                            // Null data and an empty list both end in the not-found layout with
                            // the result list hidden.
                            if (professionSearchData.getData() == null) {
                                unfindLl.setVisibility(View.VISIBLE);
                                mRecyclerViewSearch.setVisibility(View.GONE);
                            } else if (professionSearchData.getData().size() > 0) {
                                // The results are copied into a new list before setNewData, which
                                // replaces the old results rather than appending to them.
                                List<ProfessionSearchDataNew.DataBean> searchData = new ArrayList<>();
                                mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                unfindLl.setVisibility(View.GONE);
                                searchData.addAll(professionSearchData.getData());
                                searchResultListAdapter.setNewData(searchData);
                            } else {
                                unfindLl.setVisibility(View.VISIBLE);
                                mRecyclerViewSearch.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Checks prefixes in order and returns the first match. For example, "102345" matches the
     * second branch. "199999" reaches the first branch by exact equality even though its prefix is
     * not 103. A number matching no branch yields null, which is sent as the company parameter and
     * appended as "null" to the PDF link.
     */
    private String getProfessionCompany() {
        String company = null;
        if (mProductNumber.startsWith("103") || mProductNumber.equals("199999")) {
            company = "kingdl";
        } else if (mProductNumber.startsWith("102")) {
            company = "starr";
        } else if (mProductNumber.startsWith("110")) {
            company = "allianz";
        } else if (mProductNumber.startsWith("107")) {
            company = "fubang";
        } else if (mProductNumber.startsWith("111")) {
            company = "yian";
        } else if (mProductNumber.startsWith("106")) {
            company = "answern";
        } else if (mProductNumber.startsWith("109")) {
            company = "ci";
        } else if (mProductNumber.startsWith("105")) {
            company = "tianan";
        }
        return company;
    }

    // 搜索开始
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both tests are true only for empty text. Clearing the box shows the not-found layout and
        // hides results without sending a search.
        if (searchKeyword.getText().toString().equals("") || searchKeyword.getText().toString().length() == 0) {
            unfindLl.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        } else {
            unfindLl.setVisibility(View.GONE);
            search_list();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Wired to these two views by ProfessionListActivity_ViewBinding through a debouncing
     * listener.
     */
    @OnClick({R.id.home_iv_tel, R.id.electronic_Proffession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_iv_tel:
                CallDialog dialog = new CallDialog(this, "4000-000-000");
                dialog.show();

                // The dialog is captured by both listeners. Confirm runs the permission check
                // first and dismisses the dialog afterwards.
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        checkPermission(REQUEST_CODE_CALL_PHONE);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.electronic_Proffession:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the occupation PDF for the derived company code with whatever app handles
                // ACTION_VIEW for the link.
                Uri content_url = Uri.parse("https://m.example//NewOrder/pdf_job?company=" + getProfessionCompany());
                intent.setData(content_url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the same PDF link as the electronic button opens, saving it under a fixed file
     * name. It is reached only through the storage permission branch.
     */
    private void downloadPolicy() {
        FileDownloader.getInstance(this).download(this, "https://m.example//NewOrder/pdf_job?company=" + getProfessionCompany(), "职业列表下载中...", "职业列表.pdf");
    }


    /**
     * Maps a request code to the permission-checking overload inherited from BaseActivity. The
     * action in onGranted runs only once the listed permissions are granted; ACTION_CALL needs
     * CALL_PHONE.
     */
    private void checkPermission(int permission) {
        switch (permission) {
            case REQUEST_CODE_CALL_PHONE:
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                        startActivity(intent_phone);
                    }
                }, R.string.camera, android.Manifest.permission.CALL_PHONE);
                break;
            case REQUEST_CODE_PERMISSION_SDCARD:
                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        downloadPolicy();
                                    }
                                }, R.string.camera, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Renders a search hit as its name plus its type followed by a class suffix, using the same
     * row layout as the third tree level.
     */
    private class SearchResultAdapter extends BaseQuickAdapter<ProfessionSearchDataNew.DataBean, BaseViewHolder> {

        public SearchResultAdapter(int layoutResId, List<ProfessionSearchDataNew.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProfessionSearchDataNew.DataBean item) {
            helper.setText(R.id.lv2_title, item.getName());
            helper.setText(R.id.lv2_type, item.getType() + "类");
        }
    }

    /**
     * Maps view types 0, 1 and 2 to the lv0, lv1 and lv2 layouts. convert casts by view type, so
     * each entity class must report the matching item type or the cast fails.
     */
    public class ProfessionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;
        public static final int TYPE_LEVEL_2 = 2;

        public ProfessionAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
            addItemType(TYPE_LEVEL_2, R.layout.item_expandable_lv2);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final Professionlv1Data lv1 = (Professionlv1Data) item;
                    holder.setText(R.id.lv0_title, lv1.getName());
                    break;
                case 1:
                    final Professionlv2Data lv2 = (Professionlv2Data) item;
                    holder.setText(R.id.lv1_title, lv2.getName())
                            .setImageResource(R.id.lv1_img, lv2.isExpanded() ? R.drawable.arrow_down_small : R.drawable.arrow_go_small);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A size of 0 means the reply had no third-level entries, so a toast
                            // is shown instead of expanding.
                            if (lv2.getSize() > 0) {
                                // The position is read at click time because expanding other rows
                                // shifts positions after this row was bound.
                                int pos = holder.getAdapterPosition();
                                if (lv2.isExpanded()) {
                                    collapse(pos, false);
                                } else {
                                    expand(pos, false);
                                }
                            } else {
                                ToastUtils.show("此职业不在投保范围！");
                            }
                        }
                    });
                    break;
                case 2:
                    final Professionlv3Data lv3 = (Professionlv3Data) item;
                    holder.setText(R.id.lv2_title, lv3.getName());
                    holder.setText(R.id.lv2_type, lv3.getLevel() + "类");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 拼接各层职业名称
                            int lv2_position = getParentPosition(lv3);
                            Professionlv2Data parentlv2 = (Professionlv2Data) getData().get(lv2_position);
                            int lv1_position = getParentPosition(parentlv2);
                            Professionlv1Data parentlv1 = (Professionlv1Data) getData().get(lv1_position);
                            String connectName = parentlv1.getName() + "-" + parentlv2.getName() + "-" + lv3.getName();
                            String connectId = lv3.getId();
                            Intent intent = new Intent();
                            intent.putExtra("result_name", connectName);
                            intent.putExtra("result_id", connectId);

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

}
