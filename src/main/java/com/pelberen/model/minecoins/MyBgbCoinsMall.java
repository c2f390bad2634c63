package com.pelberen.model.minecoins;

public class MyBgbCoinsMall {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class ProListBean {
            private String id;
            private String img_path;
            private String integral;
            private String name;

            public String getId() {
                return id;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getIntegral() {
                return integral;
            }

            public String getName() {
                return name;
            }
        }
    }
}
