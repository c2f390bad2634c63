/*
 * Models one post's full detail under data: its body (DetailBean), related topics, comments with
 * nested replies, attached products and share info, plus two integer flags and p_code. Everything
 * is read through getters. The only writable parts are CommentBean's reply list and most
 * ReplyListBean fields, so a reply list can be swapped and single replies edited after the object
 * exists, while the post itself stays fixed. Text fields default to null and int fields to 0 when
 * never set, so an absent flag reads the same as an explicit 0.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class DetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.AboutTopicBean> aboutTopic;
        private List<DataBean.CommentBean> comment;
        private DataBean.DetailBean detail;
        /**
         * isGiveIntegral and isMy are ints, so a missing value reads as 0, not null, and callers
         * cannot tell the two apart.
         */
        private int isGiveIntegral;
        private int isMy;
        private String p_code;
        private List<DataBean.ProductBean> product;
        private DataBean.ShareInfoBean shareInfo;

        public List<DataBean.AboutTopicBean> getAboutTopic() {
            return aboutTopic;
        }

        public List<DataBean.CommentBean> getComment() {
            return comment;
        }

        public DataBean.DetailBean getDetail() {
            return detail;
        }

        public int getIsGiveIntegral() {
            return isGiveIntegral;
        }

        public int getIsMy() {
            return isMy;
        }

        public String getP_code() {
            return p_code;
        }

        public List<DataBean.ProductBean> getProduct() {
            return product;
        }

        public DataBean.ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        /**
         * Can be built in code through its (id, title) constructor as well as read. Both arguments
         * are Strings, so their order must be kept.
         */
        public static class AboutTopicBean {
            private String id;
            private String title;

            public AboutTopicBean(String id, String title) {
                this.id = id;
                this.title = title;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Represents one top-level comment. Only replyList has a setter, so the rest of a comment
         * is read-only after creation.
         */
        public static class CommentBean {
            private String c_time;
            private String content;
            private String head_img;
            private String id;
            /**
             * is_author is an int, so an unset value reads as 0.
             */
            private int is_author;
            private String nickname;
            /**
             * Replies hang off their parent comment. The nesting is only one level deep, because
             * ReplyListBean holds no list of its own.
             */
            private List<DataBean.CommentBean.ReplyListBean> replyList;
            private String uid;
            private String user_type;

            public String getC_time() {
                return c_time;
            }

            public String getContent() {
                return content;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getId() {
                return id;
            }

            public int getIs_author() {
                return is_author;
            }

            public String getNickname() {
                return nickname;
            }

            public List<DataBean.CommentBean.ReplyListBean> getReplyList() {
                return replyList;
            }

            /**
             * Replaces the list reference rather than adding to it, so the previously held list is
             * dropped. To append a reply, pass a list that already includes it.
             */
            public void setReplyList(List<DataBean.CommentBean.ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public String getUid() {
                return uid;
            }

            public String getUser_type() {
                return user_type;
            }

            /**
             * Represents one reply under a comment. Its fields mirror CommentBean's plus
             * replay_nickname and replay_uid. Every field except user_type has a setter, so a
             * reply can be assembled field by field in code.
             */
            public static class ReplyListBean {
                private String c_time;
                private String content;
                private String head_img;
                private String id;
                private int is_author;
                private String nickname;
                /**
                 * replay_nickname and replay_uid are separate from nickname and uid, and setting
                 * one pair does not touch the other.
                 */
                private String replay_nickname;
                private String replay_uid;
                private String uid;
                private String user_type;

                public String getC_time() {
                    return c_time;
                }

                public void setC_time(String c_time) {
                    this.c_time = c_time;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getHead_img() {
                    return head_img;
                }

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getIs_author() {
                    return is_author;
                }

                public void setIs_author(int is_author) {
                    this.is_author = is_author;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getReplay_nickname() {
                    return replay_nickname;
                }

                public void setReplay_nickname(String replay_nickname) {
                    this.replay_nickname = replay_nickname;
                }

                public String getReplay_uid() {
                    return replay_uid;
                }

                public void setReplay_uid(String replay_uid) {
                    this.replay_uid = replay_uid;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUser_type() {
                    return user_type;
                }
            }
        }

        /**
         * Holds the post body. Image size and every count are strings, so layout or arithmetic
         * needs parsing first and must cope with null or non-numeric text. For example, width
         * "1080" over height "720" gives 1.5 only after both are parsed.
         */
        public static class DetailBean {
            private String address;
            private String audit_status;
            private String c_time;
            private String collect_count;
            private String comment_count;
            private String content;
            private String head_img;
            private String image_height;
            /**
             * image_list holds image references as strings. getImage_list returns the stored
             * reference, which may be null.
             */
            private List<String> image_list;
            private String image_width;
            /**
             * isCollect is the only int in this bean, so when unset it reads 0.
             */
            private int isCollect;
            /**
             * lat and lng are coordinates kept as text beside address, and both need parsing
             * before numeric use.
             */
            private String lat;
            private String lng;
            private String nickname;
            private String reason;
            private String share_count;
            private String title;

            public String getAddress() {
                return address;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public String getC_time() {
                return c_time;
            }

            public String getCollect_count() {
                return collect_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getContent() {
                return content;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getImage_height() {
                return image_height;
            }

            public List<String> getImage_list() {
                return image_list;
            }

            public String getImage_width() {
                return image_width;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReason() {
                return reason;
            }

            public String getShare_count() {
                return share_count;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Describes an attached product. pro_num is text and read-only here.
         */
        public static class ProductBean {
            private String content;
            private String img_url;
            private String pro_num;
            private String title;

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Holds the share payload of title, content, image and link, all read-only strings.
         */
        public static class ShareInfoBean {
            private String content;
            private String img_url;
            private String link_url;
            private String title;

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
