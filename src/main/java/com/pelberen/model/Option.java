/*
 * Holds the parameters of one plan as thirteen independent String fields, each with a plain getter
 * and setter and no logic between them. Nothing is validated, converted or defaulted. An unset
 * field reads back as null, and numeric-looking values stay as text until a caller parses them.
 * The object is mutable and passed by reference, so whoever fills it and whoever reads it see the
 * same values.
 */
package com.pelberen.model;

/**
 * 功能：计划书参数类
 */

public class Option {

    private String age_range;
    private String birthday;
    private String buy_num;
    private String bz_day;
    private String bz_money;
    private String bz_seat;
    private String bz_type;
    /**
     * The two expand choices are separate numbered fields rather than a list, so a third choice
     * would need another field with its own accessor pair.
     */
    private String expand_choose_0;
    private String expand_choose_1;
    private String fujia;
    private String plan_type;
    private String sex;
    private String version_type;

    public String getAge_range()
    {
        return age_range;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getBuy_num()
    {
        return buy_num;
    }

    public String getBz_day()
    {
        return bz_day;
    }

    public String getBz_money()
    {
        return bz_money;
    }

    public String getBz_seat()
    {
        return bz_seat;
    }

    public String getBz_type()
    {
        return bz_type;
    }

    public String getExpand_choose_0()
    {
        return expand_choose_0;
    }

    public String getExpand_choose_1()
    {
        return expand_choose_1;
    }

    public String getFujia()
    {
        return fujia;
    }

    public String getPlan_type()
    {
        return plan_type;
    }

    public String getSex()
    {
        return sex;
    }

    public String getVersion_type()
    {
        return version_type;
    }

    /**
     * Each setter stores the given reference as is. Null or an empty string is accepted and comes
     * back unchanged from the matching getter.
     */
    public void setAge_range(String age_range)
    {
        this.age_range = age_range;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setBuy_num(String buy_num)
    {
        this.buy_num = buy_num;
    }

    public void setBz_day(String bz_day)
    {
        this.bz_day = bz_day;
    }

    public void setBz_money(String bz_money)
    {
        this.bz_money = bz_money;
    }

    public void setBz_seat(String bz_seat)
    {
        this.bz_seat = bz_seat;
    }

    public void setBz_type(String bz_type)
    {
        this.bz_type = bz_type;
    }

    public void setExpand_choose_0(String expand_choose_0)
    {
        this.expand_choose_0 = expand_choose_0;
    }

    public void setExpand_choose_1(String expand_choose_1)
    {
        this.expand_choose_1 = expand_choose_1;
    }

    public void setFujia(String fujia)
    {
        this.fujia = fujia;
    }

    public void setPlan_type(String plan_type)
    {
        this.plan_type = plan_type;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public void setVersion_type(String version_type)
    {
        this.version_type = version_type;
    }

}
