/*
 * Holds one parsed response as a tree of plain beans. The outer object carries an int status and a
 * DataBean. DataBean carries profile values, links, an InviteDataBean, a list of OrderNoticeBean
 * and a TaskBean, and TaskBean holds five task entries read from numeric JSON keys. No member
 * computes anything: every method reads or replaces one field, so all shaping happens at parse
 * time and all interpretation is left to callers. Objects left unset stay null, ints 0 and
 * booleans false, so callers must check nested beans before walking into them.
 */
package com.pelberen.model.lebao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineUserData {

    /**
     * Null until set or parsed, and every path into the profile goes through this reference. When
     * it is null, getData() returns null and any chained getter call throws NullPointerException.
     */
    private DataBean data;
    /**
     * A plain int with no check on its range; it is 0 when never set, which callers cannot tell
     * apart from a real 0.
     */
    private int        status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Replaces the whole DataBean rather than merging into it, so a partly filled bean passed in
     * discards every value the old one held.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Flat profile bean in which most values are typed String, including ones that read as numbers
     * such as level, integral and member_experience. Any arithmetic or comparison on them needs an
     * explicit parse, which throws NumberFormatException on non-numeric text.
     */
    public static class DataBean {

        private String            id;
        private String            personal_sign;
        private String            nickname;
        private String            headimgurl;
        private String            level;
        /**
         * Typed String here while each task bean's integral is an int, so the two cannot be added
         * without converting. For example, "120" here plus a task value of 5 needs
         * Integer.parseInt("120") + 5 to give 125.
         */
        private String            integral;
        private String            expire;
        private String            pendant_url;
        private String            level_name;
        private String            member_experience;
        private String            order_link;
        private String            do_question;
        private String            invite_url;
        private String            wallet_link;
        private String            service_link;
        private String            publicgood_link;
        private String            coupon_link;
        private String            shop_cart_link;
        /**
         * A nested object rather than flat fields, and null when never supplied, so
         * getInvite_data().getInvite_num() needs a null check first.
         */
        private InviteDataBean    invite_data;
        private String            invite_img;
        /**
         * The is_ values are ints while show_auth and sign_today are booleans, so code reading
         * them must use the matching type; an int cannot be used directly as an if condition.
         */
        private int               is_member;
        private String            back_img_url;
        private String            xw_open;
        private int               is_act;
        private int               is_auth;
        /**
         * Both booleans default to false when never set, so an absent value reads the same as an
         * explicit false.
         */
        private boolean           show_auth;
        private String            shop_order_url;
        private String            tel;
        /**
         * setOrder_notice stores the caller's list reference as given and getOrder_notice returns
         * it unchanged, so edits made through either reference show up in this bean. Null and an
         * empty list are distinct states that a caller must handle separately.
         */
        private List<OrderNoticeBean> order_notice;
        /**
         * Holds the numbered task entries; when it was never set, getTask().get_$2() throws
         * NullPointerException.
         */
        private TaskBean task;
        private boolean           sign_today;

        public String getBack_img_url() {
            return back_img_url;
        }

        public String getCoupon_link() {
            return coupon_link;
        }

        public String getDo_question() {
            return do_question;
        }

        public String getExpire() {
            return expire;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getId() {
            return id;
        }

        public String getIntegral() {
            return integral;
        }

        public InviteDataBean getInvite_data() {
            return invite_data;
        }

        public String getInvite_img() {
            return invite_img;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public int getIs_act() {
            return is_act;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public int getIs_member() {
            return is_member;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getMember_experience() {
            return member_experience;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder_link() {
            return order_link;
        }

        public List<OrderNoticeBean> getOrder_notice() {
            return order_notice;
        }

        public String getPendant_url() {
            return pendant_url;
        }

        public String getPersonal_sign() {
            return personal_sign;
        }

        public String getPublicgood_link() {
            return publicgood_link;
        }

        public String getService_link() {
            return service_link;
        }

        public String getShop_cart_link() {
            return shop_cart_link;
        }

        public String getShop_order_url() {
            return shop_order_url;
        }

        public TaskBean getTask() {
            return task;
        }

        public String getTel() {
            return tel;
        }

        public String getWallet_link() {
            return wallet_link;
        }

        public String getXw_open() {
            return xw_open;
        }

        public boolean isShow_auth() {
            return show_auth;
        }

        public boolean isSign_today() {
            return sign_today;
        }

        public void setBack_img_url(String back_img_url) {
            this.back_img_url = back_img_url;
        }

        public void setCoupon_link(String coupon_link) {
            this.coupon_link = coupon_link;
        }

        public void setDo_question(String do_question) {
            this.do_question = do_question;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setInvite_data(InviteDataBean invite_data) {
            this.invite_data = invite_data;
        }

        public void setInvite_img(String invite_img) {
            this.invite_img = invite_img;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public void setIs_act(int is_act) {
            this.is_act = is_act;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public void setIs_member(int is_member) {
            this.is_member = is_member;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setMember_experience(String member_experience) {
            this.member_experience = member_experience;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrder_link(String order_link) {
            this.order_link = order_link;
        }

        public void setOrder_notice(List<OrderNoticeBean> order_notice) {
            this.order_notice = order_notice;
        }

        public void setPendant_url(String pendant_url) {
            this.pendant_url = pendant_url;
        }

        public void setPersonal_sign(String personal_sign) {
            this.personal_sign = personal_sign;
        }

        public void setPublicgood_link(String publicgood_link) {
            this.publicgood_link = publicgood_link;
        }

        public void setService_link(String service_link) {
            this.service_link = service_link;
        }

        public void setShop_cart_link(String shop_cart_link) {
            this.shop_cart_link = shop_cart_link;
        }

        public void setShop_order_url(String shop_order_url) {
            this.shop_order_url = shop_order_url;
        }

        public void setShow_auth(boolean show_auth) {
            this.show_auth = show_auth;
        }

        public void setSign_today(boolean sign_today) {
            this.sign_today = sign_today;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setWallet_link(String wallet_link) {
            this.wallet_link = wallet_link;
        }

        public void setXw_open(String xw_open) {
            this.xw_open = xw_open;
        }

        /**
         * Both invite totals are Strings, so they need parsing before any numeric use.
         */
        public static class InviteDataBean {

            private String integral_sum;
            private String invite_num;

            public String getIntegral_sum() {
                return integral_sum;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public void setIntegral_sum(String integral_sum) {
                this.integral_sum = integral_sum;
            }

            public void setInvite_num(String invite_num) {
                this.invite_num = invite_num;
            }
        }

        /**
         * One entry of order_notice. Its status is an int, while e_time, is_renewal and pro_num
         * are Strings, so is_renewal cannot be tested as a boolean without comparing its text.
         */
        public static class OrderNoticeBean {

            private String e_time;
            private String is_renewal;
            private String name;
            private String pro_num;
            private int status;

            public String getE_time() {
                return e_time;
            }

            public String getIs_renewal() {
                return is_renewal;
            }

            public String getName() {
                return name;
            }

            public String getPro_num() {
                return pro_num;
            }

            public int getStatus() {
                return status;
            }

            public void setE_time(String e_time) {
                this.e_time = e_time;
            }

            public void setIs_renewal(String is_renewal) {
                this.is_renewal = is_renewal;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPro_num(String pro_num) {
                this.pro_num = pro_num;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /** Tasks keyed by numeric ids in the JSON response. */
        public static class TaskBean {
            /**
             * Gson's SerializedName binds the JSON key "2" to this field, which is needed because
             * a Java field name cannot begin with a digit. Only the keys 2, 4, 5, 6 and 7 have
             * fields, so Gson skips any other key inside the task object. Each of these five
             * fields stays null when its key is absent.
             */
            @SerializedName("2")
            private _$2Bean _$2;
            @SerializedName("4")
            private _$4Bean _$4;
            @SerializedName("5")
            private _$5Bean _$5;
            @SerializedName("6")
            private _$6Bean _$6;
            @SerializedName("7")
            private _$7Bean _$7;

            /**
             * Each of the five getters can return null independently, so code walking the tasks
             * must check each one; there is no collection view. Adding a key means adding a new
             * field, annotation, getter, setter and bean class.
             */
            public _$2Bean get_$2() {
                return _$2;
            }

            public _$4Bean get_$4() {
                return _$4;
            }

            public _$5Bean get_$5() {
                return _$5;
            }

            public _$6Bean get_$6() {
                return _$6;
            }

            public _$7Bean get_$7() {
                return _$7;
            }

            public void set_$2(_$2Bean bean) {
                this._$2 = bean;
            }

            public void set_$4(_$4Bean bean) {
                this._$4 = bean;
            }

            public void set_$5(_$5Bean bean) {
                this._$5 = bean;
            }

            public void set_$6(_$6Bean bean) {
                this._$6 = bean;
            }

            public void set_$7(_$7Bean bean) {
                this._$7 = bean;
            }

            /**
             * The five entry classes declare the same six fields with the same types but share no
             * supertype, so a method that accepts one cannot accept another. A field added or
             * retyped in one must be repeated in all five to keep them aligned.
             */
            public static class _$2Bean {

                /**
                 * Unlike the profile bean, integral and growth_value are ints here; they default
                 * to 0 when not set and can be summed directly. For example, integrals of 10 and
                 * 20 on two tasks add to 30 with no parsing.
                 */
                private int miscode;
                private String mission;
                private int state;
                private String goto_url;
                private int integral;
                private int growth_value;

                public String getGoto_url() {
                    return goto_url;
                }

                public int getGrowth_value() {
                    return growth_value;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }

                public void setGoto_url(String goto_url) {
                    this.goto_url = goto_url;
                }

                public void setGrowth_value(int growth_value) {
                    this.growth_value = growth_value;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMiscode(int miscode) {
                    this.miscode = miscode;
                }

                public void setMission(String mission) {
                    this.mission = mission;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Same shape as the entry class for key "2"; it is bound to key "4" through the
             * annotation on its TaskBean field.
             */
            public static class _$4Bean {

                private int miscode;
                private String mission;
                private int state;
                private String goto_url;
                private int integral;
                private int growth_value;

                public String getGoto_url() {
                    return goto_url;
                }

                public int getGrowth_value() {
                    return growth_value;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }

                public void setGoto_url(String goto_url) {
                    this.goto_url = goto_url;
                }

                public void setGrowth_value(int growth_value) {
                    this.growth_value = growth_value;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMiscode(int miscode) {
                    this.miscode = miscode;
                }

                public void setMission(String mission) {
                    this.mission = mission;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Same shape as the other entry classes; it is bound to key "5" through the annotation
             * on its TaskBean field.
             */
            public static class _$5Bean {

                private int miscode;
                private String mission;
                private int state;
                private String goto_url;
                private int integral;
                private int growth_value;

                public String getGoto_url() {
                    return goto_url;
                }

                public int getGrowth_value() {
                    return growth_value;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }

                public void setGoto_url(String goto_url) {
                    this.goto_url = goto_url;
                }

                public void setGrowth_value(int growth_value) {
                    this.growth_value = growth_value;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMiscode(int miscode) {
                    this.miscode = miscode;
                }

                public void setMission(String mission) {
                    this.mission = mission;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Same shape as the other entry classes; it is bound to key "6" through the annotation
             * on its TaskBean field.
             */
            public static class _$6Bean {

                private int miscode;
                private String mission;
                private int state;
                private String goto_url;
                private int integral;
                private int growth_value;

                public String getGoto_url() {
                    return goto_url;
                }

                public int getGrowth_value() {
                    return growth_value;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }

                public void setGoto_url(String goto_url) {
                    this.goto_url = goto_url;
                }

                public void setGrowth_value(int growth_value) {
                    this.growth_value = growth_value;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMiscode(int miscode) {
                    this.miscode = miscode;
                }

                public void setMission(String mission) {
                    this.mission = mission;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Same shape as the other entry classes; it is bound to key "7" through the annotation
             * on its TaskBean field.
             */
            public static class _$7Bean {

                private int miscode;
                private String mission;
                private int state;
                private String goto_url;
                private int integral;
                private int growth_value;

                /**
                 * goto_url is kept as a String exactly as received, and nothing here checks its
                 * form, so a caller that opens it must handle null or malformed text.
                 */
                public String getGoto_url() {
                    return goto_url;
                }

                public int getGrowth_value() {
                    return growth_value;
                }

                public int getIntegral() {
                    return integral;
                }

                public int getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }

                public void setGoto_url(String goto_url) {
                    this.goto_url = goto_url;
                }
                
                public void setGrowth_value(int growth_value) {
                    this.growth_value = growth_value;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMiscode(int miscode) {
                    this.miscode = miscode;
                }

                public void setMission(String mission) {
                    this.mission = mission;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
