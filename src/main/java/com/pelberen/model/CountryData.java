/*
 * Plain bean for one country: English and Chinese names, a pinyin string, and an is_checked flag
 * that starts false.
 */
package com.pelberen.model;

public class CountryData {

    private String name_english;
    private String name_chinese;
    private String pinyin;

    private boolean is_checked;

    public String getName_english() {
        return name_english;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public String getName_chinese() {
        return name_chinese;
    }

    public void setName_chinese(String name_chinese) {
        this.name_chinese = name_chinese;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The getter keeps the field's name, is_checked(), rather than the usual isChecked() form.
     */
    public boolean is_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
