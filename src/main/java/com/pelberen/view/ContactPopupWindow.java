/*
 * Contact drop-down built on ListPopup. It supplies the row labels by mapping each contact entry
 * to its name in list order, so a row's index is the same as its index in the held list.
 */
package com.pelberen.view;

import android.app.Activity;
import android.os.Handler;

import com.pelberen.model.DetailOftenContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人下拉框：列出 list 中的姓名，点第 i 行时向 handler 发 what = 10001、obj = i 并关闭。
 */
public class ContactPopupWindow extends ListPopup {

    private final List<DetailOftenContactData.DataEntity> mList;

    public ContactPopupWindow(Activity activity, Handler handler, List<DetailOftenContactData.DataEntity> list) {
        super(activity, handler);
        mList = list;
    }

    @Override
    List<String> rows() {
        // A new list is built on every call, so it reflects the current contents of mList.
        List<String> names = new ArrayList<>();
        for (DetailOftenContactData.DataEntity e : mList) {
            names.add(e.getName());
        }
        return names;
    }
}
