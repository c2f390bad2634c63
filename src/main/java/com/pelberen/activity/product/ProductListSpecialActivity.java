/*
 * Shows a pull-to-refresh list of products fetched from one server endpoint and opens a web page
 * for the tapped item. initView must run before initData, because the fetch callback uses the
 * refresh layout, loading dialog, error view and adapter that initView creates. getProductData
 * serves the first load, the pull-to-refresh gesture and the error view's retry button. Each
 * response hides both spinners, then either replaces the adapter's rows or shows the error view.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ProductListSpecial;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListSpecialActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = ProductListSpecialActivity.class
			.getSimpleName();
	private Activity context;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private LoadErrorView loadError;
	private LoadingDialog mLoadingView;
	private SpecialListAdapter mAdapter;
	private SwipeRefreshLayout myRefreshLayout;

	/**
	 * The loading dialog is shown at once so that the first fetch from initData runs behind it.
	 * The error view starts hidden.
	 */
	private void initLoadError() {
		loadError = new LoadErrorView(context);
		mLoadingView = new LoadingDialog(context);
		mLoadingView.showLoading();
		loadError.setOnRetryListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Retry hides the error view and shows the spinner again before fetching, so the
				// callback's hideLoading has something to dismiss.
				loadError.hide();
				mLoadingView.showLoading();
				refresh();
			}
		});
		loadError.hide();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_product_list_special);
		// context must be assigned before initLoadError, which builds both dialogs from it.
		context = this;
		initTitle("特色产品");
		initLoadError();
		findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

		mLayoutManager = new LinearLayoutManager(context);
		myRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_product_swipeRefresh);
		myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_fragment_product);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		// The adapter starts with null data, so rows appear only after setNewData in the fetch
		// callback.
		mAdapter = new SpecialListAdapter(R.layout.item_product_special_list,
				null);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, WebEachActivity.class);
				intent.putExtra("title_name",
						mAdapter.getItem(position).getName());
				// The link is a relative path. WebEachActivity joins it to its web host because
				// special here is either 0 (absent) or 2.
				intent.putExtra("link", "Fb/newDetail/id/" + mAdapter.getItem(position).getId());
				// Only the first row passes special 2, which adds top padding in WebEachActivity.
				// Other rows pass nothing and read as 0 there.
				if (position == 0) {
					intent.putExtra("special", 2);
				}
				startActivity(intent);
			}
		});

		myRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getProductData();
					}
				});

	}

	@Override
	public void initData() {
		getProductData();

	}

	private void getProductData() {
		// The map is sent with no entries.
		Map<String, String> mapParamsData = new HashMap<String, String>();
		HttpUtils.request("http://newapi.app.example/v7_9/Fb/lists", new DataCallback() {
			@Override
			public void dataCallback(Object obj, boolean isSuccess) {
				// Both loaders are cleared before any branch runs, so a failed request or a bad
				// response never leaves a spinner showing.
				myRefreshLayout.setRefreshing(false);
				mLoadingView.hideLoading();
				if (isSuccess) {
					// 获取数据成功
					try {
						JSONObject jsonObject = new JSONObject((String) obj);
						// Only status 1000 is parsed into the model. Any other status shows the
						// empty-state error and toasts the response's data field.
						if (jsonObject.optInt("status") == 1000) {
							ProductListSpecial productListSpecial = GsonHelper
									.getInstance().getGson()
									.fromJson((String) obj, ProductListSpecial.class);
							// An empty list leaves the adapter's earlier rows in place and shows
							// the error view over them instead of clearing them.
							if (productListSpecial.getData().getLists().size() > 0) {
								List<ProductListSpecial.DataBean.ListsBean> mProductModels = productListSpecial.getData().getLists();
								mAdapter.setNewData(mProductModels);
							} else {
								loadError.showError(101, "没有对应产品~", null,
										R.drawable.load_error);
							}
						} else {
							loadError.showError(101, "没有对应产品~", null,
									R.drawable.load_error);
							ToastUtils.show(jsonObject.optString("data"));
						}
					} catch (JSONException e) {
						// A body that is not valid JSON is only logged. No error view appears,
						// though the loaders are already hidden.
						e.printStackTrace();
					}
				} else {
					// A failed request shows the network-error state, whose retry button calls
					// refresh.
					loadError.showNetworkError();
				}
			}
		}, mapParamsData);
	}

	private void refresh() {
		getProductData();
	}

	/*
	 * 跳转客服沟通
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// initView registers this listener only on the consult button.
		switch (v.getId()) {
			case R.id.img_btn_service_qq:
				ConsultUtils.startConsult(this, "YOUR_CONSULT_ID");
				MobclickAgent.onEvent(context, "Customer_service");
				break;
			default:
				break;
		}
	}

	/**
	 * Binds each product item's name, price text and thumbnail into one row of the given layout.
	 */
	private class SpecialListAdapter extends BaseQuickAdapter<ProductListSpecial.DataBean.ListsBean, BaseViewHolder> {

		public SpecialListAdapter(int layoutResId, List<ProductListSpecial.DataBean.ListsBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ProductListSpecial.DataBean.ListsBean item) {
			helper.setText(R.id.item_product_special_list_title, item.getName());
			helper.setText(R.id.item_product_special_list_price,item.getShow_price());
			ImageView view = (ImageView) helper.getView(R.id.item_product_special_list_thumb);
			// mContext is the context held by BaseQuickAdapter.
			ImageLoader.load(mContext, item.getProduct_img(),view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is resumed and paused together with the activity's own lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
