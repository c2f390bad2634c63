/*
 * Models a beneficiary response: an int status and a list of DataBean rows, one per beneficiary,
 * filled and read through plain accessors with no checks. The list is kept by reference and is
 * null until setData runs.
 */
package com.pelberen.model;

import java.util.List;

/**
 * @describe 受益人Model
 */
public class PolicyBenificBean {

    /**
     * status : 1
     * data : [{"id_expdate":"2145-12-12","beneficiary_name":"张三","interest_percent":"100","beneficiary_idno":"22222222222-2","beneficiary_idtype":"1","relationto_insured":"4"}]
     */

    private int status;
    /**
     * id_expdate : 2145-12-12
     * beneficiary_name : 张三
     * interest_percent : 100
     * beneficiary_idno : 22222222222-2
     * beneficiary_idtype : 1
     * relationto_insured : 4
     */

    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each row holds only Strings. The sample's interest_percent is a digit string, so adding
         * the values of several rows needs parsing first: "60" and "40" parse to 60 and 40 for a
         * total of 100. A blank value would make Integer.parseInt throw.
         */
        private String id_expdate;
        /**
         * beneficiary_tel has no entry in the sample above. Like every field, it reads null until
         * its setter is called.
         */
        private String beneficiary_tel;
        private String beneficiary_name;
        private String interest_percent;
        private String beneficiary_idno;
        private String beneficiary_idtype;
        private String relationto_insured;

        public String getId_expdate() {
            return id_expdate;
        }

        public void setId_expdate(String id_expdate) {
            this.id_expdate = id_expdate;
        }

        public String getBeneficiary_name() {
            return beneficiary_name;
        }

        public void setBeneficiary_name(String beneficiary_name) {
            this.beneficiary_name = beneficiary_name;
        }

        public String getInterest_percent() {
            return interest_percent;
        }

        public void setInterest_percent(String interest_percent) {
            this.interest_percent = interest_percent;
        }

        public String getBeneficiary_idno() {
            return beneficiary_idno;
        }

        public void setBeneficiary_idno(String beneficiary_idno) {
            this.beneficiary_idno = beneficiary_idno;
        }

        public String getBeneficiary_tel() {
            return beneficiary_tel;
        }

        public void setBeneficiary_tel(String beneficiary_tel) {
            this.beneficiary_tel = beneficiary_tel;
        }

        /**
         * The id type and relation fields carry codes as digit strings, and this class has no
         * mapping from them to readable text.
         */
        public String getBeneficiary_idtype() {
            return beneficiary_idtype;
        }

        public void setBeneficiary_idtype(String beneficiary_idtype) {
            this.beneficiary_idtype = beneficiary_idtype;
        }

        public String getRelationto_insured() {
            return relationto_insured;
        }

        public void setRelationto_insured(String relationto_insured) {
            this.relationto_insured = relationto_insured;
        }
    }
}
