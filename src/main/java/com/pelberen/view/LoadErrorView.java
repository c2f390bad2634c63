/*
 * Error overlay inflated from view_load_error into the page's content frame, or into a given
 * view's group, and kept hidden until needed. showError fills in the image, message and button
 * text, then calls show(). show() is gated by mReady: the first show() after construction, or
 * after a retry click, only arms the view. Many public methods simply forward to hide(),
 * showError, showNetworkError or the retry listener setter. A retry click hides the overlay,
 * disarms it and then runs the caller's listener.
 */
package com.pelberen.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 加载失败页：盖在页面（或给定的View）上面，显示图片、提示和重试按钮。
 * 101 数据错误，103 网络异常。
 * 创建后（或点了重试后）头一次 show() 只是备好，不盖住页面：错误页要等设了错误（或先 hide() 过）才显示。
 */
public class LoadErrorView {

    private final View mView;
    private final ImageView mImage;
    private final TextView mMessage;
    private final Button mRetry;
    /**
     * When false, the next show() only sets it to true and returns. hide() and showError set it to
     * true, and the retry click sets it back to false.
     */
    private boolean mReady;
    /**
     * Set by the four-argument showError and cleared by hide(); it lets showError() redisplay the
     * last message instead of the default text.
     */
    private boolean mErrorSet;

    public LoadErrorView(Context context) {
        // Needs an Activity context and covers the window's content frame; any other Context fails
        // the cast.
        this(((Activity) context).findViewById(android.R.id.content));
    }

    public LoadErrorView(View parent) {
        // A view that is not a group is covered through its parent, which then has to be a
        // ViewGroup.
        ViewGroup host = parent instanceof ViewGroup ? (ViewGroup) parent : (ViewGroup) parent.getParent();
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_error, host, false);
        mImage = (ImageView) mView.findViewById(R.id.load_error_image);
        mMessage = (TextView) mView.findViewById(R.id.load_error_message);
        mRetry = (Button) mView.findViewById(R.id.load_error_retry);
        // Inside a FrameLayout the overlay fills the host and stacks over its siblings; other
        // hosts get plain match-parent width and height.
        if (host instanceof FrameLayout) {
            host.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            host.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Starts hidden and unarmed, with mReady false.
        mView.setVisibility(View.GONE);
    }

    public void show() {
        // Example: on a fresh instance, show() sets mReady and the overlay stays GONE; a second
        // show() makes it VISIBLE, and bringToFront lifts it above views added later.
        if (!mReady) {
            mReady = true;
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
    }

    public void hide() {
        mReady = true;
        mErrorSet = false;
        mView.setVisibility(View.GONE);
    }

    /** code: 101 数据错误，103 网络异常；buttonText 为空时用默认的字 */
    public void showError(int code, String message, String buttonText, int imageRes) {
        mMessage.setText(message);
        mImage.setImageResource(imageRes);
        // A null or empty buttonText falls back to the views_retry string.
        mRetry.setText(TextUtils.isEmpty(buttonText) ? mView.getContext().getString(R.string.views_retry) : buttonText);
        // Arming here makes the following show() display at once, even on a fresh instance or
        // right after a retry click.
        mReady = mErrorSet = true;
        show();
    }

    /** 先设过错误（setErrorInfo 等）时显示设的那条，否则显示“加载失败” */
    public void showError() {
        // An error set since the last hide() is shown again as it is.
        if (mErrorSet) {
            show();
            return;
        }
        // With nothing set, shows the load-failed text with code 101 and the load_error image.
        showError(101, mView.getContext().getString(R.string.views_load_failed), null, R.drawable.load_error);
    }

    /**
     * The InView variants behave like the plain ones, because the overlay is already attached to
     * the view chosen at construction.
     */
    public void showErrorInView(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    public void hideInView() {
        hide();
    }

    public void showNetworkErrorInView() {
        showNetworkError();
    }

    public void showNetworkError() {
        showError(103, mView.getContext().getString(R.string.views_net_error), null, R.drawable.load_error);
    }

    public void setOnRetryClickListener(final View.OnClickListener listener) {
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // hide() leaves mReady true; clearing it afterwards means a plain show() during
                // the reload only re-arms the view, and the old error returns only through
                // showError.
                mReady = false;
                listener.onClick(v);
            }
        });
    }

    /**
     * clear, refresh, dismiss and the hide variants below all just call hide(), which also arms
     * the view and forgets the set error.
     */
    public void clear() {
        hide();
    }

    public void refresh() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public void hideContent() {
        hide();
    }

    public void hideError() {
        hide();
    }

    public void hideErrorView() {
        hide();
    }

    public void show(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    public void setError(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    public void setErrorContent(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    public void setErrorInfo(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    public void showMessage(int code, String message, String buttonText, int imageRes) {
        showError(code, message, buttonText, imageRes);
    }

    /** 错误页没有自己的加载态（加载提示由 LoadingView 或加载框给出），没有要收起的 */
    public void hideLoading() {
    }

    public void setNetError() {
        showNetworkError();
    }

    public void setNetErrorMode() {
        showNetworkError();
    }

    public void setNetworkError() {
        showNetworkError();
    }

    public void setNoNetwork() {
        showNetworkError();
    }

    public void showNetError() {
        showNetworkError();
    }

    public void showNoNetwork() {
        showNetworkError();
    }

    public void showErrorMessage() {
        showError();
    }

    public void showErrorView() {
        showError();
    }

    public void showLoadFailed() {
        showError();
    }

    public void showRequestFailed() {
        showError();
    }

    public void showFailure() {
        showError();
    }

    public void showRetry() {
        showError();
    }

    public void showRetryButton() {
        // Makes the button visible again and calls show(), which displays the overlay only when it
        // is armed; the message and image stay as they were.
        mRetry.setVisibility(View.VISIBLE);
        show();
    }

    public void showLoading() {
        // Loading means no error overlay, so this hides the overlay and arms it.
        hide();
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }
}
