/*
 * Models the home screen payload: an int status plus one DataBean that groups banners, companies,
 * hot sales and activities, shopping entries, a gift-insurance block, a link box, notices and a
 * search word. Every type here exposes getters only, so an absent value reads as null, or as 0 for
 * ints. The module list reuses LebaoHomeData's Proj_modBean type, which ties this class to that
 * one.
 */
package com.pelberen.model;

import java.util.List;

public class NewHomeData {
    private DataBean data;
    /**
     * An int, so a missing status reads as 0 rather than null.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        /**
         * Written as DataBean.BannerListBean, which inside DataBean names the same nested class as
         * plain BannerListBean.
         */
        private List<DataBean.BannerListBean> bannerList;
        private List<DataBean.CompanyListBean> companyList;
        private DataBean.GiveInsureBean giveInsure;
        private List<DataBean.HotActListBean> hotActList;
        private List<DataBean.HotSaleListBean> hotSaleList;
        /**
         * An int rather than a boolean, so callers compare it to a number; a missing value reads
         * as 0.
         */
        private int is_sign;
        private LinkBoxBean linkBox;
        /**
         * The element type comes from LebaoHomeData, so changing Proj_modBean there also changes
         * how this list is read.
         */
        private List<LebaoHomeData.DataBean.Proj_modBean> modList;
        /**
         * Plain Strings with no nested bean, one per notice.
         */
        private List<String> newNoticeList;
        private List<DataBean.ShoppingBean> shopping;
        private WordBean word;

        public List<DataBean.BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<DataBean.CompanyListBean> getCompanyList() {
            return companyList;
        }

        public DataBean.GiveInsureBean getGiveInsure() {
            return giveInsure;
        }

        public List<DataBean.HotActListBean> getHotActList() {
            return hotActList;
        }

        public List<DataBean.HotSaleListBean> getHotSaleList() {
            return hotSaleList;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public LinkBoxBean getLinkBox() {
            return linkBox;
        }

        public List<LebaoHomeData.DataBean.Proj_modBean> getModList() {
            return modList;
        }

        public List<String> getNewNoticeList() {
            return newNoticeList;
        }

        public List<DataBean.ShoppingBean> getShopping() {
            return shopping;
        }

        public WordBean getWord() {
            return word;
        }

        public static class BannerListBean {
            private String backgr_color;
            private String img_url;
            private String name;
            /**
             * The product number is a String, as in HotSaleListBean, so the two are compared with
             * equals.
             */
            private String pro_num;
            private String transit_link;
            /**
             * The type is a String; any branching on it happens in callers.
             */
            private String type;

            public String getBackgr_color() {
                return backgr_color;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getName() {
                return name;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getTransit_link() {
                return transit_link;
            }

            public String getType() {
                return type;
            }
        }

        public static class CompanyListBean {
            private String id;
            /**
             * number is a String field separate from id, and nothing here relates the two.
             */
            private String number;
            private String name;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }
        }

        public static class GiveInsureBean {
            private String gift;
            private String imageUrl;
            /**
             * An int flag that reads as 0 when absent.
             */
            private int isActivate;

            public String getGift() {
                return gift;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getIsActivate() {
                return isActivate;
            }
        }

        public static class HotActListBean {
            private String link;

            public String getLink() {
                return link;
            }
        }

        public static class HotSaleListBean {
            private String name;
            private String pro_num;

            public String getName() {
                return name;
            }

            public String getPro_num() {
                return pro_num;
            }
        }

        public static class LinkBoxBean {
            private String carInsuranceLink;
            private String plateLink;
            /**
             * The red packet sits one level deeper than the other links, so reaching its link
             * takes getLinkBox().getRedPacket().getLink(), with a null check at each step.
             */
            private RedPacketBean redPacket;

            public String getCarInsuranceLink() {
                return carInsuranceLink;
            }

            public String getPlateLink() {
                return plateLink;
            }

            public RedPacketBean getRedPacket() {
                return redPacket;
            }

            public static class RedPacketBean {
                private String link;

                public String getLink() {
                    return link;
                }
            }
        }

        public static class ShoppingBean {
            private String baigebi;
            private String img_url;
            private String name;
            private String url;

            public String getBaigebi() {
                return baigebi;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class WordBean {
            /**
             * The only field of the word block, read through getWord().getSearchKey().
             */
            private String searchKey;

            public String getSearchKey() {
                return searchKey;
            }
        }
    }
}
