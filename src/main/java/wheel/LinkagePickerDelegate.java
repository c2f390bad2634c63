/*
 * Three side-by-side NumberPicker wheels, linked so the second lists the children of the first's
 * choice and the third the range under the first two. Each wheel's change listener resets the
 * lower indices to 0 and reloads the lower wheels. setData turns the pending values into indices
 * and falls back to 0 for any it cannot find. Only wrap-around and text colour reach the wheels;
 * the other style setters are empty.
 */
package wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import picker.ItemSource;

/**
 * 三级联动滚轮：第二级随第一级变化，第三级随前两级变化。数据源未就绪时，默认值先暂存在 pending* 中，
 * setData 时再定位。
 */
public class LinkagePickerDelegate extends LinearLayout {

    public ItemSource provider;
    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    /**
     * Read only inside setData, so changing them afterwards has no effect until setData runs
     * again.
     */
    public Object pendingFirst;
    public Object pendingSecond;
    public Object pendingThird;
    public final WheelView firstWheelView;
    public final WheelView secondWheelView;
    public final WheelView thirdWheelView;

    public LinkagePickerDelegate(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstWheelView = wheel();
        secondWheelView = wheel();
        thirdWheelView = wheel();
        // A new first choice makes the old second and third positions meaningless, so both go back
        // to 0 before the lower wheels reload with the new lists.
        firstWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            firstIndex = newVal;
            secondIndex = 0;
            thirdIndex = 0;
            updateSecondWheel();
            updateThirdWheel();
        });
        secondWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            secondIndex = newVal;
            thirdIndex = 0;
            updateThirdWheel();
        });
        thirdWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> thirdIndex = newVal);
    }

    /**
     * Zero width with weight 1 gives each wheel an equal share of the row.
     */
    private WheelView wheel() {
        WheelView view = new WheelView(getContext());
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setData(ItemSource provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.isLoaded() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.isEmpty() ? View.VISIBLE : View.GONE);
        // A negative lookup result means the value was not found and becomes 0, the first item.
        // Each lookup uses the index resolved just before it, so this order must hold: if the
        // first value is absent, the second is searched under item 0.
        firstIndex = Math.max(0, provider.indexOfItem(pendingFirst));
        secondIndex = Math.max(0, provider.findPosition(firstIndex, pendingSecond));
        thirdIndex = Math.max(0, provider.findPositionIn(firstIndex, secondIndex, pendingThird));
        // The list goes in before the position, so the wheel's range already covers the index set
        // next.
        firstWheelView.setData(provider.getItems());
        firstWheelView.setDefaultPosition(firstIndex);
        updateSecondWheel();
        updateThirdWheel();
    }

    /**
     * Reads the current firstIndex and secondIndex fields, so callers must set them before
     * calling.
     */
    public void updateSecondWheel() {
        secondWheelView.setData(provider.getChildren(firstIndex));
        secondWheelView.setDefaultPosition(secondIndex);
    }

    public void updateThirdWheel() {
        thirdWheelView.setData(provider.getRange(firstIndex, secondIndex));
        thirdWheelView.setDefaultPosition(thirdIndex);
    }

    // 以下样式由 NumberPicker 自行绘制，这里只保留设置入口
    public void setAtmosphericEnabled(boolean enabled) {
    }

    /**
     * Empty: the wheels keep NumberPicker's own row count.
     */
    public void setVisibleItemCount(int count) {
    }

    public void setCyclicEnabled(boolean cyclic) {
        firstWheelView.setWrapSelectorWheel(cyclic);
        secondWheelView.setWrapSelectorWheel(cyclic);
        thirdWheelView.setWrapSelectorWheel(cyclic);
    }

    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setIndicatorSize(int size) {
    }

    public void setTextColor(int color) {
        firstWheelView.setTextColor(color);
        secondWheelView.setTextColor(color);
        thirdWheelView.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
    }

    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurvedEnabled(boolean enabled) {
    }

    /**
     * 单个滚轮：显示列表项的文字，记住当前位置。
     */
    public static class WheelView extends NumberPicker {

        private List items;

        public WheelView(Context context) {
            super(context);
        }

        public void setData(List items) {
            this.items = items;
            // Clearing the displayed names first keeps the old array from being checked against
            // the new range while the minimum and maximum change.
            setDisplayedValues(null);
            setMinValue(0);
            // A null or empty list leaves a single slot, 0 to 0, with no names shown.
            int size = items == null ? 0 : items.size();
            setMaxValue(Math.max(0, size - 1));
            if (size > 0) {
                String[] names = new String[size];
                for (int n = 0; n < size; n++) {
                    // Each row shows its item's String.valueOf text.
                    names[n] = String.valueOf(items.get(n));
                }
                setDisplayedValues(names);
            }
        }

        public void setDefaultPosition(int position) {
            setValue(position);
        }

        public Object getCurrentItem() {
            // Null for a missing or empty list; otherwise the item at the wheel's current value.
            return items == null || items.isEmpty() ? null : items.get(getValue());
        }
    }
}
