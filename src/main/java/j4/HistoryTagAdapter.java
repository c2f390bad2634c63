/*
 * Builds each search history tag as a new TextView on a rounded gray background, with no view
 * reuse.
 */
package j4;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 搜索历史标签：单行文字，过长省略。
 */
public final class HistoryTagAdapter extends BaseTagAdapter<String> {

    @Override
    public View getView(ViewGroup parent, int position, String item) {
        TextView textView = new TextView(parent.getContext());
        // Padding is in dp scaled by density. At density 3, the 12dp horizontal padding becomes
        // 36px and the 5dp vertical padding becomes 15px.
        float density = parent.getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        textView.setPadding(h, v, h, v);
        textView.setText(item);
        textView.setSingleLine(true);
        // A tag is at most ten ems wide on one line, and a longer word ends in an ellipsis.
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff333333);
        textView.setBackgroundResource(R.drawable.shape_corner_grayf5_r10);
        return textView;
    }
}
