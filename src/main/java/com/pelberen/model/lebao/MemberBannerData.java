package com.pelberen.model.lebao;

import java.util.List;

public class MemberBannerData {
    private String expire;
    private String frozen_growth_value;
    private String growth_step;
    private String growth_value;
    private int level;
    private String level_name;
    private String need_growth_value;
    private String next_level_name;
    private String overdue_date;
    private List<RightInfoBean> right_info;

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getFrozen_growth_value() {
        return frozen_growth_value;
    }

    public void setFrozen_growth_value(String frozen_growth_value) {
        this.frozen_growth_value = frozen_growth_value;
    }

    public String getGrowth_step() {
        return growth_step;
    }

    public void setGrowth_step(String growth_step) {
        this.growth_step = growth_step;
    }

    public String getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(String growth_value) {
        this.growth_value = growth_value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getNeed_growth_value() {
        return need_growth_value;
    }

    public void setNeed_growth_value(String need_growth_value) {
        this.need_growth_value = need_growth_value;
    }

    public String getNext_level_name() {
        return next_level_name;
    }

    public void setNext_level_name(String next_level_name) {
        this.next_level_name = next_level_name;
    }

    public String getOverdue_date() {
        return overdue_date;
    }

    public void setOverdue_date(String overdue_date) {
        this.overdue_date = overdue_date;
    }

    public List<RightInfoBean> getRight_info() {
        return right_info;
    }

    public static class RightInfoBean {
        private String have_right;
        private String image;
        private String level;
        private String right_type;
        private String tip;
        private String tip_two;
        private String title;
        private String url;

        public String getHave_right() {
            return have_right;
        }

        public String getImage() {
            return image;
        }

        public String getLevel() {
            return level;
        }

        public String getRight_type() {
            return right_type;
        }

        public String getTip() {
            return tip;
        }

        public String getTip_two() {
            return tip_two;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
