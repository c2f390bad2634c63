/*
 * Lays tag views out left to right and wraps to a new line when the next tag plus spacing would
 * pass the content width. setAdapter hooks a DataObserver onto the adapter, and rebuild makes one
 * child per data item, each reporting its position on click. onMeasure groups the children into
 * lines, hides the lines past foldLines when folded, can widen tags to fill each shown line, and
 * stores the groups in lines. onLayout places only the visible lines from that list, so it relies
 * on onMeasure having run first.
 */
package j4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签依次排开，一行放不下就换行；折叠时只显示前 foldLines 行；equally 为 true 时
 * 每行剩余宽度平分给该行的标签。
 */
public final class TagFlowLayout extends ViewGroup {
    /**
     * Gap in px between tags in a line and between lines: 10dp, which is 30px at density 3.
     */
    private final int spacing;
    private boolean equally;
    /**
     * Integer.MAX_VALUE means no limit, and the value only matters while fold is true.
     */
    private int foldLines = Integer.MAX_VALUE;
    private boolean fold;
    private BaseTagAdapter adapter;
    /** 每行的子 View，由 onMeasure 算出，onLayout 使用 */
    private final List<List<View>> lines = new ArrayList<>();

    public TagFlowLayout(Context context) {
        super(context);
        spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setEqually(boolean equally) {
        this.equally = equally;
        requestLayout();
    }

    public void setFoldLines(int foldLines) {
        this.foldLines = foldLines;
        requestLayout();
    }

    public void setFold(boolean fold) {
        this.fold = fold;
        requestLayout();
    }

    public void setAdapter(BaseTagAdapter adapter) {
        this.adapter = adapter;
        // Replaces any observer the adapter had, so a data change now rebuilds this layout.
        adapter.observer = new DataObserver(this);
        rebuild();
    }

    /** 按适配器数据重新生成标签 */
    @SuppressWarnings("unchecked")
    public void rebuild() {
        // Old tags are removed first, so a null adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.data.get(i));
            // The listener is read at click time, so a listener set after rebuild still gets
            // clicks.
            tag.setOnClickListener(v -> {
                if (adapter.onItemClickListener != null) {
                    adapter.onItemClickListener.onItemClick(position);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width, which tags are wrapped against instead of the full spec size.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        lines.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag always goes onto an empty line, even if it is wider than width, so each line
            // holds at least one view. Example: with width 300, spacing 30 and a line already at
            // 200, a tag of 80 gives 200+30+80=310 > 300 and starts a new line.
            if (!line.isEmpty() && lineWidth + spacing + w > width) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : spacing) + w;
            line.add(child);
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        // Number of lines that stay visible. With fold off, every line is shown.
        int shown = fold ? Math.min(foldLines, lines.size()) : lines.size();
        int height = getPaddingTop() + getPaddingBottom();
        for (int l = 0; l < lines.size(); l++) {
            List<View> views = lines.get(l);
            int lineHeight = 0;
            int used = 0;
            for (View v : views) {
                // Hidden lines become GONE but stay in lines, so onLayout can stop at them.
                v.setVisibility(l < shown ? VISIBLE : GONE);
                lineHeight = Math.max(lineHeight, v.getMeasuredHeight());
                used += v.getMeasuredWidth();
            }
            if (equally && l < shown) {
                // Leftover width is split evenly. Example: width 300, used 200, three tags and
                // spacing 30 give (300-200-60)/3=13 extra px each. Integer division drops the
                // remainder. A lone tag wider than the line gives a negative value, which is
                // clamped to 0 below.
                int extra = (width - used - spacing * (views.size() - 1)) / views.size();
                for (View v : views) {
                    // Re-measures with exact sizes so onLayout reads the widened widths.
                    v.measure(MeasureSpec.makeMeasureSpec(v.getMeasuredWidth() + Math.max(0, extra), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
            if (l < shown) {
                // Spacing is added only between shown lines, not above the first line.
                height += lineHeight + (l > 0 ? spacing : 0);
            }
        }
        // Width takes the full spec size, and height is fitted to the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (List<View> views : lines) {
            // Hidden lines always form a trailing block, so the first GONE line ends layout. Every
            // stored line is non-empty, so get(0) exists.
            if (views.get(0).getVisibility() == GONE) {
                break;
            }
            int left = getPaddingLeft();
            int lineHeight = 0;
            for (View v : views) {
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                left += v.getMeasuredWidth() + spacing;
                lineHeight = Math.max(lineHeight, v.getMeasuredHeight());
            }
            // Spacing after each line matches the spacing that onMeasure added between shown
            // lines.
            top += lineHeight + spacing;
        }
    }
}
