// Stand-in for AndroidPicker's wheelpicker.LinkagePicker (not served): a ModalDialog around the app's
// three-wheel wheel.LinkagePickerDelegate. The members keep the names the app's subclass
// (view.mine.CyderelDateSelectPicker) uses: a/b the activity, g/i the cancel and ok views, l the
// wheels, c() fills the wheels before the first show, e() is called on each show, f(int) the
// body colour, g(int) the window width. Ok hands the three picked items to onLinkagePickListener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.gzuliyujiang.dialog.ModalDialog;

import picker.LinkagePickListener;
import wheel.LinkagePickerDelegate;

public class LinkagePicker extends ModalDialog {

    public Activity a;
    public Activity b;
    public TextView g;
    public TextView i;
    public LinkagePickerDelegate l;
    public LinkagePickListener onLinkagePickListener;
    private boolean initialized;

    public LinkagePicker(Activity activity, int themeResId) {
        super(activity);
        a = activity;
        b = activity;
        g = cancelView;
        i = okView;
    }

    @Override
    protected View createBodyView() {
        l = new LinkagePickerDelegate(activity);
        return l;
    }

    /** Fills the wheels; called once, before the first show. */
    public void c() {
    }

    /** Called each time the dialog is about to show. */
    public void e() {
    }

    public void f(int color) {
        l.setBackgroundColor(color);
    }

    public void g(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        if (!initialized) {
            initialized = true;
            c();
        }
        e();
        super.show();
    }

    @Override
    protected void onOk() {
        if (onLinkagePickListener != null) {
            onLinkagePickListener.onLinkagePicked(l.firstWheelView.getCurrentItem(),
                    l.secondWheelView.getCurrentItem(), l.thirdWheelView.getCurrentItem());
        }
    }
}
