/*
 * Models the response for one policy's detail: an int status plus one DataBean. That DataBean
 * nests a ProductBean with its detail list, a single AssuredBean, a list of AssuredBeans and an
 * ApplicantBean. Every class here only stores and returns values through plain accessors, and
 * nothing is computed, validated or kept in sync between levels. Nested objects and lists are held
 * by reference and are null until their setters run, so a reader walking data, then product, then
 * detail must check each step for null. Only AssuredBean and ApplicantBean are Serializable on
 * their own.
 */
package com.pelberen.model;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 保单详情Bean
 */
public class PolicyDetailBean {

    /**
     * status : 1
     * data : {
     * "policy_money": "110000",
     * "company": "华夏人寿",
     * "s_time": "2016-08-28 00:00:00",
     * "num_id": "14609461",
     * "has_beneficiary": "0",
     * "product": {
     * "com_id": "2",
     * "name": "华夏祥瑞还本险2",
     * "pro_num": "10240000",
     * "detail": [{
     * "tip_name": "9",
     * "value": "1"
     * }, {
     * "tip_name": "12",
     * "value": "2"
     * }, {
     * "tip_name": "11",
     * "value": "3"
     * }]
     * },
     * "has_repay": "1",
     * "is_claim": "0",
     * "claim_progress_url": "",
     * "type": 3,
     * "company_img_url": "/data/upload/images/logo/product_logo_20160419.png",
     * "policy_num": "12404",
     * "e_time": "2017-02-01 00:00:00",
     * "assured": {
     * "relation_name": "本人",
     * "birth": "1984-12-23",
     * "email": "",
     * "sex_match": "男"
     * },
     * "hidden_policy_money": "110000",
     * "loan_org": "中国建设银行",
     * "status_match": "待投保",
     * "electronic_invoic": "1"
     * }
     */

    private int status;
    /**
     * policy_money : 110000
     * company : 华夏人寿
     * s_time : 2016-08-28 00:00:00
     * num_id : 14609461
     * has_beneficiary : 0
     * product : {"com_id":"2","name":"华夏祥瑞还本险2","pro_num":"10240000","detail":[{"tip_name":"9","value":"1"},{"tip_name":"12","value":"2"},{"tip_name":"11","value":"3"}]}
     * has_repay : 1
     * is_claim : 0
     * claim_progress_url :
     * type : 3
     * company_img_url : /data/upload/images/logo/product_logo_20160419.png
     * policy_num : 12404
     * e_time : 2017-02-01 00:00:00
     * assured : {"relation_name":"本人","birth":"1984-12-23","email":"","sex_match":"男"}
     * hidden_policy_money : 110000
     * loan_org : 中国建设银行
     * status_match : 待投保
     * electronic_invoic : 1
     */

    private DataBean data;

    /**
     * An int at the top level, separate from the String status inside DataBean. It reads 0 until
     * setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null until setData runs, and every nested getter below returns null in the same way. A chain
     * such as getData().getProduct().getName() needs a check at each level.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built with new PolicyDetailBean.DataBean() and holds no link to
     * the outer bean. It is not Serializable, unlike AssuredBean and ApplicantBean, so Java
     * serialization of a whole DataBean throws even though its assured parts alone would pass.
     */
    public static class DataBean {
        /**
         * Money values are text, as in the sample, and turning one into a number needs parsing.
         * For example, Long.parseLong("110000") gives 110000, while an empty string throws
         * NumberFormatException. policy_money and hidden_policy_money are stored separately, and
         * neither is derived from the other here.
         */
        private String policy_money;
        private String company;
        /**
         * In the sample, s_time and e_time follow a yyyy-MM-dd HH:mm:ss pattern, so a parser needs
         * that pattern. The class keeps them as unchecked text and does not require s_time to come
         * before e_time.
         */
        private String s_time;
        private String num_id;
        /**
         * has_beneficiary, like has_repay and is_claim, is a digit string in the sample rather
         * than a boolean. Tests therefore compare text, for example
         * "1".equals(getHas_beneficiary()).
         */
        private String has_beneficiary;

        /**
         * com_id : 2
         * name : 华夏祥瑞还本险2
         * pro_num : 10240000
         * detail : [{"tip_name":"9","value":"1"},{"tip_name":"12","value":"2"},{"tip_name":"11","value":"3"}]
         */

        private ProductBean product;
        private String has_repay;
        private String is_claim;
        private String claim_progress_url;
        /**
         * The only int in DataBean, matching the unquoted value in the sample. An unset type reads
         * 0, which callers cannot tell apart from a real 0.
         */
        private int type;
        /**
         * The sample value is a path with no scheme or host, so on its own it is not a complete
         * URL.
         */
        private String company_img_url;
        private String policy_num;
        private String e_time;
        /**
         * relation_name : 本人
         * birth : 1984-12-23
         * email :
         * sex_match : 男
         */

