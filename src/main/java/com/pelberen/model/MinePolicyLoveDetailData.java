/*
 * Models a policy detail response with the layout of MinePolicyDetailData minus the assured part:
 * each element of the data array holds additional_info, applicant, company, order and product
 * objects. All nested types are declared here again rather than shared, so the two models cannot
 * exchange instances even where the fields match. Values come only from reflection-based binding
 * by field name, and any section the JSON omits leaves its getter returning null.
 */
package com.pelberen.model;

import java.util.List;

public class MinePolicyLoveDetailData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private Additional_infoEntity additional_info;
        private ApplicantEntity applicant;
        private CompanyEntity company;
        private OrderEntity order;
        private ProductEntity product;

        public Additional_infoEntity getAdditional_info() {
            return additional_info;
        }

        public ApplicantEntity getApplicant() {
            return applicant;
        }

        public CompanyEntity getCompany() {
            return company;
        }

        public OrderEntity getOrder() {
            return order;
        }

        public ProductEntity getProduct() {
            return product;
        }

        /**
         * Its extra values differ from the other detail model: address, claimsType, consignee,
         * consigneeTel and spouse, all strings.
         */
        public static class Additional_infoEntity {
            private String address;
            private String claimsType;
            private String consignee;
            private String consigneeTel;
            private String spouse;

            public String getAddress() {
                return address;
            }

            public String getClaimsType() {
                return claimsType;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getConsigneeTel() {
                return consigneeTel;
            }

            public String getSpouse() {
                return spouse;
            }
        }

        /**
         * A slimmer applicant than the other detail model: no birth, sex or paper_type, so a
         * paper_num here has no type beside it.
         */
        public static class ApplicantEntity {
            private String email;
            private String name;
            private String paper_num;
            private String tel;

            public String getEmail() {
                return email;
            }

            public String getName() {
                return name;
            }

            public String getPaper_num() {
                return paper_num;
            }

            public String getTel() {
                return tel;
            }
        }

        /**
         * Keeps only img_tiny from the company object; other keys there are ignored.
         */
        public static class CompanyEntity {
            private String img_tiny;

            public String getImg_tiny() {
                return img_tiny;
            }
        }

        /**
         * Same string order fields as the other detail model except guarantee_detail, travel_addr
         * and worker, which are absent; keys with those names in the JSON are ignored.
         */
        public static class OrderEntity {
            private String buy_count;
            private String e_time;
            private String flight_h;
            private String money;
            private String num_id;
            private String pay_time;
            private String pay_type;
            private String policy_num;
            private String s_time;
            private String status;

            public String getBuy_count() {
                return buy_count;
            }

            public String getE_time() {
                return e_time;
            }

            public String getFlight_h() {
                return flight_h;
            }

            public String getMoney() {
                return money;
            }

            public String getNum_id() {
                return num_id;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getPolicy_num() {
                return policy_num;
            }

            public String getS_time() {
                return s_time;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Product name, pro_num and a detail list of tip_name/value rows in JSON array order.
         */
        public static class ProductEntity {
            private List<DataEntity.ProductEntity.DetailEntity> detail;
            private String name;
            private String pro_num;

            public List<DataEntity.ProductEntity.DetailEntity> getDetail() {
                return detail;
            }

            public String getName() {
                return name;
            }

            public String getPro_num() {
                return pro_num;
            }

            /**
             * Both strings; a row missing either key keeps null for it.
             */
            public static class DetailEntity {
                private String tip_name;
                private String value;

                public String getTip_name() {
                    return tip_name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
