package com.pelberen.view;

import android.view.View;

/**
 * 点击监听的基类（绑定微信、QQ的条目用），子类实现 onClick
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
}
