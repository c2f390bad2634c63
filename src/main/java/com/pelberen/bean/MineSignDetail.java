/*
 * Holds a sign-in response with a code, a message and a payload. The payload has a coin count, a
 * streak, a list of day entries and a separate entry for today. SignInTodayDTO and SignInDTO
 * declare the same six fields and accessors but are distinct types with no shared parent. One
 * cannot be assigned to the other, so moving a value between them means copying field by field.
 * Boolean values come back through isIs_ style getters that return the wrapper, which is null when
 * unset.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * 签到
 */
public class MineSignDetail {

    /**
     * Integer, so it may be null; check before comparing it with an int.
     */
    private Integer code;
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

    public static class DataDTO {

        /**
         * A coin count at payload level, separate from the per-day bg_coin in each entry. Nothing
         * here sums the entries or checks this total against them.
         */
        private Integer bg_coin;
        /**
         * Stored as a plain Integer and never used by this class.
         */
        private Integer show_begin_date_sort;
        /**
         * Stored by reference without copying. The list's order and length are whatever the caller
         * supplied.
         */
        private List<SignInDTO> signIn;
        /**
         * A separate object from the list. Even if a list entry has is_today true, nothing links
         * it to this field or keeps their values equal.
         */
        private SignInTodayDTO signInToday;
        private Integer sign_in_streak;

        public Integer getBg_coin() {
            return bg_coin;
        }

        public Integer getShow_begin_date_sort() {
            return show_begin_date_sort;
        }

        public List<SignInDTO> getSignIn() {
            return signIn;
        }

        public SignInTodayDTO getSignInToday() {
            return signInToday;
        }

        public Integer getSign_in_streak() {
            return sign_in_streak;
        }

        public void setBg_coin(Integer bg_coin) {
            this.bg_coin = bg_coin;
        }

        public void setShow_begin_date_sort(Integer show_begin_date_sort) {
            this.show_begin_date_sort = show_begin_date_sort;
        }

        public void setSignIn(List<SignInDTO> signIn) {
            this.signIn = signIn;
        }

        public void setSignInToday(SignInTodayDTO signInToday) {
            this.signInToday = signInToday;
        }

        public void setSign_in_streak(Integer sign_in_streak) {
            this.sign_in_streak = sign_in_streak;
        }

        /**
         * Same shape as SignInDTO, kept as its own type for the today entry.
         */
        public static class SignInTodayDTO {

            private Integer bg_coin;
            /**
             * date and dateFormat are both plain strings. Neither is parsed, and neither is
             * checked against the other.
             */
            private String date;
            private String dateFormat;
            /**
             * Boolean wrappers rather than primitives. Writing if (entry.isIs_sign_in()) unboxes
             * the value and throws NullPointerException when it was never set, so callers should
             * test with Boolean.TRUE.equals.
             */
            private Boolean is_sign_in;
            private Boolean is_today;
            private Boolean show_begin;

            public Integer getBg_coin() {
                return bg_coin;
            }

            public String getDate() {
                return date;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            /**
             * Returns the wrapper as stored, including null; the is prefix does not make the
             * result a primitive boolean.
             */
            public Boolean isIs_sign_in() {
                return is_sign_in;
            }

            public Boolean isIs_today() {
                return is_today;
            }

            public Boolean isShow_begin() {
                return show_begin;
            }

            public void setBg_coin(Integer bg_coin) {
                this.bg_coin = bg_coin;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDateFormat(String dateFormat) {
                this.dateFormat = dateFormat;
            }

            public void setIs_sign_in(Boolean is_sign_in) {
                this.is_sign_in = is_sign_in;
            }

            public void setIs_today(Boolean is_today) {
                this.is_today = is_today;
            }

            public void setShow_begin(Boolean show_begin) {
                this.show_begin = show_begin;
            }
        }

        /**
         * Declares the same fields and accessors as SignInTodayDTO. Keeping the two alike means
         * editing both classes together.
         */
        public static class SignInDTO {

            private Integer bg_coin;
            private String date;
            private String dateFormat;
            private Boolean is_sign_in;
            private Boolean is_today;
            private Boolean show_begin;

            public Integer getBg_coin() {
                return bg_coin;
            }

            public String getDate() {
                return date;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            /**
             * Like the today entry's getter, this may return null and must not be unboxed
             * unchecked.
             */
            public Boolean isIs_sign_in() {
                return is_sign_in;
            }

            public Boolean isIs_today() {
                return is_today;
            }

            public Boolean isShow_begin() {
                return show_begin;
            }

            public void setBg_coin(Integer bg_coin) {
                this.bg_coin = bg_coin;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDateFormat(String dateFormat) {
                this.dateFormat = dateFormat;
            }

            public void setIs_sign_in(Boolean is_sign_in) {
                this.is_sign_in = is_sign_in;
            }

            public void setIs_today(Boolean is_today) {
                this.is_today = is_today;
            }

            /**
             * Last setter; it stores any Boolean, null included, without a check.
             */
            public void setShow_begin(Boolean show_begin) {
                this.show_begin = show_begin;
            }
        }
    }
}
