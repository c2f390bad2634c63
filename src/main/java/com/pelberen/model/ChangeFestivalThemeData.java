/*
 * Holds a theme reply: an integer status plus one DataBean. The DataBean carries selected and
 * unselected colour strings, two icon string lists, and a nested HomeThemeBean of button and
 * background values. Every member is a plain getter or setter with no validation.
 */
package com.pelberen.model;

import java.util.List;

public class ChangeFestivalThemeData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Colours are kept as strings in whatever form the reply gives; any parsing into colour
         * values is left to the caller.
         */
        private String unselect_color;
        private String selected_color;
        /**
         * Nested object that is null until set, so callers must check it before reading its four
         * values.
         */
        private HomeThemeBean home_theme;
        /**
         * unselect_icon and selected_icon are separate lists with nothing tying their sizes
         * together. Code that pairs them by index has to handle unequal lengths or nulls.
         */
        private List<String> unselect_icon;
        private List<String> selected_icon;

        public String getUnselect_color() {
            return unselect_color;
        }

        public void setUnselect_color(String unselect_color) {
            this.unselect_color = unselect_color;
        }

        public String getSelected_color() {
            return selected_color;
        }

        public void setSelected_color(String selected_color) {
            this.selected_color = selected_color;
        }

        public HomeThemeBean getHome_theme() {
            return home_theme;
        }

        public void setHome_theme(HomeThemeBean home_theme) {
            this.home_theme = home_theme;
        }

        public List<String> getUnselect_icon() {
            return unselect_icon;
        }

        public void setUnselect_icon(List<String> unselect_icon) {
            this.unselect_icon = unselect_icon;
        }

        public List<String> getSelected_icon() {
            return selected_icon;
        }

        public void setSelected_icon(List<String> selected_icon) {
            this.selected_icon = selected_icon;
        }

        /**
         * Four string values for the home theme: a button colour, a button image, a module
         * background image and a more-button image.
         */
        public static class HomeThemeBean {

            private String change_button_color;
            private String change_button_img;
            private String module_back_img;
            private String more_button_img;

            public String getChange_button_color() {
                return change_button_color;
            }

            public void setChange_button_color(String change_button_color) {
                this.change_button_color = change_button_color;
            }

            public String getChange_button_img() {
                return change_button_img;
            }

            public void setChange_button_img(String change_button_img) {
                this.change_button_img = change_button_img;
            }

            public String getModule_back_img() {
                return module_back_img;
            }

            public void setModule_back_img(String module_back_img) {
                this.module_back_img = module_back_img;
            }

            public String getMore_button_img() {
                return more_button_img;
            }

            public void setMore_button_img(String more_button_img) {
                this.more_button_img = more_button_img;
            }
        }
    }
}
