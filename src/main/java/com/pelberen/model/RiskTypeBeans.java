/*
 * Holds a response with an int status and one data object that pairs a start and end time with a
 * list of type entries. Each entry has an id, a name and a boolean selection flag that callers
 * toggle with setCheck. Unlike the other beans, the nested classes here are inner classes.
 */
package com.pelberen.model;

import java.util.List;

public class RiskTypeBeans {

    private int status;
    private RiskTypeDataBeans data;

    public int getStatus() {
        return status;
    }

    public RiskTypeDataBeans getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(RiskTypeDataBeans data) {
        this.data = data;
    }

    /**
     * Inner (non-static), so each instance carries a reference to a RiskTypeBeans and must be
     * created as outer.new RiskTypeDataBeans(). RiskTimeInfoBeans and RiskTypeInfoBeans likewise
     * need an enclosing RiskTypeDataBeans instance.
     */
    public class RiskTypeDataBeans {
        private RiskTimeInfoBeans insure_time;
        private List<RiskTypeInfoBeans> insure_type;

        public RiskTimeInfoBeans getInsure_time() {
            return insure_time;
        }

        public List<RiskTypeInfoBeans> getInsure_type() {
            return insure_type;
        }

        public void setInsure_time(RiskTimeInfoBeans insure_time) {
            this.insure_time = insure_time;
        }

        public void setInsure_type(List<RiskTypeInfoBeans> insure_type) {
            this.insure_type = insure_type;
        }

        public class RiskTimeInfoBeans {
            private String e_time;
            private String s_time;

            public String getE_time() {
                return e_time;
            }

            public String getS_time() {
                return s_time;
            }

            public void setE_time(String e_time) {
                this.e_time = e_time;
            }

            public void setS_time(String s_time) {
                this.s_time = s_time;
            }
        }

        public class RiskTypeInfoBeans {
            private String id;
            private String name;
            //标记选中状态
            private boolean isCheck;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The flag starts false for every new object. The accessor pair isCheck and setCheck
             * makes the bean property name check, not isCheck.
             */
            public boolean isCheck() {
                return isCheck;
            }


            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
