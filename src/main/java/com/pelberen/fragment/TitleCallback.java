/*
 * Builds FragmentFenLei's category title bar from the category reply. A failed request shows the
 * network error, and status other than 1000 or an empty list shows the general error. Otherwise it
 * stores the list, sets index to its size and adds one RadioButton per category, whose id is its
 * position. Finally it checks the first button.
 */
package com.pelberen.fragment;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.CategoryTypeData;
import com.pelberen.utils.GsonHelper;

/**
 * FragmentFenLei 顶部分类标题的回调：每个父分类一个单选按钮（id 即下标），选中第一个开始加载产品
 */
final class TitleCallback implements DataCallback {

    private final FragmentFenLei fragment;

    TitleCallback(FragmentFenLei fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dataCallback(Object data, boolean isSuccess) {
        if (!isSuccess) {
            fragment.loadError.showNetworkError();
            return;
        }
        CategoryTypeData typeData = GsonHelper.getInstance().getGson().fromJson((String) data, CategoryTypeData.class);
        if (typeData.getStatus() != 1000 || typeData.getData() == null || typeData.getData().isEmpty()) {
            fragment.loadError.showError();
            return;
        }
        fragment.loadError.hide();
        fragment.mTypeList = typeData.getData();
        // index is at least 1 here because an empty list returned earlier. RetryListener reads it
        // to choose refresh over rebuilding the titles.
        fragment.index = fragment.mTypeList.size();
        fragment.rbTitle = new RadioButton[fragment.index];
        for (int i = 0; i < fragment.index; i++) {
            RadioButton rb = new RadioButton(fragment.context);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setText(fragment.mTypeList.get(i).getName());
            rb.setTextColor(ContextCompat.getColor(fragment.context, R.color.white_ffffff));
            // setPadding takes pixels, so the 12 does not scale with screen density.
            rb.setPadding(12, 0, 12, 0);
            rb.setGravity(Gravity.CENTER);
            // Ids equal list positions 0 to n-1, so a checked id maps directly to
            // mTypeList.get(id).
            rb.setId(i);
            fragment.rbTitle[i] = rb;
            // Inserted at index i to keep list order; each button is as wide as its text and as
            // tall as the group.
            fragment.rgTitle.addView(rb, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The list is not empty here, so index 0 exists.
        fragment.rbTitle[0].setChecked(true);
    }
}
