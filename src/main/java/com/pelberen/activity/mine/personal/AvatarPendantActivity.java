/*
 * Lets the user choose an avatar pendant from a three-column grid and save it. initView shows the
 * current avatar and pendant from intent extras and sets up the grid. initData fetches the pendant
 * list. Tapping a cell previews that pendant and records its id in pendant_id, and the set button
 * posts that id together with the user's enstr. When the server answers with status 1000 the
 * screen finishes with RESULT_OK. The loading and error views created in initLoadError report the
 * state of the fetch, and retry runs the fetch again.
 */
package com.pelberen.activity.mine.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.AvatarPendantAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.GetallPendantData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.GridSpacingItemDecoration;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarPendantActivity extends BaseActivity {

  @BindView(R.id.avatar_pendant_avatar)
  CircleImageView avatarPendantAvatar;
  @BindView(R.id.avatar_pendant_rv)
  RecyclerView avatarPendantRv;
  @BindView(R.id.avatar_pendant_set)
  TextView avatarPendantSet;
  @BindView(R.id.avatar_pendant_pendant)
  ImageView avatar_pendant_pendant;
  private LoadingView mLoadingView;
  private LoadErrorView loadError;
  private AvatarPendantAdapter mAdapter;
  /**
   * Id of the last tapped pendant. It stays 0 until a cell is tapped, and whatever it holds is
   * what the set button sends.
   */
  private int pendant_id;

  @Override
  public void initView() {
    setContentView(R.layout.activity_avatar_pendant);
    ButterKnife.bind(this);
    // Creates the loading view and the error view before the title is set. The loading view stays
    // visible until the first fetch calls back.
    initLoadError();
    initTitle("自定义挂件");
    // The current avatar URL and pendant URL come from the "headImgUrl" and "pendant_url" intent
    // extras.
    String headUrl = getIntent().getStringExtra("headImgUrl");
    String pendent_url = getIntent().getStringExtra("pendant_url");
    ImageLoader.loadImage(this,headUrl, avatarPendantAvatar);
    ImageLoader.loadImage(this,pendent_url, avatar_pendant_pendant);

    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    avatarPendantRv.setLayoutManager(layoutManager);
    // The adapter starts with no data; rows arrive later through setNewData in GetPendantData.
    mAdapter = new AvatarPendantAdapter(R.layout.item_avatar_pendant, null);
    avatarPendantRv.setAdapter(mAdapter);
    avatarPendantRv.addItemDecoration(new GridSpacingItemDecoration(15, 15, this.getResources().getColor(R.color.white_ffffff), true));
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The highlighted cell, the preview image and pendant_id are all taken from the same
        // position i, so they always refer to the same pendant.
        mAdapter.setSelectedPosition(i);
        ImageLoader.loadImage(AvatarPendantActivity.this,mAdapter.getItem(i).getUrl(),avatar_pendant_pendant);
        pendant_id=mAdapter.getItem(i).getId();
      }
    });
  }

  @Override
  public void initData() {
    GetPendantData();
  }

  @OnClick(R.id.avatar_pendant_set)
  public void onViewClicked() {
    savePendant(pendant_id);
  }

  /**
   * Sends only the platform, API version and app version, with no user credential. Status 1000
   * with a non-empty list fills the grid and hides the error view. An empty list or any other
   * status shows the "no matching product" error, and a transport failure shows the load-failed
   * view. The loading view is hidden afterwards, also after a caught JSONException.
   */
  private void GetPendantData() {
    Map<String, String> params = new HashMap<>();
    params.put("platform", "2");
    params.put("api_version", "v9_6");
    params.put("app_version", AppUtils.getVersionName(this));
    HttpUtils.request("https://api.insurance-app.example/v9_6/User/get_all_pendant" ,
        new DataCallback() {
          @Override
          public void dataCallback(Object o, boolean success) {
            // The response is logged before success is checked.
            Logger.d("获取挂件", (String) o);
            if (success) {
              try {
                JSONObject json = new JSONObject((String) o);
                int status = json.optInt("status");
                if (status == 1000) {
                 GetallPendantData data = GsonUtils.getInstance().getGson().fromJson((String) o, GetallPendantData.class);
                 if (data.getData()!=null&&data.getData().size()>0){
                   mAdapter.setNewData(data.getData());
                   loadError.hide();
                 }else {
                   loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                 }
                } else {
                 loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                 // On a status other than 1000, the server's "data" field holds the message shown
                 // in the toast.
                 ToastUtils.show(json.optString("data"));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            } else {
              loadError.showLoadFailed();
            }
            mLoadingView.hide();
          }
        }, params);
  }
  /**
   * Shows a loading dialog, which the callback closes first thing. Only status 1000 has a visible
   * result: a toast, RESULT_OK and finish. Other statuses and transport failures leave the screen
   * open with no message.
   */
  private void savePendant(int pendant_id) {
    showLoadingDialog();
    final Map<String, String> params = new HashMap<>();
    params.put("platform", "2");
    params.put("pendant_id", pendant_id+"");
    params.put("api_version", "v9_6");
    params.put("app_version", AppUtils.getVersionName(this));
    params.put("enstr", UserStore.getEnstr(getApplicationContext()));
    HttpUtils.request("https://api.insurance-app.example/v9_6/User/save_pendant",
        new DataCallback() {
          @Override
          public void dataCallback(Object o, boolean success) {
              // The dialog is closed before success is checked, so it also closes on failure.
              dismissLoadingDialog();
            if (success) {
              try {
                JSONObject json = new JSONObject((String) o);
                // the user credential is kept out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("enstr");
                Logger.d("上传参数"+loggedParams.toString());
                Logger.d("返回参数" + json);
                int status = json.optInt("status");
                if (status == 1000) {
                  dismissLoadingDialog();
                  ToastUtils.show(json.optString("data"));
                  setResult(RESULT_OK);
                  finish();
                }
              } catch (JSONException e) {
                // A response that cannot be parsed is reported on the error view rather than in a
                // toast.
                loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                e.printStackTrace();
              }
            }
          }
        }, params);
  }
  private void initLoadError() {
    //加载异常页
    mLoadingView = new LoadingView(this);
    mLoadingView.show();
    loadError = new LoadErrorView(this);
    loadError.setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry runs initData again, so the whole pendant list is fetched again.
        initData();
      }
    });
    loadError.hide();
  }
}
