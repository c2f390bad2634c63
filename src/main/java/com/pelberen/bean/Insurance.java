package com.pelberen.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险产品：列表上的一项。The screens hand its three fields on to the product detail as
 * bx_id (title), bx_name (subtitle) and img (company), so a product list row carries them under
 * those keys.
 */
public class Insurance {
    private String title;
    private String subtitle;
    private String company;

    public Insurance(String title, String subtitle, String company) {
        this.title = title;
        this.subtitle = subtitle;
        this.company = company;
    }

    /** 产品列表（ProList） */
    public static List<Insurance> parsePa(JSONArray array) {
        List<Insurance> list = new ArrayList<Insurance>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            if (row != null) {
                list.add(new Insurance(row.optString("bx_id"), row.optString("bx_name"), row.optString("img")));
            }
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCompany() {
        return company;
    }
}
