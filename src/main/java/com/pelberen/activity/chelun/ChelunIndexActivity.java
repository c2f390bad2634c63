/*
 * Shows a service hub with three tiles and a floating customer-chat button. The
 * chelun_group_jiakao tile opens ChelunGroupActivity, the student tile opens the student index
 * screen, and the coach tile only shows a toast. The chat button is attached as soon as the view
 * is built, unlike in ChelunGroupActivity, where it waits for a successful request. Chat opens
 * only from the permission callback for storage, microphone and camera, and initData loads
 * nothing.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.animation.AnimatedPopup;

public class ChelunIndexActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_index);
        ButterKnife.bind(this);
        // The tiles are looked up directly and all three share this activity as their click
        // listener, with onClick dispatching by id.
        LinearLayout chelunGroupJiakao = (LinearLayout)findViewById(R.id.chelun_group_jiakao);
        LinearLayout chelunGroupStudent = (LinearLayout)findViewById(R.id.chelun_group_student);
        LinearLayout chelunGroupCoach = (LinearLayout)findViewById(R.id.chelun_group_coach);
        chelunGroupJiakao.setOnClickListener(this);
        chelunGroupStudent.setOnClickListener(this);
        chelunGroupCoach.setOnClickListener(this);

        initTitle("驾考服务");
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.chelun_kefu1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.openChat(ChelunIndexActivity.this, "YOUR_SERVICE_CHAT_ID",
                                false, "", 2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA);
            }
        });
        new AnimatedPopup.Builder().setActivity(this).setEnabled(true).setView(imageView).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chelun_group_jiakao:
                startActivity(new Intent(this, ChelunGroupActivity.class));
                break;
            case R.id.chelun_group_student:
                startActivity(new Intent(this, ChelunStudentIndexActivity.class));
                break;
            case R.id.chelun_group_coach:
                // The coach tile has no screen of its own; it shows a toast and stays here.
                ToastUtils.show("敬请期待");
                break;
        }
    }

    @Override
    public void initData() {

    }
}
