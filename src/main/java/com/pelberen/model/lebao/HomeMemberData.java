/*
 * Models goods rows for a sectioned member list. The two outer classes hold no state and serve
 * only as namespaces, so the row type is reached as HomeMemberData.DataBean.MemberGoodsBean. Each
 * row is either a header built from a title or an item wrapping one ListBean, following the
 * adapter library's SectionEntity split. ListBean has a no-argument constructor and setters, so
 * items are assembled field by field in code.
 */
package com.pelberen.model.lebao;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HomeMemberData {
    public static class DataBean {
        public static class MemberGoodsBean extends SectionEntity<MemberGoodsBean.ListBean> {
            /**
             * Builds a header row. No ListBean is attached, so the row's item stays null and item
             * fields must not be read from it.
             */
            public MemberGoodsBean(boolean isHeader, String header) {
                super(isHeader, header);
            }

            /**
             * Builds an item row: wraps t with the header flag off and no header title.
             */
            public MemberGoodsBean(ListBean t) {
                super(t);
            }

            /**
             * Fields start null, and level starts at 0, until setters run. description, id and
             * sold_count can be set here but have no getter in this class.
             */
            public static class ListBean {
                private String currency;
                private String description;
                private String id;
                private String image;
                /**
                 * level is the only int, so an item never given a level reads 0, the same as an
                 * explicit 0.
                 */
                private int level;
                private String level_name;
                private String location;
                private String price;
                private String sold_count;
                private String title;
                private String url;

                public ListBean() {
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getLevel_name() {
                    return level_name;
                }

                public void setLevel_name(String level_name) {
                    this.level_name = level_name;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setSold_count(String sold_count) {
                    this.sold_count = sold_count;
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
            }
        }
    }
}
