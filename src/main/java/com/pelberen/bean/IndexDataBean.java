/*
 * Holds a response made of a numeric code, a message and a data payload. The payload groups one
 * user-info record with four lists: announcements, banners, navigation entries and top-search
 * entries. Every class here is a mutable holder with plain get/set pairs. No method validates,
 * defaults or copies a value, so whatever fills the object is read back unchanged. Nested types
 * are static, so each one can be created on its own without an outer instance.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * 首页数据接口
 */
public class IndexDataBean {

    /**
     * Integer rather than int, so the code stays null until it is set. Comparing it with ==
     * against an int literal unboxes it and throws NullPointerException in that case.
     */
    private Integer code;
    /**
     * Null until setData is called. A read such as getData().getBanner() needs a null check at
     * both levels, and the list itself may also be null.
     */
    private DataDTO data;
    private String message;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so new IndexDataBean.DataDTO() works without an IndexDataBean. Each field
     * starts null, and a null list stays distinct from an empty one because nothing here replaces
     * one with the other.
     */
    public static class DataDTO {

        /**
         * The only single-object member of the payload; the other four members are lists of nested
         * types.
         */
        private UserInfoDTO user_info;
        private List<AnnounceMentDTO> announcement;
        private List<BannerDTO> banner;
        private List<NavigationDTO> navigation;
        private List<TopSearchDTO> top_search;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes what every later getAnnouncement call sees.
         */
        public List<AnnounceMentDTO> getAnnouncement() {
            return announcement;
        }

        public List<BannerDTO> getBanner() {
            return banner;
        }

        public List<NavigationDTO> getNavigation() {
            return navigation;
        }

        public List<TopSearchDTO> getTop_search() {
            return top_search;
        }

        public UserInfoDTO getUser_info() {
            return user_info;
        }

        /**
         * Keeps the caller's list reference as is. Later edits to that list by the caller show
         * through this object, and passing null clears the field.
         */
        public void setAnnouncement(List<AnnounceMentDTO> announcement) {
            this.announcement = announcement;
        }

        public void setBanner(List<BannerDTO> banner) {
            this.banner = banner;
        }

        public void setNavigation(List<NavigationDTO> navigation) {
            this.navigation = navigation;
        }

        public void setTop_search(List<TopSearchDTO> top_search) {
            this.top_search = top_search;
        }

        public void setUser_info(UserInfoDTO user_info) {
            this.user_info = user_info;
        }

        /**
         * All four values are wrappers, so any of them can be null when absent. Arithmetic on
         * bg_coin or sign_in_streak has to check for null before unboxing.
         */
        public static class UserInfoDTO {

            private Integer bg_coin;
            private Integer sign_in_streak;
            private Integer sign_in_today;
            /**
             * Held as a String while the other three values are Integer, so it is compared with
             * equals, not ==.
             */
            private String user_id;

            public Integer getBg_coin() {
                return bg_coin;
            }

            public Integer getSign_in_streak() {
                return sign_in_streak;
            }

            public Integer getSign_in_today() {
                return sign_in_today;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setBg_coin(Integer bg_coin) {
                this.bg_coin = bg_coin;
            }

            public void setSign_in_streak(Integer sign_in_streak) {
                this.sign_in_streak = sign_in_streak;
            }

            public void setSign_in_today(Integer sign_in_today) {
                this.sign_in_today = sign_in_today;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * A plain record of id, name and content text, with no ordering or lookup by id.
         */
        public static class AnnounceMentDTO {

            private String content;
            private Integer id;
            private String name;

            public String getContent() {
                return content;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Carries only an id and a name, with no fields beyond those two.
         */
        public static class TopSearchDTO {

            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Stores link data as separate fields and never chooses between them itself. Any behaviour
         * keyed on jump_type has to be written by the code that reads this object.
         */
        public static class BannerDTO {

            private Integer id;
            private String image_url;
            private Integer jump_goods_group_id;
            /**
             * The numeric jump_type and the string jump_type_text are set independently. Setting
             * one never updates the other, so they can disagree.
             */
            private Integer jump_type;
            private String jump_type_text;
            private String jump_url;
            private String name;
            /**
             * Stored as a bare Integer with no fixed set of allowed values in this class.
             */
            private Integer show_platform;

            public Integer getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public Integer getJump_goods_group_id() {
                return jump_goods_group_id;
            }

            public Integer getJump_type() {
                return jump_type;
            }

            public String getJump_type_text() {
                return jump_type_text;
            }

            public String getJump_url() {
                return jump_url;
            }

            public String getName() {
                return name;
            }

            public Integer getShow_platform() {
                return show_platform;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setJump_goods_group_id(Integer jump_goods_group_id) {
                this.jump_goods_group_id = jump_goods_group_id;
            }

            public void setJump_type(Integer jump_type) {
                this.jump_type = jump_type;
            }

            public void setJump_type_text(String jump_type_text) {
                this.jump_type_text = jump_type_text;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShow_platform(Integer show_platform) {
                this.show_platform = show_platform;
            }
        }

        /**
         * Both constructors are declared because declaring the six-argument one removes Java's
         * implicit default constructor. Without the empty one, code that needs new NavigationDTO()
         * would no longer compile.
         */
        public static class NavigationDTO {

            private Integer id;
            private String image_url;
            /**
             * is_enabled and is_enabled_text are independent fields, like the jump pair in
             * BannerDTO. Nothing keeps the text in step with the number.
             */
            private Integer is_enabled;
            private String is_enabled_text;
            private String name;
            /**
             * Only stored. Nothing in this class orders the navigation list by it, so a caller
             * that wants that order must sort the list itself.
             */
            private Integer sort;

            /**
             * The parameter order differs from the field order: id, name, is_enabled, sort,
             * is_enabled_text, image_url. For example, new NavigationDTO(1, "a", 1, 5, "on", "u")
             * sets sort to 5 and image_url to "u". Swapping the two Integers or the two trailing
             * Strings still compiles and silently stores the wrong values.
             */
            public NavigationDTO(Integer id, String name, Integer is_enabled, Integer sort, String is_enabled_text, String image_url) {
                this.id = id;
                this.name = name;
                this.is_enabled = is_enabled;
                this.sort = sort;
                this.is_enabled_text = is_enabled_text;
                this.image_url = image_url;
            }

            public NavigationDTO() {
            }

            public Integer getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public Integer getIs_enabled() {
                return is_enabled;
            }

            public String getIs_enabled_text() {
                return is_enabled_text;
            }

            public String getName() {
                return name;
            }

            public Integer getSort() {
                return sort;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setIs_enabled(Integer is_enabled) {
                this.is_enabled = is_enabled;
            }

            public void setIs_enabled_text(String is_enabled_text) {
                this.is_enabled_text = is_enabled_text;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }
        }
    }
}
