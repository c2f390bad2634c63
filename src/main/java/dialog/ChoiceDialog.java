/*
 * Shows one of three bottom sheets chosen by type: 0 an avatar source picker with camera, album
 * and cancel, 1 a logout confirmation, and any other value a sex picker. Each branch inflates its
 * own layout at full screen width, anchors it to the bottom with the bottom animation and routes
 * its buttons to onClick. onClick switches on the same type and casts mListener to the listener
 * class that branch expects, so the caller must set mListener to the matching class before a
 * button is tapped.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.ui.mine.setting.SettingActivity;

import listener.PermissionDialogListener;
import profile.PictureResultListener;

public final class ChoiceDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Untyped so one field serves all three layouts: a ChoiceListener for type 0, a
     * PermissionDialogListener for type 1 and a PictureResultListener otherwise. An object of the
     * wrong class throws ClassCastException on the first handled click, while null makes clicks do
     * nothing beyond any dismiss.
     */
    public Object mListener;
    public final int type;

    public ChoiceDialog(Activity context, int type) {
        super(context, R.style.DialogScaleCenter);
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every branch calls super.onCreate before setContentView and then returns, so only one
        // layout is set per dialog.
        switch (type) {
            case 0:
                super.onCreate(savedInstanceState);
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                View avatarChooseView = getLayoutInflater().inflate(R.layout.dialog_avatar_choose, null);
                setContentView(avatarChooseView, new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
                setCanceledOnTouchOutside(true);
                setCancelable(true);
                avatarChooseView.findViewById(R.id.dialog_avatar_choose_camera).setOnClickListener(this);
                avatarChooseView.findViewById(R.id.dialog_avatar_choose_album).setOnClickListener(this);
                avatarChooseView.findViewById(R.id.dialog_avatar_choose_cancel).setOnClickListener(this);
                return;
            case 1:
                super.onCreate(savedInstanceState);
                DisplayMetrics dm2 = getContext().getResources().getDisplayMetrics();
                View logoutView = getLayoutInflater().inflate(R.layout.dialog_logout, null);
                setContentView(logoutView, new LinearLayout.LayoutParams(dm2.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
                setCanceledOnTouchOutside(true);
                setCancelable(true);
                logoutView.findViewById(R.id.dialog_logout_cancel).setOnClickListener(this);
                logoutView.findViewById(R.id.dialog_logout_agree).setOnClickListener(this);
                return;
            default:
                super.onCreate(savedInstanceState);
                DisplayMetrics dm3 = getContext().getResources().getDisplayMetrics();
                View sexChooseView = getLayoutInflater().inflate(R.layout.dialog_sex_choose, null);
                setContentView(sexChooseView, new LinearLayout.LayoutParams(dm3.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
                setCanceledOnTouchOutside(true);
                setCancelable(true);
                sexChooseView.findViewById(R.id.dialog_sex_choose_boy).setOnClickListener(this);
                sexChooseView.findViewById(R.id.dialog_sex_choose_cancel).setOnClickListener(this);
                sexChooseView.findViewById(R.id.dialog_sex_choose_girl).setOnClickListener(this);
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Camera and album taps hand off to the listener but leave the dialog open; only
                // cancel closes it here.
                if (v.getId() == R.id.dialog_avatar_choose_cancel) {
                    dismiss();
                    return;
                } else if (v.getId() == R.id.dialog_avatar_choose_camera) {
                    ChoiceListener listener = (ChoiceListener) mListener;
                    if (listener != null) {
                        listener.onFirstChoice();
                        return;
                    }
                    return;
                } else if (v.getId() == R.id.dialog_avatar_choose_album) {
                    ChoiceListener listener2 = (ChoiceListener) mListener;
                    if (listener2 != null) {
                        listener2.onSecondChoice();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                if (v.getId() == R.id.dialog_logout_cancel) {
                    dismiss();
                    return;
                } else if (v.getId() == R.id.dialog_logout_agree) {
                    dismiss();
                    PermissionDialogListener listener3 = (PermissionDialogListener) mListener;
                    if (listener3 != null) {
                        SettingActivity.invokeLogout((SettingActivity) listener3.owner);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                // In the sex picker every tap, including an unknown view id, dismisses first; boy
                // then posts "1" and girl posts "2" through the listener's activity.
                dismiss();
                if (v.getId() != R.id.dialog_sex_choose_cancel) {
                    if (v.getId() == R.id.dialog_sex_choose_boy) {
                        PictureResultListener listener4 = (PictureResultListener) mListener;
                        if (listener4 != null) {
                            listener4.activity.setSexPost("1");
                            return;
                        }
                        return;
                    } else if (v.getId() == R.id.dialog_sex_choose_girl) {
                        PictureResultListener listener5 = (PictureResultListener) mListener;
                        if (listener5 != null) {
                            listener5.activity.setSexPost("2");
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
