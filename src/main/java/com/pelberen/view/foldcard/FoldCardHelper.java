/*
 * Holds no state and has no methods beyond its empty constructor.
 */
package com.pelberen.view.foldcard;

/**
 * 首页折叠卡片的设置持有者；页面只创建它，没有再调用的设置
 */
public class FoldCardHelper {

    public FoldCardHelper() {
    }
}
