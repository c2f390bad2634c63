/*
 * Holds a quote: the read-only data tree of car packages, companies and info, plus three
 * caller-set fields, combineBean, qid and quoteBean, that travel alongside it. The nested
 * CarpackageEntity and CompanyEntity carry mutable select flags, and CarpackageEntity also lets
 * callers overwrite is_free, noCount, price and vid, so choices can be marked on the loaded
 * objects in place. data has no setter, so it stays null unless filled by reflection, while qid
 * reads 0 until setQid is called.
 */
package com.pelberen.model;

import java.util.List;

public class CarQuoteData {
    /**
     * Supplied through setCombineBean rather than read from data; stays null until a caller sets
     * it.
     */
    private CombineBean combineBean;
    private DataEntity data;
    /**
     * Plain int with no range check; 0 is both the default and a value a caller can set, so 0
     * cannot be told apart from unset.
     */
    private int qid;
    private UploadingQuoteBean quoteBean;

    public CombineBean getCombineBean() {
        return combineBean;
    }

    public void setCombineBean(CombineBean combineBean) {
        this.combineBean = combineBean;
    }

    public DataEntity getData() {
        return data;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public UploadingQuoteBean getQuoteBean() {
        return quoteBean;
    }

    public void setQuoteBean(UploadingQuoteBean quoteBean) {
        this.quoteBean = quoteBean;
    }

    public static class DataEntity {
        private List<DataEntity.CarpackageEntity> carpackage;
        private List<DataEntity.CompanyEntity> company;
        private DataEntity.InfoEntity info;

        public List<DataEntity.CarpackageEntity> getCarpackage() {
            return carpackage;
        }

        public List<DataEntity.CompanyEntity> getCompany() {
            return company;
        }

        public DataEntity.InfoEntity getInfo() {
            return info;
        }

        /**
         * One package row with a list of BzEntity value and vid pairs; id and is_free are ints
         * here, unlike the string id and is_free in ApicarpackageEntity, so comparing the two
         * needs a conversion.
         */
        public static class CarpackageEntity {
            private List<DataEntity.CarpackageEntity.BzEntity> bz;
            private int id;
            private int is_free;
            private String name;
            /**
             * noCount and select are primitive booleans that default to false; both have setters,
             * so they hold per-instance state that callers change after loading.
             */
            private boolean noCount;
            private String parent;
            /**
             * price is a string with a setter; nothing here checks that a new value is numeric.
             */
            private String price;
            private boolean select;
            private String vid;

            public List<DataEntity.CarpackageEntity.BzEntity> getBz() {
                return bz;
            }

            public int getId() {
                return id;
            }

            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public String getName() {
                return name;
            }

            public boolean isNoCount() {
                return noCount;
            }

            public void setNoCount(boolean noCount) {
                this.noCount = noCount;
            }

            public String getParent() {
                return parent;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public static class BzEntity {
                private String value;
                private String vid;

                public String getValue() {
                    return value;
                }

                public String getVid() {
                    return vid;
                }
            }
        }

        /**
         * Company option with a select flag defaulting to false; setSelect touches only this
         * instance, so selecting one company does not clear the others.
         */
        public static class CompanyEntity {
            private String cmp_id;
            private String cmp_name;
            private boolean select;

            public String getCmp_id() {
                return cmp_id;
            }

            public String getCmp_name() {
                return cmp_name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Info block with contact and car fields as strings, plus the apicarpackage list of
         * ApicarpackageEntity items.
         */
        public static class InfoEntity {
            private List<DataEntity.InfoEntity.ApicarpackageEntity> apicarpackage;
            private String car_num;
            private String company;
            private String lic_face_img;
            private String name;
            private String tel;

            public List<DataEntity.InfoEntity.ApicarpackageEntity> getApicarpackage() {
                return apicarpackage;
            }

            public String getCar_num() {
                return car_num;
            }

            public String getCompany() {
                return company;
            }

            public String getLic_face_img() {
                return lic_face_img;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            /**
             * Shares its name with CombineBean.ApicarpackageEntity but differs: here hbz is a
             * nested value and vid object and every field is read-only, while CombineBean's
             * version has a string bz and only setters.
             */
            public static class ApicarpackageEntity {
                private HbzBean hbz;
                private String id;
                private String is_free;

                public HbzBean getHbz() {
                    return hbz;
                }

                public String getId() {
                    return id;
                }

                public String getIs_free() {
                    return is_free;
                }

                public static class HbzBean {
                    private String value;
                    private String vid;

                    public String getValue() {
                        return value;
                    }

                    public String getVid() {
                        return vid;
                    }
                }
            }
        }
    }
}
