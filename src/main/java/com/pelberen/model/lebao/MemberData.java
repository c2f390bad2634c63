/*
 * Models a nested data tree. A MemberData root carries an int status and a DataBean. That DataBean
 * holds one MemberBean, a LevelListBean with six fixed level slots, and a list of LevelGoodsBean
 * groups whose items are ListBean objects. Each class is a mutable holder: fields start as null,
 * or 0 for int fields, and setters store the given value or reference with no check or copy.
 * Numeric-looking values such as growth values, discounts and prices are kept as strings, so
 * readers must parse them. Level0Bean through Level5Bean and their nested types have matching
 * fields but are separate, unrelated types, so code for one level cannot take another level's
 * objects.
 */
package com.pelberen.model.lebao;

import java.util.List;

/**
 * Top of the tree. No constructor is declared, so Java supplies a public no-argument one, and a
 * new instance has data null and status 0 until the setters run. A reader must check getData() for
 * null before walking down to member, levelList or level_goods.
 */
public class MemberData {

    /**
     * The only path to the rest of the tree. Replacing it through setData swaps the member, the
     * level list and the goods list together, since all three live inside this one DataBean.
     */
    private DataBean data;
    /**
     * An int, so an unset status reads 0, and this object alone cannot tell it apart from a status
     * explicitly set to 0.
     */
    private int status;

    /**
     * Returns the stored reference itself, so edits made on the returned DataBean also show up
     * through this MemberData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null without complaint; after setData(null), every later getData() returns null
     * until another value is set.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups three independent parts, and nothing here links them. The member's level string need
     * not match any level slot or any LevelGoodsBean.level, so any such cross-check has to happen
     * in calling code.
     */
    public static class DataBean {

        /**
         * Null until set. Holds a single member record, unlike level_goods, which can hold many
         * groups.
         */
        private MemberBean member;
        /**
         * Null until set. Reaching one level's data takes several steps, e.g.
         * getLevelList().getLevel_3().getBase_info(), and each step can yield null, so each result
         * needs its own check.
         */
        private LevelListBean levelList;
        /**
         * May be null, empty or any length. As a List it keeps the order it was given and allows
         * the same LevelGoodsBean to appear more than once.
         */
        private List<LevelGoodsBean> level_goods;

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public LevelListBean getLevelList() {
            return levelList;
        }

        public void setLevelList(LevelListBean levelList) {
            this.levelList = levelList;
        }

