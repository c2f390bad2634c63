/*
 * Gives the tab layout library's CustomTabEntity a fixed title and two icon ints, all set once in
 * the constructor and returned unchanged by its three getters.
 */
package com.pelberen.model.lebao;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 首页顶部标签：标题与选中、未选中图标
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
