/*
 * Adds nothing to TagFlowLayout; the three constructors only pass their arguments up, so all tag,
 * click and selection behaviour is inherited.
 */
package com.pelberen.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可多选的标签流式布局（筛选、问卷选项用），行为同 TagFlowLayout
 */
public class TagFlowLayoutBack extends TagFlowLayout {

    public TagFlowLayoutBack(Context context) {
        super(context);
    }

    public TagFlowLayoutBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayoutBack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
