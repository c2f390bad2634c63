/*
 * Models a policy detail response as an array of records, each split into six parts:
 * additional_info, applicant, assured, company, order and product. Binding walks the JSON tree,
 * creating each nested static class from the key of the same name, so field names must match keys
 * exactly and renaming one silently drops that value to null. Readers reach values through chained
 * getters such as getData(), then getOrder(), then getMoney(), and every link in that chain may be
 * null when the server leaves a section out.
 */
package com.pelberen.model;

import java.util.List;

public class MinePolicyDetailData {
    /**
     * Declared as a list, so readers must check for null and for an empty list before taking an
     * element.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Typed as AdditionalInfoEntity, not the similarly named Additional_infoEntity below, so
         * the former is the type the additional_info key binds into.
         */
        private DataEntity.AdditionalInfoEntity additional_info;
        private ApplicantEntity applicant;
        private AssuredEntity assured;
        private CompanyEntity company;
        private OrderEntity order;
        private ProductEntity product;

        public DataEntity.AdditionalInfoEntity getAdditional_info() {
            return additional_info;
        }

        public ApplicantEntity getApplicant() {
            return applicant;
        }

        public AssuredEntity getAssured() {
            return assured;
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
         * Holds a wide set of extra values, from bookTime and fly_time to carNo, shopMoney and
         * structure, all as strings; any key the JSON omits leaves its field null, so readers test
         * each one they show.
         */
        public static class AdditionalInfoEntity {
            private String bookTime;
            private String carNo;
            private String carNum;
            private String checkTime;
            private String fly_time;
            private String job_name;
            private String leaveTime;
            private String shopCity;
            private String shopMoney;
            private String shopName;
            private String structure;

            public String getBookTime() {
                return bookTime;
            }

            public String getCarNo() {
                return carNo;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCheckTime() {
                return checkTime;
            }

            public String getFly_time() {
                return fly_time;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getLeaveTime() {
                return leaveTime;
            }

            public String getShopCity() {
                return shopCity;
            }

            public String getShopMoney() {
                return shopMoney;
            }

            public String getShopName() {
                return shopName;
            }

            public String getStructure() {
                return structure;
            }
        }

        /**
         * Holds eight of the eleven fields of AdditionalInfoEntity, lacking carNo, carNum and
         * job_name, and is a separate type, so an instance of one cannot be assigned to the other.
         */
        public static class Additional_infoEntity {
            private String bookTime;
            private String checkTime;
            private String fly_time;
            private String leaveTime;
            private String shopCity;
            private String shopMoney;
            private String shopName;
            private String structure;

            public String getBookTime() {
                return bookTime;
            }

            public String getCheckTime() {
                return checkTime;
            }

            public String getFly_time() {
                return fly_time;
            }

            public String getLeaveTime() {
                return leaveTime;
            }

            public String getShopCity() {
                return shopCity;
            }

            public String getShopMoney() {
                return shopMoney;
            }

            public String getShopName() {
                return shopName;
            }

            public String getStructure() {
                return structure;
            }
        }

        /**
         * The applicant part: identity and contact values, with paper_type and paper_num kept as a
         * pair of strings and birth as unparsed text.
         */
        public static class ApplicantEntity {
            private String birth;
            private String email;
            private String name;
            private String paper_num;
            private String paper_type;
            private String sex;
            private String tel;

            public String getBirth() {
                return birth;
            }

            public String getEmail() {
                return email;
            }

            public String getName() {
                return name;
            }

            public String getPaper_num() {
                return paper_num;
            }

            public String getPaper_type() {
                return paper_type;
            }

            public String getSex() {
                return sex;
            }

            public String getTel() {
                return tel;
            }
        }

        /**
         * The assured part carries more than the applicant part: urgent_name and urgent_phone,
         * phone_imei and phone_model, relation_type, occupation and visa_addr besides identity,
         * plus a nested city_info object.
         */
        public static class AssuredEntity {
            private String birth;
            private String city;
            /**
             * city_info must be a JSON object with addressName and structureName keys; it sits
             * beside the plain city string, so the two are bound independently and can hold
             * different text.
             */
            private City_infoBean city_info;
            private String name;
            private String occupation;
            private String paper_num;
            private String paper_type;
            private String phone_imei;
            private String phone_model;
            private String relation_type;
            private String sex;
            private String urgent_name;
            private String urgent_phone;
            private String visa_addr;

            public String getBirth() {
                return birth;
            }

            public String getCity() {
                return city;
            }

            public City_infoBean getCity_info() {
                return city_info;
            }

            public String getName() {
                return name;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getPaper_num() {
                return paper_num;
            }

            public String getPaper_type() {
                return paper_type;
            }

            public String getPhone_imei() {
                return phone_imei;
            }

            public String getPhone_model() {
                return phone_model;
            }

            public String getRelation_type() {
                return relation_type;
            }

            public String getSex() {
                return sex;
            }

            public String getUrgent_name() {
                return urgent_name;
            }

            public String getUrgent_phone() {
                return urgent_phone;
            }

            public String getVisa_addr() {
                return visa_addr;
            }

            public static class City_infoBean {
                private String addressName;
                private String structureName;

                public String getAddressName() {
                    return addressName;
                }

                public String getStructureName() {
                    return structureName;
                }
            }
        }

        /**
         * Only the img_tiny string is kept from the company object; any other keys under company
         * are ignored during binding.
         */
        public static class CompanyEntity {
            private String img_tiny;

            public String getImg_tiny() {
                return img_tiny;
            }
        }

        /**
         * Order values such as money, buy_count, s_time, e_time and status are all strings, so
         * sorting, comparing or summing them needs parsing by the reader.
         */
        public static class OrderEntity {
            private String buy_count;
            private String e_time;
            private String flight_h;
            /**
             * guarantee_detail must be a JSON object holding a string data member; a plain string
             * sent at this key would not bind into this nested class and the binding would fail.
             */
            private Guarantee_detailBean guarantee_detail;
            private String money;
            private String num_id;
            private String pay_time;
            private String pay_type;
            private String policy_num;
            private String s_time;
            private String status;
            private String travel_addr;
            private String worker;

            public String getBuy_count() {
                return buy_count;
            }

            public String getE_time() {
                return e_time;
            }

            public String getFlight_h() {
                return flight_h;
            }

            public Guarantee_detailBean getGuarantee_detail() {
                return guarantee_detail;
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

            public String getTravel_addr() {
                return travel_addr;
            }

            public String getWorker() {
                return worker;
            }

            /**
             * A wrapper around one string so the nested guarantee_detail object can bind;
             * getData() returns that text unparsed.
             */
            public static class Guarantee_detailBean {
                private String data;

                public String getData() {
                    return data;
                }
            }
        }

        /**
         * The product part pairs a name and pro_num with a detail list of tip_name/value rows.
         */
        public static class ProductEntity {
            /**
             * Rows keep the JSON array order, since the list is filled element by element, so
             * display order is the server's.
             */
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
             * tip_name and value are both strings; a row missing either key keeps null there, so
             * rendering code should allow for that.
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
