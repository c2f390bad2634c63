/*
 * Static tables of occupation and industry choices as code and name pairs, turned into Item lists
 * on request. Each getter builds a new ArrayList from its table, so callers may change or reorder
 * the result without affecting the tables or each other.
 */
package com.pelberen.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户资料用的职业、行业列表（代码 + 名称）
 */
public class PickerDataSource {

    /**
     * Read-only pair with a package-private constructor, so only code in this package creates
     * items.
     */
    public static class Item {
        private final String code;
        private final String name;

        Item(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Row order here is display order; the codes are strings because some of them are letters,
     * such as X and Y.
     */
    private static final String[][] JOBS = {
            {"1", "国家机关、党群组织、企业、事业单位负责人"},
            {"2", "专业技术人员"},
            {"3", "办事人员和有关人员"},
            {"4", "商业、服务业人员"},
            {"5", "农、林、牧、渔、水利业生产人员"},
            {"6", "生产、运输设备操作人员及有关人员"},
            {"X", "军人"},
            {"Y", "不便分类的其他从业人员"},
    };

    private static final String[][] INDUSTRIES = {
            {"A", "农、林、牧、渔业"},
            {"B", "采矿业"},
            {"C", "制造业"},
            {"D", "电力、热力、燃气及水生产和供应业"},
            {"E", "建筑业"},
            {"F", "批发和零售业"},
            {"G", "交通运输、仓储和邮政业"},
            {"H", "住宿和餐饮业"},
            {"I", "信息传输、软件和信息技术服务业"},
            {"J", "金融业"},
            {"K", "房地产业"},
            {"L", "租赁和商务服务业"},
            {"M", "科学研究和技术服务业"},
            {"N", "水利、环境和公共设施管理业"},
            {"O", "居民服务、修理和其他服务业"},
            {"P", "教育"},
            {"Q", "卫生和社会工作"},
            {"R", "文化、体育和娱乐业"},
            {"S", "公共管理、社会保障和社会组织"},
            {"T", "国际组织"},
    };

    private static List<Item> toList(String[][] rows) {
        List<Item> list = new ArrayList<>();
        for (String[] row : rows) {
            // Each row needs at least two strings: index 0 is the code and index 1 the shown name.
            list.add(new Item(row[0], row[1]));
        }
        return list;
    }

    public static List<Item> getJobs() {
        return toList(JOBS);
    }

    public static List<Item> getIndustries() {
        return toList(INDUSTRIES);
    }
}
