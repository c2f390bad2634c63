/*
 * Holds a list of messages, each with content, img and two identifiers, no_id and num_id, kept as
 * separate strings.
 */
package com.pelberen.model;

import java.util.List;

public class SysMsgListData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String img;
        private String no_id;
        private String num_id;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        /**
         * no_id and num_id are distinct fields; nothing here links or converts one to the other.
         */
        public String getNo_id() {
            return no_id;
        }

        public String getNum_id() {
            return num_id;
        }
    }
}
