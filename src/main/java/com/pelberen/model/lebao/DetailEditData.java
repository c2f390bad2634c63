/*
 * Carries the editable parts of a post (title, content, images, place and coordinates) together
 * with its topics under data. Its AboutTopicBean and DetailBean are separate types from
 * DetailData's despite overlapping fields, so values move between them only by copying.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class DetailEditData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.AboutTopicBean> aboutTopic;
        private DetailBean detail;

        public List<DataBean.AboutTopicBean> getAboutTopic() {
            return aboutTopic;
        }

        public DetailBean getDetail() {
            return detail;
        }

        /**
         * Is Serializable so a topic can travel through Java serialization. With no explicit
         * serialVersionUID, the JVM derives one from the class shape, so changing fields makes
         * instances serialized before the change unreadable.
         */
        public static class AboutTopicBean implements java.io.Serializable {
            private String id;
            private String topic_name;

            /**
             * Argument order is id then topic_name, and both are Strings.
             */
            public AboutTopicBean(String id, String topic_name) {
                this.id = id;
                this.topic_name = topic_name;
            }

            public String getId() {
                return id;
            }

            public String getTopic_name() {
                return topic_name;
            }
        }

        public static class DetailBean {
            private String address;
            private String content;
            private List<String> image_list;
            private String lat;
            private String lng;
            private String title;

            public String getAddress() {
                return address;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImage_list() {
                return image_list;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
