package com.pelberen.activity.riskmanagement;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内共享的状态标记
 */
public class AppFlags {
    /** 首页底部 tab 的访问记录（0 首页 … 4 我的），返回首页时取用 */
    public static List<Integer> tabHistory = new ArrayList<>();
    /** 是否从风控引导页进入 */
    public static boolean fromGuide = false;
    /** 是否已完成实名认证 */
    public static boolean realNameAuthed = false;
}
