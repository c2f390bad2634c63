/*
 * Base screen that locks portrait, draws a transparent status bar with dark icons and pads content
 * above a navigation bar. It then calls the subclass hooks for layout ID, initView and initData,
 * in that order. Helpers fill the shared title bar, build a status layout whose retry reruns
 * initData, and show or hide one lazily created loading dialog.
 */
package com.pelberen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelberen.view.loading.LoadingDialog;
import statuslayout.LoadingViewBuilder;
import statuslayout.StatusLayoutManager;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    private LoadingDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which is why these flags are set first.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewGroup contentView = findViewById(android.R.id.content);
        WindowManager windowManager = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(screenSize);
        // 通过获取一下高度，只获取到内容区和状态栏的高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int navBarHeight = 0;
        boolean hasNavigationBar;
        int resourceId = getResources()
                .getIdentifier("navigation_bar_height", "dimen","android");
        if (resourceId > 0) {
            navBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // 内容区加导航栏高度不超过真实屏幕高度时，说明导航栏存在
        hasNavigationBar = displayMetrics.heightPixels + navBarHeight <= screenSize.y;
        // Example: a real height of 2400, a metrics height of 2232 and a bar of 168 give 2400,
        // which is at most 2400, so the bottom padding is 168 px. A metrics height of 2400 gives
        // 2568, which is over 2400, so the padding is zero. With no resource the bar height is 0,
        // and the padding is zero either way.
        if (hasNavigationBar) {
            resourceId = getResources().
                    getIdentifier("navigation_bar_height", "dimen", "android");
            int bottomHeight = 0;
            if (resourceId > 0) {
                bottomHeight = getResources().getDimensionPixelSize(resourceId);
            }
            contentView.setPadding(0, 0, 0, bottomHeight);
        }else{
            contentView.setPadding(0, 0, 0, 0);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Order matters: initView runs after setContentView so its findViewById calls can see the
        // layout, and initData runs once the views exist.
        setContentView(getContentViewLayoutID());
        initView();
        initData();
    }

    //通过子类提供id进行view绑定，从而对子类进行解耦
    public abstract int getContentViewLayoutID();

    public abstract void initView();

    public abstract void initData();

    /**
     * Wraps loadingView with the app's loading, empty and error layouts. Retry uses kind
     * DEFAULT_CODE (0), which RetryCallback casts to BaseActivity to call this activity's initData
     * again.
     */
    public StatusLayoutManager setLoading(final View loadingView){
        LoadingViewBuilder builder = new LoadingViewBuilder(loadingView);
        builder.loadingLayoutId = R.layout.layout_loading;//加载中布局
        builder.emptyLayoutId = R.layout.layout_empty;//空布局
        builder.errorLayoutId = R.layout.layout_error;//错误布局
        builder.onRetryListener = new RetryCallback(DEFAULT_CODE, BaseActivity.this);//点击事件
        StatusLayoutManager mStatusLayoutManager = new StatusLayoutManager(builder);
        return mStatusLayoutManager;
    }


    /**
     * Needs the title bar IDs in the current layout, otherwise findViewById returns null and this
     * throws. The back button finishes the activity.
     */
    public void setTitle(String title){
        ((TextView) findViewById(R.id.layout_titlebar_title)).setText(title);
        findViewById(R.id.layout_titlebar_back).setOnClickListener(new BackClickListener(BaseActivity.this, DEFAULT_CODE));
    }

    public TextView setTitleAddRight(String title,String rightstr){
        ((TextView) findViewById(R.id.layout_titlebar_title)).setText(title);
        // Mode 1 behaves the same as DEFAULT_CODE, because BackClickListener handles every mode in
        // one branch.
        findViewById(R.id.layout_titlebar_back).setOnClickListener(new BackClickListener(BaseActivity.this, 1));
        final TextView tv = (TextView) findViewById(R.id.layout_titlebar_right);
        tv.setVisibility(View.VISIBLE);
        tv.setText(rightstr);
        return tv;
    }

    public ImageView setTitleLeftClick(String title){
        ((TextView) findViewById(R.id.layout_titlebar_title)).setText(title);
        // No listener is set here; the caller gets the back icon and wires it up itself.
        return (ImageView) findViewById(R.id.layout_titlebar_back);
    }


    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivity.this);
        }
        // Skips showing while the activity is finishing, because a dialog on a closing window can
        // throw. It also avoids showing the dialog a second time.
        if(!loadingDialog.isShowing()&&!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()&&!isFinishing()) {
            loadingDialog.dismiss();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog so its window is not left attached to the destroyed
        // activity. The reference is cleared only when the dialog was showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}
