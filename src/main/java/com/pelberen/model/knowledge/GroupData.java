package com.pelberen.model.knowledge;

public class GroupData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class CateNavBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TweetsBean {
        }
    }
}
