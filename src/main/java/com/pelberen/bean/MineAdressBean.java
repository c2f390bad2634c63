/*
 * Holds one page of address records inside a response with a code and a message. The page object
 * pairs the records with the current page, the page size and a total, and each record keeps region
 * ids beside display strings and a default flag beside its text. All members are plain accessors,
 * so nothing checks that ids, strings and flags agree or that the page figures match the list
 * size.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * 我的地址
 */
public class MineAdressBean {

    /**
     * Integer, so it is null when unset, and unboxing it then throws NullPointerException.
     */
    private Integer code;
    private DataDTO data;
    private String message;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO {

        /**
         * The three paging numbers are only stored; nothing here derives a page count from them. A
         * caller can compute one as (total + perPage - 1) / perPage, for example (23 + 10 - 1) /
         * 10 = 3. That formula must guard against perPage being 0 or null.
         */
        private Integer currentPage;
        /**
         * Stored by reference and possibly null. Its size is not checked against perPage or total,
         * so a last page can hold fewer entries.
         */
        private List<ListDTO> list;
        private Integer perPage;
        private Integer total;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public Integer getPerPage() {
            return perPage;
        }

        public Integer getTotal() {
            return total;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public static class ListDTO {

            /**
             * A list of plain strings stored as given. The class never joins it into fullAddress.
             */
            private List<String> addressHead;
            private Integer cityId;
            private String contactorName;
            private Integer countyId;
            private String detail;
            /**
             * Kept separately from detail and addressHead. No method builds or updates it from
             * them, so the three can differ.
             */
            private String fullAddress;
            private Integer id;
            /**
             * The numeric flag and isDefaultText are set independently. Nothing here keeps at most
             * one record in the list marked as default.
             */
            private Integer isDefault;
            private String isDefaultText;
            private String mobile;
            private Integer provinceId;
            private Integer userId;

            public List<String> getAddressHead() {
                return addressHead;
            }

            public Integer getCityId() {
                return cityId;
            }

            public String getContactorName() {
                return contactorName;
            }

            public Integer getCountyId() {
                return countyId;
            }

            public String getDetail() {
                return detail;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public Integer getId() {
                return id;
            }

            public Integer getIsDefault() {
                return isDefault;
            }

            public String getIsDefaultText() {
                return isDefaultText;
            }

            public String getMobile() {
                return mobile;
            }

            public Integer getProvinceId() {
                return provinceId;
            }

            public Integer getUserId() {
                return userId;
            }

            /**
             * Keeps the caller's list, not a copy, so later changes to that list show through
             * getAddressHead.
             */
            public void setAddressHead(List<String> addressHead) {
                this.addressHead = addressHead;
            }

            public void setCityId(Integer cityId) {
                this.cityId = cityId;
            }

            public void setContactorName(String contactorName) {
                this.contactorName = contactorName;
            }

            public void setCountyId(Integer countyId) {
                this.countyId = countyId;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setFullAddress(String fullAddress) {
                this.fullAddress = fullAddress;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsDefault(Integer isDefault) {
                this.isDefault = isDefault;
            }

            public void setIsDefaultText(String isDefaultText) {
                this.isDefaultText = isDefaultText;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setProvinceId(Integer provinceId) {
                this.provinceId = provinceId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }
    }
}
