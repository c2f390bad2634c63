/*
 * Plain getter/setter bean for a reply made of an integer status and a list of entries, each
 * holding a content string and a list of describe strings.
 */
package com.pelberen.model;

import java.util.List;

public class AccountCancelBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both fields start null and stay null unless they are set.
     */
    public static class DataBean {

        private String content;
        private List<String> describe;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getDescribe() {
            return describe;
        }

        public void setDescribe(List<String> describe) {
            this.describe = describe;
        }
    }
}
