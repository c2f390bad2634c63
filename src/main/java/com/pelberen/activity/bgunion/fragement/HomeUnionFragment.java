/*
 * Loads and shows the home screen of the union section. Each onStart, pull-to-refresh and
 * error-view retry sends one request with platform, API version, app version and the stored enstr
 * value, then acts on the status in the JSON reply. A status of 1000 fills the recommend list. On
 * the first such reply only, it also shows the optional learn and pop-up dialogs, the banner and
 * the scrolling notice. Other handled statuses open BGAllianceActivity with a relative path, or
 * show a non-cancelable dialog that finishes the host activity; anything else shows the error
 * view. Header buttons open other screens with fixed paths.
 */
package com.pelberen.activity.bgunion.fragement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.BgUnionStudyOnlineActivity;
import com.pelberen.activity.bgunion.UninProductActivity;
import com.pelberen.activity.bgunion.adapter.UninHomeRecommendListAdapterP;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.UninHomeData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.NoticeAdapter;
import com.pelberen.view.animation.UninGundongAdverView;
import com.pelberen.view.dialog.ConfirmDialog10;
import com.pelberen.view.dialog.ImagePopupDialog;
import com.pelberen.view.dialog.LearnDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.stx.xhb.xbanner.XBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeUnionFragment extends BaseFragment implements View.OnClickListener {

    private VpSwipeRefreshLayout mRefreshLayout;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private XBanner mBanner;
    private LinearLayout unin_home_invite_ll;
    /**
     * Created with no data, so the list is empty until a 1000 reply replaces its contents through
     * setNewData.
     */
    private UninHomeRecommendListAdapterP mHotAdapter;

    /**
     * Set only by the one-argument constructor, so it is 0 otherwise. It is read only in the 1201
     * branch, where 1 adds the isLeague=1 query to the path.
     */
    private int is_login;
    /**
     * Starts false and is set true after the first 1000 reply that carries data. After that,
     * reloads from onStart, refresh or retry update only the recommend list, so dialogs, banner
     * and notice are built once per fragment instance.
     */
    private boolean banner_refresh;
    private UninGundongAdverView mJDAdverView;
    /**
     * No-argument constructor, which the framework uses when it re-creates the fragment; is_login
     * then stays 0.
     */
    public HomeUnionFragment(){}

    /**
     * The argument is kept only in a field, not in fragment arguments, so an instance re-created
     * through the no-argument constructor sees is_login as 0.
     */
    @SuppressLint("ValidFragment")
    public HomeUnionFragment(int is_login) {
        this.is_login = is_login;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_home_union;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        // Must be assigned before initLoadError, which attaches the refresh listener to this
        // layout.
        mRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        initLoadError(view);

        mJDAdverView = (UninGundongAdverView) view.findViewById(R.id.unin_index_mJDAdverView);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.unin_home_recommend_list1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling and focus turned off, the list does not scroll or take focus on
        // its own, and scrolling is left to the enclosing layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);

        mHotAdapter = new UninHomeRecommendListAdapterP(R.layout.item_unin_home, null);
        mRecyclerView.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the "more" child view reacts. It passes the tapped row's cate_id to
                    // UninProductActivity, and taps on other child views are ignored.
                    case R.id.unin_home_recommend_more1:
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UninProductActivity.class);
                        intent.putExtra("cate_id", mHotAdapter.getItem(position).getCate_id());
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });

        unin_home_invite_ll = (LinearLayout) view.findViewById(R.id.unin_home_invite_ll);
        mBanner = (XBanner) view.findViewById(R.id.banner);

        // All five header views share this fragment's onClick, which switches on the view id.
        view.findViewById(R.id.unin_home_invite).setOnClickListener(this);
        view.findViewById(R.id.unin_home_kefu).setOnClickListener(this);
        view.findViewById(R.id.unin_home_study).setOnClickListener(this);
        view.findViewById(R.id.unin_home_search).setOnClickListener(this);
        view.findViewById(R.id.unin_home_weidian).setOnClickListener(this);
    }

    private void addDataMark(String today_number_of_invitations, String today_rebate_amount, String today_number_of_valid_customers,
                             String yester_today_number_of_invitations, String yester_today_rebate_amount, String yester_today_number_of_valid_customers) {
    }

    /**
     * 显示页面加载
     */
    private void initLoadError(View view) {
        // Shown at once and hidden at the end of every callback that still has an activity,
        // whatever the outcome.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same request as onStart, so a success takes the normal 1000 path,
                // including the one-time setup if it has not yet run.
                getHomeData();
            }
        });
        // Hidden at first; it is shown only on a network failure, a parse failure or an unhandled
        // status, and hidden again on a 1000 reply with data.
        mLoadError.hide();
        //刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at the end of the callback, so it stops on success,
                // failure and redirect alike.
                getHomeData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getHomeData() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        // The user's enstr value is read through the application context, and it is removed again
        // from the copy that gets logged.
        params.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));

        HttpUtils.request("https://api.union-app.example/v9_6/League/HomeData", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                // The reply can arrive after the fragment has left its activity, and every branch
                // below needs the activity. The early return also skips hiding the loading view
                // and the spinner.
                if (getActivity() == null) {
                    return;
                }
                // When the flag is true, obj holds the reply text as a String; when it is false,
                // the network-error view and a toast are shown instead.
                if (is) {
                    try {
                        final JSONObject jsonObject = new JSONObject((String) obj);
                        // the user token is kept out of the log
                        Map<String, String> loggedParams = new HashMap<>(params);
                        loggedParams.remove("enstr");
                        Logger.d("getHomeData上传参数" + loggedParams.toString());
                        Logger.d("getHomeData返回参数" + jsonObject);
                        // optInt gives 0 when "status" is missing, so such a reply matches no
                        // branch and ends in the generic error view.
                        if (jsonObject.optInt("status") == 1000) {
                            // The same reply text is parsed a second time with Gson into the typed
                            // model. The JSONObject copy is still used for the optional learn_data
                            // and pop_data sections.
                            UninHomeData uninHomeData = GsonUtils.getInstance().getGson().fromJson((String) obj, UninHomeData.class);
                            // If data is null, neither the error view nor the list changes; only
                            // the loading view and spinner are cleared below.
                            if (uninHomeData.getData() != null) {
                                mLoadError.hide();
                                mHotAdapter.setNewData(uninHomeData.getData().getHome_product());
                                addDataMark(uninHomeData.getData().getToday_data().getInvite_user(),
                                        uninHomeData.getData().getToday_data().getOrder_rebate(),
                                        uninHomeData.getData().getToday_data().getValid_order(),
                                        uninHomeData.getData().getYesterday_data().getInvite_user(),
                                        uninHomeData.getData().getYesterday_data().getOrder_rebate(),
                                        uninHomeData.getData().getYesterday_data().getValid_order());
                                if (!banner_refresh) {
                                    // optString returns an empty string when learn_data is absent,
                                    // so the dialog opens only when the key is present and not
                                    // empty.
                                    if (!StringUtils.isEmpty(jsonObject.optJSONObject("data").optString("learn_data"))) {

                                        final JSONObject learnurl = jsonObject.optJSONObject("data").optJSONObject("learn_data");
                                        LearnDialog l = new LearnDialog(getActivity(), learnurl);
                                        l.show();
                                        l.setOnLearnClickListener(new LearnDialog.OnLearnClickListener() {
                                            @Override
                                            public void onLearnClick(View v) {
                                                // to_url is read from the captured learn_data object
                                                // at tap time and handed to the study screen as
                                                // study_url.
                                                String study_url = learnurl.optString("to_url");
                                                Intent intent = new Intent(getActivity(), BgUnionStudyOnlineActivity.class);
                                                intent.putExtra("study_url", study_url);
                                                startActivity(intent);
                                            }
                                        });

                                    }

                                    if (!StringUtils.isEmpty(jsonObject.optJSONObject("data").optString("pop_data"))) {
                                        final String url = jsonObject.optJSONObject("data").optJSONObject("pop_data").optString("url");
                                        String imageUrl = jsonObject.optJSONObject("data").optJSONObject("pop_data").optString("imageUrl");

                                        // The pop-up appears only when both fields are non-empty;
                                        // for example, an image with an empty url shows nothing.
                                        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(imageUrl)) {
                                            ImagePopupDialog i = new ImagePopupDialog(getActivity());
                                            i.setImageUrl(imageUrl);
                                            i.show();
                                            i.setOnPopupClickListener(new ImagePopupDialog.OnPopupClickListener() {

                                                @Override
                                                public void onPopupClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), BGAllianceActivity.class);
                                                    intent.putExtra("unin_url", url);
                                                    startActivity(intent);
                                                }
                                            });

                                        }
                                    }


                                    // The banner is built only once, together with the dialogs, so
                                    // later reloads do not reset its items or listeners.
                                    setBanner(uninHomeData.getData().getProducts());

                                    // The notice view gets an adapter and starts only when the
                                    // list has at least one entry; otherwise it is left untouched.
                                    if (uninHomeData.getData().getNotice().size() > 0) {
                                        mJDAdverView.setAdapter(new NoticeAdapter(getActivity(), uninHomeData.getData().getNotice()));
                                        mJDAdverView.start();
                                    }

                                    banner_refresh = true;
                                }
                            }
                        } else if (jsonObject.optInt("status") == 1201) {
                            Intent intent = new Intent(getActivity(), BGAllianceActivity.class);
                            // The same path is used in both cases; only an is_login of 1 adds the
                            // query string.
                            if (is_login == 1) {
                                intent.putExtra("unin_url", "MLeague/noApply?isLeague=1");
                            } else {
                                intent.putExtra("unin_url", "MLeague/noApply");
                            }
                            startActivity(intent);
                            // The host activity is finished right after the launch, so Back does
                            // not return to this screen.
                            getActivity().finish();

                        } else if (jsonObject.optInt("status") == 1210 || jsonObject.optInt("status") == 1202) {
                            // The message comes from the reply's data field. Because the dialog is
                            // not cancelable, only its button closes it, and that finishes the
                            // host activity first.
                            final ConfirmDialog10 confirmDialog = new ConfirmDialog10(getActivity(), null, jsonObject.optString("data"), "确定");
                            confirmDialog.setCancelable(false);
                            confirmDialog.show();
                            confirmDialog.setOnConfirmClickListener(new ConfirmDialog10.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(View v) {
                                    getActivity().finish();
                                    confirmDialog.dismiss();
                                }
                            });
                        } else if (jsonObject.optInt("status") == 1211) {

                            // Same blocking dialog, but confirming reopens the apply path before
                            // the host activity finishes.
                            final ConfirmDialog10 confirmDialog = new ConfirmDialog10(getActivity(), null, jsonObject.optString("data"), "重新申请");
                            confirmDialog.setCancelable(false);
                            confirmDialog.show();
                            confirmDialog.setOnConfirmClickListener(new ConfirmDialog10.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(View v) {
                                    Intent intent = new Intent(getActivity(), BGAllianceActivity.class);
                                    intent.putExtra("unin_url", "MLeague/noApply");
                                    startActivity(intent);
                                    getActivity().finish();
                                    confirmDialog.dismiss();
                                }
                            });
                        } else if (jsonObject.optInt("status") == 1230) {
                            // Like the 1201 branch, it opens a fixed path and finishes the host
                            // activity, with no dialog.
                            Intent intent = new Intent(getActivity(), BGAllianceActivity.class);
                            intent.putExtra("unin_url", "MLeague/imformationIndex");
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // Any status not handled above shows the reply's data text in the
                            // error view.
                            mLoadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (JSONException e) {
                        // The opt getters do not throw JSONException, so this catch covers only a
                        // reply whose text is not a valid JSON object.
                        mLoadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                    ToastUtils.showToast("网络连接错误");
                }
                // Runs after every branch while the activity exists, including the ones that
                // finish it.
                mLoadView.hide();
                mRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by most cases; the search case replaces it with a new Intent built
        // with the target class.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.unin_home_kefu:
                // The chat opens only from onGranted, after storage, audio and camera permissions
                // are all granted through the host's permission check.
                checkPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startServiceChat(getActivity(), "YOUR_SERVICE_APP_ID", false
                                , "ServiceCustom/category/id/170", 3);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.unin_home_study:
                intent.setClass(getActivity(), BgUnionStudyOnlineActivity.class);
                intent.putExtra("study_url", "MLeague/onlearn");
                startActivity(intent);

                break;
            case R.id.unin_home_weidian:

                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/wechat");
                startActivity(intent);
                break;
            case R.id.unin_home_invite:

                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/please");
                startActivity(intent);
                break;

            case R.id.unin_home_search:
                // Opens the search screen with a type extra of 1.
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every return to this fragment reloads the data, so the recommend list refreshes each
        // time, while banner_refresh keeps the one-time setup from repeating.
        getHomeData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs each change of the visibility hint as "true" or "false" before passing it on.
        Logger.d(isVisibleToUser + "");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Both listeners are attached before the data is set. XBanner hands each listener the
     * ProductsBean for the tapped or drawn page as its model.
     */
    private void setBanner(List<UninHomeData.DataBean.ProductsBean> products) {
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

                UninHomeData.DataBean.ProductsBean productsBeans = (UninHomeData.DataBean.ProductsBean) model;
                int type = productsBeans.getType();

                Intent intent = new Intent();
                intent.setClass(getActivity(), BGAllianceActivity.class);

                // A type of 3 ignores the tap, a type of 2 opens the item's own url, and any other
                // type builds a product detail path from pro_num. For example, pro_num 25 gives
                // "MLeague/pro_detail/?pro_num=25".
                if (type == 3) {
                    return;
                } else if (type == 2) {
                    intent.putExtra("unin_url", productsBeans.getUrl());
                } else {
                    intent.putExtra("unin_url", "MLeague/pro_detail/?pro_num=" + productsBeans.getPro_num());
                }
                startActivity(intent);
            }
        });
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                UninHomeData.DataBean.ProductsBean productsBeans = (UninHomeData.DataBean.ProductsBean) model;
                // Each page is drawn by loading the product's pro_img into the page view.
                ImageLoader.display(getActivity(), productsBeans.getPro_img(), (ImageView) view);
            }
        });
        // Auto-play runs only with more than one item; for example, a single product stays as a
        // still image.
        mBanner.setAutoPlayAble(products.size() > 1);
        mBanner.setBannerData(products);

    }
}
