/*
 * Holds a status code and a data object carrying one question plus two int flags, and the question
 * carries its text fields and a list of answer options. The nesting runs UserQuestionData to
 * DataBean to QuestionBean to a list of OptionsBean, and each level is reached only through the
 * getter of the one above. Every field of QuestionBean and OptionsBean apart from the options list
 * is a String, including those named like ids, limits, sorts and times, so any arithmetic or
 * ordering on them is left to callers. No method does more than read or write a single field.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class UserQuestionData {

    /**
     * Unset, this reads as 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private QuestionBean question;
        /**
         * is_first keeps an underscore while isEnd below is camel case, so their accessors follow
         * each name as written: getIs_first and getIsEnd.
         */
        private int is_first;
        private int isEnd;

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }
        public QuestionBean getQuestion() {
            return question;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        /**
         * A single question; the owning DataBean holds at most one of these, unlike the list of
         * options this class owns.
         */
        public static class QuestionBean {

            private String id;
            private String title;
            private String type;
            private String description;
            private String is_app;
            private String c_time;
            /**
             * sort is a String, so ordering questions by it compares text: "10" sorts before "9"
             * unless the values are parsed first.
             */
            private String sort;
            private String cate_id;
            private String status;
            /**
             * least_limit and multi_limit are separate Strings, and nothing checks that one does
             * not exceed the other.
             */
            private String least_limit;
            private String multi_limit;
            private String text_description;
            /**
             * Stored by reference through setOptions and null until set, so loops over
             * getOptions() need a null check.
             */
            private List<OptionsBean> options;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getDescription() {
                return description;
            }

            public String getIs_app() {
                return is_app;
            }

            public String getC_time() {
                return c_time;
            }

            public String getSort() {
                return sort;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getStatus() {
                return status;
            }

            public String getLeast_limit() {
                return least_limit;
            }

            public String getMulti_limit() {
                return multi_limit;
            }

            public String getText_description() {
                return text_description;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIs_app(String is_app) {
                this.is_app = is_app;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setLeast_limit(String least_limit) {
                this.least_limit = least_limit;
            }

            public void setMulti_limit(String multi_limit) {
                this.multi_limit = multi_limit;
            }

            public void setText_description(String text_description) {
                this.text_description = text_description;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            /**
             * One answer option; question_id and relation_q_id are plain Strings here, and nothing
             * in this class links them to a QuestionBean.
             */
            public static class OptionsBean {

                private String id;
                private String question_id;
                private String relation_q_id;
                private String insurance;
                private String shop_cate;
                private String content;
                private String status;
                /**
                 * A String, like QuestionBean.sort, so it carries the same text-ordering caveat.
                 */
                private String sort;

                public String getId() {
                    return id;
                }

                public String getQuestion_id() {
                    return question_id;
                }

                public String getRelation_q_id() {
                    return relation_q_id;
                }

                public String getInsurance() {
                    return insurance;
                }

                public String getShop_cate() {
                    return shop_cate;
                }

                public String getContent() {
                    return content;
                }

                public String getStatus() {
                    return status;
                }

                public String getSort() {
                    return sort;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setQuestion_id(String question_id) {
                    this.question_id = question_id;
                }

                public void setRelation_q_id(String relation_q_id) {
                    this.relation_q_id = relation_q_id;
                }

                public void setInsurance(String insurance) {
                    this.insurance = insurance;
                }

                public void setShop_cate(String shop_cate) {
                    this.shop_cate = shop_cate;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }
            }
        }
    }
}
