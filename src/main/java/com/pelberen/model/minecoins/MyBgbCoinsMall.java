/*
 * Models a points mall page: data joins the user's point balance and is_auth flag, the user's
 * avatar url and phone, and a list of products, each with an id, an image path, a points price and
 * a name. The user values come from two separate objects, user_info and user, and each stays null
 * if nothing fills it.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class MyBgbCoinsMall {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoBean user_info;
        private UserBean user;
        private List<ProListBean> pro_list;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public UserBean getUser() {
            return user;
        }

        public List<ProListBean> getPro_list() {
            return pro_list;
        }

        public static class UserInfoBean {
            private String integral;
            /**
             * is_auth is the only int in this response and defaults to 0 when unset; every other
             * value is a string.
             */
            private int is_auth;

            public String getIntegral() {
                return integral;
            }

            public int getIs_auth() {
                return is_auth;
            }
        }

        public static class UserBean {
            private String main_headimgurl;
            private String tel;

            public String getMain_headimgurl() {
                return main_headimgurl;
            }

            public String getTel() {
                return tel;
            }
        }

        public static class ProListBean {
            private String id;
            private String img_path;
            /**
             * The product's price in points, kept as a string just like the user's integral
             * balance.
             */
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