        /**
         * Returns the live list, so add or remove on the result changes this DataBean. If the
         * field was never set the result is null, and such a call throws NullPointerException.
         */
        public List<LevelGoodsBean> getLevel_goods() {
            return level_goods;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible here too. Pass a new ArrayList built from it if that sharing is unwanted.
         */
        public void setLevel_goods(List<LevelGoodsBean> level_goods) {
            this.level_goods = level_goods;
        }

        /**
         * A flat record of fourteen string fields with no nested types. Numbers, dates and
         * identifiers alike are strings, so arithmetic or comparison on them needs an explicit
         * parse, and any of them may be null when never set.
         */
        public static class MemberBean {

            /**
             * No date format is checked, so any text is accepted. birth_month is a separate field,
             * and nothing here keeps it consistent with birth_date.
             */
            private String birth_date;
            private String birth_month;
            private String expire;
            /**
             * Stored as text. To use it as a number, call e.g. Integer.parseInt, which throws
             * NumberFormatException on null, on an empty string, or on text such as "12.5".
             */
            private String frozen_growth_value;
            private String growth_step;
            /**
             * Compare these values only after parsing. As strings, "9".compareTo("10") is positive
             * because '9' sorts after '1', while the numbers 9 and 10 order the other way.
             */
            private String growth_value;
            /**
             * id and uid are two separate strings; this class neither derives one from the other
             * nor checks that either is set.
             */
            private String id;
            /**
             * A String here, while LevelGoodsBean and ListBean keep level as an int. Matching them
             * needs a conversion first, e.g. Integer.parseInt("3") gives 3, which can then be
             * compared with ==.
             */
            private String level;
            private String level_name;
            /**
             * Kept as text like growth_value. Subtracting one from the other works only on parsed
             * numbers, e.g. "200" and "150" parse to 200 and 150, giving 50; no string operation
             * yields that.
             */
            private String need_growth_value;
            private String next_level_name;
            /**
             * overdue_date and overdue_time are set independently. Nothing ties the two together,
             * and either may be null while the other holds text.
             */
            private String overdue_date;
            private String overdue_time;
            /**
             * Null until set, like every field here; no setter in this class rejects null or empty
             * text.
             */
            private String uid;

            public String getBirth_date() {
                return birth_date;
            }

            public void setBirth_date(String birth_date) {
                this.birth_date = birth_date;
            }

            public String getBirth_month() {
                return birth_month;
            }

            public void setBirth_month(String birth_month) {
                this.birth_month = birth_month;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getFrozen_growth_value() {
                return frozen_growth_value;
            }

            public void setFrozen_growth_value(String frozen_growth_value) {
                this.frozen_growth_value = frozen_growth_value;
            }

            public String getGrowth_step() {
                return growth_step;
            }

            public void setGrowth_step(String growth_step) {
                this.growth_step = growth_step;
            }

            public String getGrowth_value() {
                return growth_value;
            }

            public void setGrowth_value(String growth_value) {
                this.growth_value = growth_value;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the raw string. Callers that branch on the level must first parse it and
             * decide how to handle null or non-numeric text.
             */
            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getNeed_growth_value() {
                return need_growth_value;
            }

            public void setNeed_growth_value(String need_growth_value) {
                this.need_growth_value = need_growth_value;
            }

            public String getNext_level_name() {
                return next_level_name;
            }

            public void setNext_level_name(String next_level_name) {
                this.next_level_name = next_level_name;
            }

            public String getOverdue_date() {
                return overdue_date;
            }

            public void setOverdue_date(String overdue_date) {
                this.overdue_date = overdue_date;
            }

            public String getOverdue_time() {
                return overdue_time;
            }

            public void setOverdue_time(String overdue_time) {
                this.overdue_time = overdue_time;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * Holds exactly six slots, level_0 to level_5, as named fields rather than a list, so code
         * cannot index or loop over them. Choosing a slot by number needs a switch that calls the
         * matching getter, and a number outside 0 to 5 has no slot at all. Each slot may be null
         * on its own.
         */
        public static class LevelListBean {

            /**
             * Each slot has its own type, so level_0 accepts only a Level0Bean; passing a
             * Level1Bean with identical fields does not compile.
             */
            private Level0Bean level_0;
            private Level1Bean level_1;
            private Level2Bean level_2;
            private Level3Bean level_3;
            private Level4Bean level_4;
            private Level5Bean level_5;

            /**
             * When a slot is picked by number, e.g. n = 2, a switch must call getLevel_2(), whose
             * result type is Level2Bean. The six slot classes declare no common supertype, so a
             * variable that holds the result of any branch can only be typed Object.
             */
            public Level0Bean getLevel_0() {
                return level_0;
            }

            /**
             * Stores the reference as given; passing null clears the slot.
             */
            public void setLevel_0(Level0Bean level_0) {
                this.level_0 = level_0;
            }

            public Level1Bean getLevel_1() {
                return level_1;
            }

            public void setLevel_1(Level1Bean level_1) {
                this.level_1 = level_1;
            }

            public Level2Bean getLevel_2() {
                return level_2;
            }

            public void setLevel_2(Level2Bean level_2) {
                this.level_2 = level_2;
            }

            public Level3Bean getLevel_3() {
                return level_3;
            }

            public void setLevel_3(Level3Bean level_3) {
                this.level_3 = level_3;
            }

            public Level4Bean getLevel_4() {
                return level_4;
            }

            public void setLevel_4(Level4Bean level_4) {
                this.level_4 = level_4;
            }

            public Level5Bean getLevel_5() {
                return level_5;
            }

            public void setLevel_5(Level5Bean level_5) {
                this.level_5 = level_5;
            }

            /**
             * Pairs one BaseInfoBean with a list of RightInfoBean entries for the level_0 slot.
             * Both start null, and the list may be empty or hold any number of entries in the
             * order given.
             */
            public static class Level0Bean {

                /**
                 * Null until set. On an unset slot, getBase_info() returns null, and calling
                 * getLevel_name() on that result throws NullPointerException.
                 */
                private BaseInfoBean base_info;
                /**
                 * The element type is RightInfoBean, which is nested in this slot's class only.
                 * Lists built for other slots use their own element types and cannot be assigned
                 * here.
                 */
                private List<RightInfoBean> right_info;

                public BaseInfoBean getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBean base_info) {
                    this.base_info = base_info;
                }

                /**
                 * Returns the stored list itself; changes made through it alter this slot's data.
                 */
                public List<RightInfoBean> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBean> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Eight string fields, repeated under the same names in BaseInfoBeanX through
                 * BaseInfoBeanXXXXX. The six classes share no supertype, so moving data between
                 * them means copying field by field through the getters and setters.
                 */
                public static class BaseInfoBean {

                    /**
                     * A string kept apart from the slot the object sits in; nothing checks that
                     * level_id agrees with that slot's number.
                     */
                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    /**
                     * Kept as text. If it holds digits, parse it before any arithmetic, and expect
                     * NumberFormatException for null or non-digit text.
                     */
                    private String re_sign_num;
                    private String need_growth_value;
                    /**
                     * Text, not a number. If it holds a decimal, new BigDecimal("0.95") keeps it
                     * exact, whereas Double.parseDouble gives the nearest binary value, which can
                     * shift a result after rounding.
                     */
                    private String discount;
                    /**
                     * Also text, so comparing against it requires parsing first; in string order
                     * "100" sorts before "20".
                     */
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * Ten string fields for one entry of the level_0 right_info list. Flags, image
                 * references and tips are all plain strings, and none is checked when set.
                 */
                public static class RightInfoBean {

                    private String id;
                    private String right_type;
                    private String title;
                    /**
                     * Stored unchecked, so any text, including a malformed address, is accepted.
                     * Code that opens it should parse it, e.g. with java.net.URI, and handle
                     * URISyntaxException.
                     */
                    private String url;
                    private String image;
                    /**
                     * lock_image, image and image_two are three independent strings; the class
                     * does not choose among them, so picking one is left to calling code.
                     */
                    private String lock_image;
                    private String image_two;
                    /**
                     * tip and tip_two are stored and returned like the other fields, but toString
                     * leaves both out.
                     */
                    private String tip;
                    private String tip_two;
                    /**
                     * A String rather than a boolean. Test it with equals, not ==, since two equal
                     * strings need not be the same object. When the field is null,
                     * have_right.equals(...) throws, so put the literal on the left.
                     */
                    private String have_right;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    /**
                     * Prints eight of the ten fields, leaving out tip and tip_two. A null field
                     * prints as the text null inside quotes, e.g. an entry with only id "7" set
                     * prints id='7', then right_type='null', and so on for the rest.
                     */
                    @Override
                    public String toString() {
                        return "RightInfoBean{" +
                                "id='" + id + '\'' +
                                ", right_type='" + right_type + '\'' +
                                ", title='" + title + '\'' +
                                ", url='" + url + '\'' +
                                ", image='" + image + '\'' +
                                ", lock_image='" + lock_image + '\'' +
                                ", image_two='" + image_two + '\'' +
                                ", have_right='" + have_right + '\'' +
                                '}';
                    }
                }
            }

            /**
             * Same shape as Level0Bean for the level_1 slot, but its nested types carry the suffix
             * X, so a BaseInfoBean or RightInfoBean from Level0Bean cannot be stored here.
             */
            public static class Level1Bean {

                private BaseInfoBeanX base_info;
                /**
                 * List<RightInfoBeanX> and List<RightInfoBean> are unrelated generic types, so
                 * even an empty List<RightInfoBean> cannot be passed to setRight_info.
                 */
                private List<RightInfoBeanX> right_info;

                public BaseInfoBeanX getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBeanX base_info) {
                    this.base_info = base_info;
                }

                /**
                 * A null result means the list was never set, while an empty list means it was set
                 * with no entries; callers that treat both as "no entries" must check for each.
                 */
                public List<RightInfoBeanX> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBeanX> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Field-for-field the same as BaseInfoBean, with eight strings and no behavior. A
                 * change made to one of the six base-info classes is not reflected in the other
                 * five.
                 */
                public static class BaseInfoBeanX {

                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    private String re_sign_num;
                    private String need_growth_value;
                    /**
                     * Same handling as BaseInfoBean.discount: parse before use, and expect null
                     * when it was never set.
                     */
                    private String discount;
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * Same ten fields as RightInfoBean, but have_right is declared ahead of tip.
                 * Declaration order changes nothing for the getters and setters, which reach each
                 * field by name.
                 */
                public static class RightInfoBeanX {

                    private String id;
                    private String right_type;
                    private String title;
                    private String url;
                    private String image;
                    private String lock_image;
                    private String image_two;
                    private String have_right;
                    private String tip;
                    private String tip_two;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }

                    /**
                     * The output begins with the label RightInfoBean{, the same text Level0's
                     * entries print, so a printed line does not show which of the two types
                     * produced it. tip and tip_two are left out here as well.
                     */
                    @Override
                    public String toString() {
                        return "RightInfoBean{" +
                                "id='" + id + '\'' +
                                ", right_type='" + right_type + '\'' +
                                ", title='" + title + '\'' +
                                ", url='" + url + '\'' +
                                ", image='" + image + '\'' +
                                ", lock_image='" + lock_image + '\'' +
                                ", image_two='" + image_two + '\'' +
                                ", have_right='" + have_right + '\'' +
                                '}';
                    }
                }
            }

            /**
             * Holds the level_2 slot with nested types suffixed XX. It has the same shape and null
             * behavior as Level0Bean and Level1Bean.
             */
            public static class Level2Bean {

                private BaseInfoBeanXX base_info;
                /**
                 * Accepts only List<RightInfoBeanXX>; entries built for any other slot must be
                 * copied into new RightInfoBeanXX objects first.
                 */
                private List<RightInfoBeanXX> right_info;

                public BaseInfoBeanXX getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBeanXX base_info) {
                    this.base_info = base_info;
                }

                /**
                 * Returns the stored list reference, or null when it was never set.
                 */
                public List<RightInfoBeanXX> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBeanXX> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Eight strings with no logic, matching the other base-info classes name for name.
                 */
                public static class BaseInfoBeanXX {

                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    private String re_sign_num;
                    private String need_growth_value;
                    private String discount;
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * Unlike RightInfoBean and RightInfoBeanX, this type does not override toString.
                 * Printing one gives Object's form: the class name, '@', and the hash code in hex,
                 * with no field values.
                 */
                public static class RightInfoBeanXX {

                    private String id;
                    private String right_type;
                    private String title;
                    private String url;
                    private String image;
                    private String lock_image;
                    private String image_two;
                    /**
                     * Same rules as RightInfoBean.have_right: a string that may be null, compared
                     * with equals.
                     */
                    private String have_right;
                    private String tip;
                    private String tip_two;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }
                }
            }

            /**
             * Holds the level_3 slot with nested types suffixed XXX. Each field starts null, and
             * the getters return exactly what the setters stored.
             */
            public static class Level3Bean {

                private BaseInfoBeanXXX base_info;
                /**
                 * May be null, empty or any length; entries keep the order in which the list was
                 * built.
                 */
                private List<RightInfoBeanXXX> right_info;

                public BaseInfoBeanXXX getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBeanXXX base_info) {
                    this.base_info = base_info;
                }

                public List<RightInfoBeanXXX> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBeanXXX> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Eight strings, all unparsed; parse numeric-looking ones before arithmetic, as
                 * for the other levels.
                 */
                public static class BaseInfoBeanXXX {

                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    private String re_sign_num;
                    private String need_growth_value;
                    private String discount;
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * Has no toString override, so printing shows the class name and hash code, not
                 * the title or flag.
                 */
                public static class RightInfoBeanXXX {

                    private String id;
                    private String right_type;
                    private String title;
                    private String url;
                    private String image;
                    private String lock_image;
                    private String image_two;
                    private String have_right;
                    private String tip;
                    private String tip_two;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }
                }
            }

            /**
             * Holds the level_4 slot with nested types suffixed XXXX. It mirrors the lower slots
             * field for field, but none of their objects can be assigned here.
             */
            public static class Level4Bean {

                private BaseInfoBeanXXXX base_info;
                private List<RightInfoBeanXXXX> right_info;

                public BaseInfoBeanXXXX getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBeanXXXX base_info) {
                    this.base_info = base_info;
                }

                /**
                 * Live list; mutating it changes this slot's stored entries.
                 */
                public List<RightInfoBeanXXXX> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBeanXXXX> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Eight string fields with no checks; an empty string and null are both stored as
                 * given.
                 */
                public static class BaseInfoBeanXXXX {

                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    private String re_sign_num;
                    private String need_growth_value;
                    private String discount;
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * Same ten strings as the other entry types, with Object's toString only.
                 */
                public static class RightInfoBeanXXXX {

                    private String id;
                    private String right_type;
                    private String title;
                    private String url;
                    private String image;
                    private String lock_image;
                    private String image_two;
                    private String have_right;
                    private String tip;
                    private String tip_two;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }
                }
            }

            /**
             * Holds level_5, the last of the six slots; LevelListBean has no field beyond it, so
             * any higher level number has nowhere to go in this tree.
             */
            public static class Level5Bean {

                private BaseInfoBeanXXXXX base_info;
                private List<RightInfoBeanXXXXX> right_info;

                public BaseInfoBeanXXXXX getBase_info() {
                    return base_info;
                }

                public void setBase_info(BaseInfoBeanXXXXX base_info) {
                    this.base_info = base_info;
                }

                /**
                 * Returns the stored reference; a null here is distinct from an empty list.
                 */
                public List<RightInfoBeanXXXXX> getRight_info() {
                    return right_info;
                }

                public void setRight_info(List<RightInfoBeanXXXXX> right_info) {
                    this.right_info = right_info;
                }

                /**
                 * Same eight strings as the other base-info classes. It shares no supertype with
                 * them, so a helper written for one cannot accept this type without an overload.
                 */
                public static class BaseInfoBeanXXXXX {

                    private String level_id;
                    private String level_name;
                    private String growth_value;
                    private String re_sign_num;
                    private String need_growth_value;
                    private String discount;
                    private String min_withdraw;
                    private String exclusive_service_num;

                    public String getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(String level_id) {
                        this.level_id = level_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public String getGrowth_value() {
                        return growth_value;
                    }

                    public void setGrowth_value(String growth_value) {
                        this.growth_value = growth_value;
                    }

                    public String getRe_sign_num() {
                        return re_sign_num;
                    }

                    public void setRe_sign_num(String re_sign_num) {
                        this.re_sign_num = re_sign_num;
                    }

                    public String getNeed_growth_value() {
                        return need_growth_value;
                    }

                    public void setNeed_growth_value(String need_growth_value) {
                        this.need_growth_value = need_growth_value;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getMin_withdraw() {
                        return min_withdraw;
                    }

                    public void setMin_withdraw(String min_withdraw) {
                        this.min_withdraw = min_withdraw;
                    }

                    public String getExclusive_service_num() {
                        return exclusive_service_num;
                    }

                    public void setExclusive_service_num(String exclusive_service_num) {
                        this.exclusive_service_num = exclusive_service_num;
                    }
                }

                /**
                 * The last entry type; it has no toString override, and all ten fields are strings
                 * with no validation.
                 */
                public static class RightInfoBeanXXXXX {

                    private String id;
                    private String right_type;
                    private String title;
                    private String url;
                    private String image;
                    private String lock_image;
                    private String image_two;
                    private String have_right;
                    private String tip;
                    private String tip_two;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRight_type() {
                        return right_type;
                    }

                    public void setRight_type(String right_type) {
                        this.right_type = right_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getLock_image() {
                        return lock_image;
                    }

                    public void setLock_image(String lock_image) {
                        this.lock_image = lock_image;
                    }

                    public String getImage_two() {
                        return image_two;
                    }

                    public void setImage_two(String image_two) {
                        this.image_two = image_two;
                    }

                    public String getHave_right() {
                        return have_right;
                    }

                    public void setHave_right(String have_right) {
                        this.have_right = have_right;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public void setTip(String tip) {
                        this.tip = tip;
                    }

                    public String getTip_two() {
                        return tip_two;
                    }

                    public void setTip_two(String tip_two) {
                        this.tip_two = tip_two;
                    }
                }
            }
        }

        /**
         * One group of goods with its own int level, its own level_name and title, and a list of
         * ListBean items. Each item carries level and level_name again, so the same values live in
         * two places.
         */
        public static class LevelGoodsBean {

            /**
             * An int, so an unset level reads 0, the same as an explicit 0. It also differs in
             * type from MemberBean.level, which is a String.
             */
            private int level;
            private String level_name;
            private String title;
            /**
             * May be null or empty. A List keeps the item order and allows duplicates, so the same
             * ListBean can appear twice.
             */
            private List<ListBean> list;

            public int getLevel() {
                return level;
            }

            /**
             * Any int is accepted, including negatives; nothing limits it to the six slots that
             * LevelListBean defines.
             */
            public void setLevel(int level) {
                this.level = level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the live list; an add on the result changes this group, and it throws
             * NullPointerException if the list was never set.
             */
            public List<ListBean> getList() {
                return list;
            }

            /**
             * Stores the caller's reference, so the caller and this group share the same list
             * afterward.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * A goods item. Because it declares a constructor, Java supplies no no-argument one,
             * so every instance must be created through the ten-argument constructor, even if the
             * setters are used afterward.
             */
            public static class ListBean {

                private String id;
                private String title;
                private String description;
                private String image;
                /**
                 * Text, not a number. new BigDecimal("19.90") keeps the two decimal places
                 * exactly, while Double.parseDouble yields a binary approximation.
                 */
                private String price;
                /**
                 * Stored apart from price; this class never combines them, so formatting an amount
                 * means reading both fields.
                 */
                private String currency;
                /**
                 * A string; parse before sorting by it, since in string order "9" sorts after
                 * "10".
                 */
                private String sold_count;
                private String url;
                /**
                 * Repeats data held by the enclosing LevelGoodsBean; nothing keeps the two
                 * level_name values or the two level numbers equal.
                 */
                private String level_name;
                /**
                 * Defaults to 0 only if never assigned, but the constructor always assigns it, so
                 * 0 here means 0 was passed.
                 */
                private int level;

                /**
                 * The arguments bind by position: nine Strings, then an int. Swapping two string
                 * arguments, such as price and currency, still compiles and silently stores each
                 * value in the other field.
                 */
                public ListBean(String id, String title, String description, String image, String price, String currency, String sold_count, String url, String level_name, int level) {
                    this.id = id;
                    this.title = title;
                    this.description = description;
                    this.image = image;
                    this.price = price;
                    this.currency = currency;
                    this.sold_count = sold_count;
                    this.url = url;
                    this.level_name = level_name;
                    this.level = level;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getPrice() {
                    return price;
                }

                /**
                 * Replaces the price text without parsing it, so a later reader may find any
                 * string, including an empty one.
                 */
                public void setPrice(String price) {
                    this.price = price;
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public String getSold_count() {
                    return sold_count;
                }

                public void setSold_count(String sold_count) {
                    this.sold_count = sold_count;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getLevel_name() {
                    return level_name;
                }

                public void setLevel_name(String level_name) {
                    this.level_name = level_name;
                }

                /**
                 * Returns the int given to the constructor or the last setLevel call, independent
                 * of the parent group's level.
                 */
                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }
            }
        }
    }
}
