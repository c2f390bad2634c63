/*
 * Reuses ProblemAdapter unchanged under its own type; all behavior, including the list copy, comes
 * from the parent.
 */
package com.pelberen.adapter;

import android.content.Context;

import com.pelberen.model.ProblemMoney_CalimData;

import java.util.List;

/**
 * 钱包页常见问题列表，与理赔常见问题同样的一问一答展开列表。
 */
public class ProblemAdapter2 extends ProblemAdapter {

    public ProblemAdapter2(Context context, List<ProblemMoney_CalimData.DataBeanX.DataBean> list) {
        super(context, list);
    }
}
