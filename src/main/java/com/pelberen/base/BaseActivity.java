package com.pelberen.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelberen.view.TopBarView;

import unnamed.ApiClient;

/**
 * Base of the older screens: a title bar (topBarView) above the screen's own view, which the
 * screen inflates with layoutInflater and hands to setContentView; a progress dialog for requests.
 */
public class BaseActivity extends Activity {

    /** The response code of a call the server accepted. */
    public static final String CODE_20000 = ApiClient.CODE_20000;

    protected TopBarView topBarView;
    protected LayoutInflater layoutInflater;
    private ProgressDialog progressDialog;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutInflater = LayoutInflater.from(this);
        topBarView = new TopBarView(this);
        topBarView.setLeftHidden(false);
    }

    /** Puts the title bar on top of the screen's view. */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        contentView = view;
    }

    /** The screen's own views come first: the title bar holds ids that screens use too (ivRight, ivCollect, tvTitle). */
    @Override
    public <T extends View> T findViewById(int id) {
        T found = contentView == null ? null : contentView.<T>findViewById(id);
        return found != null ? found : super.<T>findViewById(id);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A load that failed: the dialog closes and the user is told. */
    protected void showLoadError() {
        dismissProgressDialog();
        Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