        private AssuredBean assured;
        /**
         * Held beside the single assured field with no link between them. Setting one leaves the
         * other unchanged, and the sample shows only assured, so readers must handle either being
         * null.
         */
        private List<AssuredBean> assureds;
        /**
         * The applicant uses a class separate from AssuredBean even where field names overlap, so
         * moving data between them means copying field by field.
         */
        private ApplicantBean applicant;
        private String policy_url;
        public String getPolicy_url() {
            return policy_url;
        }

        public void setPolicy_url(String policy_url) {
            this.policy_url = policy_url;
        }

        public List<AssuredBean> getAssureds() {
            return assureds;
        }

        public void setAssureds(List<AssuredBean> assureds) {
            this.assureds = assureds;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        private String hidden_policy_money;
        private String loan_org;
        /**
         * status_match holds text in the sample, while status below holds a separate value. The
         * class never maps one to the other, so each needs its own setter call.
         */
        private String status_match;
        private String electronic_invoic;
        private String insureclaim;
        /**
         * A String status inside data, distinct from the int status of the outer bean. getStatus
         * on each returns a different field of a different type.
         */
        private String status;

        public String getPolicy_money() {
            return policy_money;
        }

        public void setPolicy_money(String policy_money) {
            this.policy_money = policy_money;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getNum_id() {
            return num_id;
        }

        public void setNum_id(String num_id) {
            this.num_id = num_id;
        }

        public String getHas_beneficiary() {
            return has_beneficiary;
        }

        public void setHas_beneficiary(String has_beneficiary) {
            this.has_beneficiary = has_beneficiary;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public String getHas_repay() {
            return has_repay;
        }

        public void setHas_repay(String has_repay) {
            this.has_repay = has_repay;
        }

        public String getIs_claim() {
            return is_claim;
        }

        public void setIs_claim(String is_claim) {
            this.is_claim = is_claim;
        }

        public String getClaim_progress_url() {
            return claim_progress_url;
        }

        public void setClaim_progress_url(String claim_progress_url) {
            this.claim_progress_url = claim_progress_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCompany_img_url() {
            return company_img_url;
        }

        public void setCompany_img_url(String company_img_url) {
            this.company_img_url = company_img_url;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public void setPolicy_num(String policy_num) {
            this.policy_num = policy_num;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public AssuredBean getAssured() {
            return assured;
        }

        public void setAssured(AssuredBean assured) {
            this.assured = assured;
        }

        public String getHidden_policy_money() {
            return hidden_policy_money;
        }

        public void setHidden_policy_money(String hidden_policy_money) {
            this.hidden_policy_money = hidden_policy_money;
        }

        public String getLoan_org() {
            return loan_org;
        }

        public void setLoan_org(String loan_org) {
            this.loan_org = loan_org;
        }

        public String getStatus_match() {
            return status_match;
        }

        public void setStatus_match(String status_match) {
            this.status_match = status_match;
        }

        public String getElectronic_invoic() {
            return electronic_invoic;
        }

        public void setElectronic_invoic(String electronic_invoic) {
            this.electronic_invoic = electronic_invoic;
        }

        public String getInsureclaim() {
            return insureclaim;
        }

        public void setInsureclaim(String insureclaim) {
            this.insureclaim = insureclaim;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Static nested product record. Its detail list keeps entries in the order given and
         * allows repeated tip_name values. Finding one takes a linear scan: looking for tip_name
         * "12" in the sample visits the first entry, matches the second and yields value "2".
         */
        public static class ProductBean {
            private String com_id;
            private String name;
            private String pro_num;
            /**
             * tip_name : 9
             * value : 1
             */

            private List<DetailBean> detail;

            public String getCom_id() {
                return com_id;
            }

            public void setCom_id(String com_id) {
                this.com_id = com_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPro_num() {
                return pro_num;
            }

            public void setPro_num(String pro_num) {
                this.pro_num = pro_num;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            /**
             * A plain pair of Strings. equals and hashCode are not overridden, so two entries with
             * identical text are still different objects in a set or a contains check.
             */
            public static class DetailBean {
                private String tip_name;
                private String value;

                public String getTip_name() {
                    return tip_name;
                }

                public void setTip_name(String tip_name) {
                    this.tip_name = tip_name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Static and Serializable, so an instance serializes without pulling in any outer object,
         * and because every field is a String the whole object serializes. Fields are declared in
         * several places through the class, some after their accessors, which Java allows.
         */
        public static class AssuredBean implements Serializable{
            private String relation_name;
            private String birth;
            private String email;
            private String sex_match;
            private String name;

            private String tel;//电话号码
            private String paper_type;

            public String getTel() {
                return tel;
            }
            public void setTel(String tel) {
                this.tel = tel;
            }
            /**
             * paper_type, paper_type_match, paper_name and paper_num are four independent fields,
             * and none is computed from another. Changing them means setting each one.
             */
            public String getPaper_type() {
                return paper_type;
            }
            public void setPaper_type(String paper_type) {
                this.paper_type = paper_type;
            }
            private String paper_name;

            public String getPaper_name() {
                return paper_name;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            /**
             * relation_name, relation_type and relation_type_match are likewise stored side by
             * side with no mapping between them.
             */
            public String getRelation_name() {
                return relation_name;
            }

            public void setRelation_name(String relation_name) {
                this.relation_name = relation_name;
            }

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * sex_match and the sex field declared at the end of the class are separate, and
             * setting one does not fill the other.
             */
            public String getSex_match() {
                return sex_match;
            }

            public void setSex_match(String sex_match) {
                this.sex_match = sex_match;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
            private String paper_num;//证件号
            private String relation_type;//客户与投保人的关系
            private String relation_type_match;//客户与投保人的关系匹配值
            private String urgent_name;//紧急联系人姓名
            private String urgent_phone;//紧急联系人电话
            /**
             * The three address parts are kept apart and never joined here, so a full address has
             * to be built by the caller.
             */
            private String city_info;//各级地址 省市区
            private String addr_street;//街道地址
            private String sort_desc;//详细地址

            public String getPaper_num() {
                return paper_num;
            }

            public void setPaper_num(String paper_num) {
                this.paper_num = paper_num;
            }

            public String getRelation_type() {
                return relation_type;
            }

            public void setRelation_type(String relation_type) {
                this.relation_type = relation_type;
            }

            public String getRelation_type_match() {
                return relation_type_match;
            }

            public void setRelation_type_match(String relation_type_match) {
                this.relation_type_match = relation_type_match;
            }

            public String getUrgent_name() {
                return urgent_name;
            }

            public void setUrgent_name(String urgent_name) {
                this.urgent_name = urgent_name;
            }

            public String getUrgent_phone() {
                return urgent_phone;
            }

            public void setUrgent_phone(String urgent_phone) {
                this.urgent_phone = urgent_phone;
            }

            public String getCity_info() {
                return city_info;
            }

            public void setCity_info(String city_info) {
                this.city_info = city_info;
            }

            public String getAddr_street() {
                return addr_street;
            }

            public void setAddr_street(String addr_street) {
                this.addr_street = addr_street;
            }

            public String getSort_desc() {
                return sort_desc;
            }

            public void setSort_desc(String sort_desc) {
                this.sort_desc = sort_desc;
            }

            /**
             * b_end_date and the other fields read by the accessors below are declared near the
             * end of the class. The order is legal in Java and has no run-time effect.
             */
            public String getB_end_date() {
                return b_end_date;
            }

            public void setB_end_date(String b_end_date) {
                this.b_end_date = b_end_date;
            }

            public String getB_start_date() {
                return b_start_date;
            }

            public void setB_start_date(String b_start_date) {
                this.b_start_date = b_start_date;
            }

            public String getJob_name() {
                return job_name;
            }

            public void setJob_name(String job_name) {
                this.job_name = job_name;
            }

            public String getPaper_type_match() {
                return paper_type_match;
            }

            public void setPaper_type_match(String paper_type_match) {
                this.paper_type_match = paper_type_match;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            private String b_end_date;//证件到期期限
            /**
             * The start and end values are unchecked strings. Nothing here requires the start to
             * come before the end, or either to be a valid date.
             */
            private String b_start_date;
            private String job_name;
            private String paper_type_match;
            private String sex;

        }
        /**
         * Static and Serializable with only String fields, like AssuredBean. Its address is a
         * single street_address, though, and its date pair uses t_ names instead of b_ names, so
         * code written for one class cannot read the other.
         */
        public static class ApplicantBean implements Serializable{
            private String paper_type;
            private String name;
            private String tel;
            private String sex_match;
            private String email;
            private String paper_name;
            private String job_name;
            private String paper_num;
            /**
             * The t_ date pair is kept as unchecked text with no ordering rule between the two
             * values.
             */
            private String t_end_date;
            private String t_start_date;
            private String street_address;
            private String sex;
            private String birth;

            public String getPaper_type() {
                return paper_type;
            }

            public void setPaper_type(String paper_type) {
                this.paper_type = paper_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getSex_match() {
                return sex_match;
            }

            public void setSex_match(String sex_match) {
                this.sex_match = sex_match;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getPaper_name() {
                return paper_name;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            public String getJob_name() {
                return job_name;
            }

            public void setJob_name(String job_name) {
                this.job_name = job_name;
            }

            public String getPaper_num() {
                return paper_num;
            }

            public void setPaper_num(String paper_num) {
                this.paper_num = paper_num;
            }

            public String getT_end_date() {
                return t_end_date;
            }

            public void setT_end_date(String t_end_date) {
                this.t_end_date = t_end_date;
            }

            public String getT_start_date() {
                return t_start_date;
            }

            public void setT_start_date(String t_start_date) {
                this.t_start_date = t_start_date;
            }

            public String getStreet_address() {
                return street_address;
            }

            public void setStreet_address(String street_address) {
                this.street_address = street_address;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }
        }
    }
}
