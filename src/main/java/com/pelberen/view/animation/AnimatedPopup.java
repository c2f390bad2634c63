/*
 * Puts a floating view, such as a service button, over an activity's content in its bottom-right
 * corner. Builder collects the activity, the view and a draggable flag, and build attaches at
 * once. When draggable, a touch listener moves the view by translation, treats a short touch as a
 * click and snaps it to the nearer side edge on release.
 */
package com.pelberen.view.animation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面上的悬浮按钮（如客服）：放在页面右下角，可以拖动，松手后贴到最近的左右边
 */
public class AnimatedPopup {

    private final Activity mActivity;
    private final View mView;
    private final boolean mDraggable;

    private AnimatedPopup(Builder builder) {
        mActivity = builder.activity;
        mView = builder.view;
        mDraggable = builder.draggable;
    }

    /**
     * Without both an activity and a view nothing is attached and the popup does nothing.
     */
    private void attach() {
        if (mActivity == null || mView == null) {
            return;
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // A view can only have one parent, so it is taken out of any earlier one before being
        // added to the content frame.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        int margin = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        // Margins are 16 dp on three sides and 96 dp at the bottom; at density 2 that is 32 px and
        // 192 px.
        params.setMargins(margin, margin, margin, margin * 6);
        content.addView(mView, params);
        // Without dragging the view keeps its own click handling and never moves.
        if (mDraggable) {
            mView.setOnTouchListener(new DragListener(ViewConfiguration.get(mActivity).getScaledTouchSlop()));
        }
    }

    /** 拖动；移动没超过触摸阈值时当作点击 */
    private static class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        /**
         * Raw screen coordinates and the translation at press time; each move is applied relative
         * to these.
         */
        private float downX, downY, startTx, startTy;
        private boolean dragging;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        /**
         * Returning true on down is needed to receive the following move and up events.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = v.getTranslationX();
                    startTy = v.getTranslationY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once movement passes the slop the touch counts as a drag for the rest of the
                    // gesture, even if the finger comes back.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(startTx + dx);
                        v.setTranslationY(startTy + dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        // A touch that never became a drag is passed on as a normal click.
                        v.performClick();
                    } else {
                        View parent = (View) v.getParent();
                        // Example: parent 1080 wide, view left 900, width 120, dragged by -600;
                        // centre 360 is left of 540, so it animates to -900 and its left edge
                        // meets the parent's.
                        float centerX = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
                        float toLeft = -v.getLeft();
                        float toRight = parent.getWidth() - v.getRight();
                        // Vertical translation is kept, so only the horizontal position snaps;
                        // toRight removes the right margin and sets the right edge against the
                        // parent's.
                        v.animate().translationX(centerX < parent.getWidth() / 2f ? toLeft : toRight).setDuration(200).start();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Several setters are aliases: with and setHost set the activity, setContentView sets the
     * view, and the enabled and cancelable setters all set draggable.
     */
    public static class Builder {
        private Activity activity;
        private View view;
        private boolean draggable;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * A context that is not an Activity is ignored and leaves any earlier activity in place.
         */
        public Builder setContext(Context context) {
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }
            return this;
        }

        public Builder with(Activity activity) {
            return setActivity(activity);
        }

        public Builder setHost(Activity activity) {
            return setActivity(activity);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        /** 可以拖动 */
        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            return setDraggable(enabled);
        }

        public Builder setCancelable(boolean enabled) {
            return setDraggable(enabled);
        }

        public Builder setOutsideCancelable(boolean enabled) {
            return setDraggable(enabled);
        }

        public Builder setOutsideTouchable(boolean enabled) {
            return setDraggable(enabled);
        }

        /** 放到页面上 */
        public AnimatedPopup build() {
            AnimatedPopup popup = new AnimatedPopup(this);
            popup.attach();
            return popup;
        }

        /**
         * Same as build; each call creates a new popup and attaches the view again.
         */
        public AnimatedPopup show() {
            return build();
        }
    }
}
