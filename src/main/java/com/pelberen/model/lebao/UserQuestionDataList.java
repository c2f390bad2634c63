/*
 * Only the innermost OptionsBean carries data, a content string and an id string per option; the
 * outer classes are empty and only give it its nested name.
 */
package com.pelberen.model.lebao;

public class UserQuestionDataList {
    public static class DataBean {
        public static class ListBean {
            public static class OptionsBean {
                private String content;
                private String id;

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
