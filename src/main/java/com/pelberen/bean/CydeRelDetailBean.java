/*
 * Plain data holder for a paged response: a code and a message, plus a data block with paging
 * counts, an extend block of three summary values and a list of entry records. It holds no logic;
 * every member is a getter or setter over a private field.
 */
package com.pelberen.bean;

import java.util.List;

public class CydeRelDetailBean {

    /**
     * Boxed Integer fields default to null, so unboxing an unset value into an int throws
     * NullPointerException; compare with null first.
     */
    private Integer code;
    private String message;
    /**
     * Null until set, so callers need a null check before reading the paging or list values.
     */
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without a CydeRelDetailBean instance.
     */
    public static class DataDTO {
        private Integer total;
        private Integer per_page;
        private Integer current_page;
        private ExtendDTO extend;
        /**
         * Null when unset rather than empty, so iterate only after a null check. The getter
         * returns the stored list itself, so changes made through it affect this object.
         */
        private List<ListDTO> list;

        /**
         * Accessors here are ordered alphabetically rather than by field order; check the field
         * list when adding a member.
         */
        public Integer getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(Integer current_page) {
            this.current_page = current_page;
        }

        public ExtendDTO getExtend() {
            return extend;
        }

        public void setExtend(ExtendDTO extend) {
            this.extend = extend;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public Integer getPer_page() {
            return per_page;
        }

        public void setPer_page(Integer per_page) {
            this.per_page = per_page;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Holds three Integer summary values alongside the page list; like the other Integers,
         * they may be null.
         */
        public static class ExtendDTO {
            private Integer total_expense;
            private Integer total_income;
            private Integer user_bg_coin;

            public Integer getTotal_expense() {
                return total_expense;
            }

            public void setTotal_expense(Integer total_expense) {
                this.total_expense = total_expense;
            }

            public Integer getTotal_income() {
                return total_income;
            }

            public void setTotal_income(Integer total_income) {
                this.total_income = total_income;
            }

            public Integer getUser_bg_coin() {
                return user_bg_coin;
            }

            public void setUser_bg_coin(Integer user_bg_coin) {
                this.user_bg_coin = user_bg_coin;
            }
        }

        /**
         * One list entry: the IDs and direction are Integer, while the amounts and times are
         * Strings.
         */
        public static class ListDTO {
            private Integer id;
            private Integer user_id;
            /**
             * amount and show_amount are Strings, so any arithmetic needs parsing and must handle
             * non-numeric text.
             */
            private String amount;
            /**
             * direction is a number with a separate direction_text String; the two are set
             * independently, and nothing here keeps them in step.
             */
            private Integer direction;
            private String from;
            private String remark;
            /**
             * The time is kept as a raw String; this class neither checks nor parses its format.
             */
            private String bg_log_time;
            private String direction_text;
            private String show_amount;
            private String bg_log_description;
            /**
             * As with direction, from and from_text are separate Strings, and the class does not
             * derive one from the other.
             */
            private String from_text;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getBg_log_description() {
                return bg_log_description;
            }

            public void setBg_log_description(String bg_log_description) {
                this.bg_log_description = bg_log_description;
            }

            public String getBg_log_time() {
                return bg_log_time;
            }

            public void setBg_log_time(String bg_log_time) {
                this.bg_log_time = bg_log_time;
            }

            public Integer getDirection() {
                return direction;
            }

            public void setDirection(Integer direction) {
                this.direction = direction;
            }

            public String getDirection_text() {
                return direction_text;
            }

            public void setDirection_text(String direction_text) {
                this.direction_text = direction_text;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getFrom_text() {
                return from_text;
            }

            public void setFrom_text(String from_text) {
                this.from_text = from_text;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getShow_amount() {
                return show_amount;
            }

            public void setShow_amount(String show_amount) {
                this.show_amount = show_amount;
            }

            public Integer getUser_id() {
                return user_id;
            }

            public void setUser_id(Integer user_id) {
                this.user_id = user_id;
            }
        }
    }
}
