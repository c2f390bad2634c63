/*
 * Shows a student claims landing screen: three entries open claim web pages in GroupWebActivity, a
 * tip line from the claim tips API becomes a tappable phone hint, and a draggable floating image
 * starts a service chat once permissions are granted. initView builds the views and, through
 * initLoadError, the loading and error overlays. initData then calls getOrder, whose callback
 * fills the tip text, stores the phone number in tel and hides the loading view. The tel field is
 * shared between that callback and the dial dialog, so a tap before the response arrives uses the
 * initial value.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChelunStudentIndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the tip text; getOrder's callback sets its content, and tapping it opens the dial
     * dialog.
     */
    private TextView chelun_jiaocheng;
    /**
     * Phone number shown in the dial dialog and dialled on confirm; getOrder overwrites it from
     * the response, and matcherSearchText colours its occurrences in the tip text.
     */
    private String tel = "95511";
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_student_index);
        ButterKnife.bind(this);
        // Must run before any request, because it creates mLoadingData and loadError, which
        // getOrder's callback dereferences.
        initLoadError();
        LinearLayout chelun_group_student_chaxun = (LinearLayout) findViewById(R.id.chelun_group_student_chaxun);
        TextView chelun_group_student_indemnity = (TextView) findViewById(R.id.chelun_group_student_indemnity);
        TextView chelun_group_student_guide = (TextView) findViewById(R.id.chelun_group_student_guide);
        chelun_jiaocheng = (TextView) findViewById(R.id.chelun_jiaocheng);

        chelun_group_student_chaxun.setOnClickListener(this);
        chelun_group_student_indemnity.setOnClickListener(this);
        chelun_group_student_guide.setOnClickListener(this);

        initTitle("");

        chelun_jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tel is read at tap time, so the dialog shows whatever getOrder last stored.
                final CallDialog dialog = new CallDialog(ChelunStudentIndexActivity.this, tel);
                dialog.show();
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is requested for it.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("" + tel));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
        });
        // Floating image that starts a service chat when tapped.
        ImageView kefu = new ImageView(this);
        kefu.setImageResource(R.drawable.chelun_kefu1);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat starts only from onGranted, that is after the storage, audio and camera
                // permissions listed below are granted; R.string.camera is passed along with that
                // list.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(ChelunStudentIndexActivity.this, "", false, "",
                                2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            }
        });
        // Builds a draggable popup around the image; the result is not kept in a field.
        new AnimatedPopup.Builder().setActivity(this).setDraggable(true).setView(kefu).build();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        UserStore.isLogin(getApplicationContext());
        // Each branch opens GroupWebActivity with a claims page link, an empty title and a code
        // extra; the query and guide entries both pass code 4, the indemnity entry passes 3. Ids
        // not listed match no case and start nothing.
        switch (v.getId()) {
            case R.id.chelun_group_student_chaxun:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example//compensate/student/order_query");
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
            case R.id.chelun_group_student_indemnity:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example/compensate/student/com_standard");
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.chelun_group_student_guide:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example/compensate/student/claim_guide");
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void initData() {
        getOrder();
    }
    /**
     * 获取平台客服电话
     */
    private void getOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        // Asynchronous: the callback receives the response body as a String plus a success flag.
        // On status 1000 it hides the error view and writes tel and the tip text, otherwise it
        // shows an error; mLoadingData.hide() runs after every branch, including a JSON parse
        // failure.
        HttpUtils.request("https://claims.example/api/v5/claim/tips", new DataCallback() {
            @Override
            public void dataCallback(Object resultObj, boolean
                    resultBoolean) {
                if (resultBoolean) {
                    try {
                        JSONObject json = new JSONObject((String) resultObj);
                        Logger.d("" + params.toString());
                        Logger.d("" + json);
                        if (json.optInt("status") == 1000) {
                            loadError.hide();
                            String text = json.optJSONObject("data").optString("text");
                            tel = json.optJSONObject("data").optString("");
                            // Colours every occurrence of tel inside the tip text blue; for
                            // example, text "call 123 now" with tel "123" is coloured from index 5
                            // to 8.
                            SpannableString spannableString = matcherSearchText(ContextCompat
                                    .getColor(ChelunStudentIndexActivity.this, R
                                            .color.blue_3688ff), text, tel);
                            chelun_jiaocheng.setText(spannableString);
                        } else {
                            // Posting to a Handler defers showing the server's msg to a later turn
                            // of the current thread's message queue instead of showing it inside
                            // the callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loadError.showError(101, json.optString("msg"),
                                            null, R.drawable.load_error);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A parse failure shows the same error view, with an empty message.
                        loadError.showError(101, "", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    // A false resultBoolean means the request itself failed, so it is shown as a
                    // network error.
                    loadError.showNetworkError();
                }
                mLoadingData.hide();
            }
        }, params);
    }

    /**
     *   初始化重新加载界面
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        // Retry hides the error view and reruns initData, which sends the tips request again.
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }
    /**
     * Returns text with every match of keyword coloured; a null or empty keyword returns the text
     * unstyled. keyword is compiled as a regular expression, not matched literally, so characters
     * such as '+' or '(' in it act as regex syntax.
     */
    public static SpannableString matcherSearchText(int color, String
            text, String keyword) {

        if (keyword == null || keyword.equals("")) {
            return SpannableString.valueOf(text);
        }
        SpannableString spannableString = new SpannableString(text);
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(spannableString);
        // find() resumes after the previous match, so overlapping occurrences are not coloured
        // twice; for example, keyword "11" in "1111" colours 0–2 and 2–4.
        while (m.find()) {
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a match's end take the colour, while
            // text inserted at its start does not.
            int start = m.start();
            int end = m.end();
            // 设置高亮样式 ： color
            spannableString.setSpan(new ForegroundColorSpan(color),
                    start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

}
