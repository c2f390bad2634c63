/*
 * Holds a two-level category tree: each named entry carries a list of child categories, each with
 * an id, name, image and type.
 */
package com.pelberen.model;

import java.util.List;

public class ProductCateTypeData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private List<childCate> child_cate;
        private String name;

        public List<childCate> getChild_cate() {
            return child_cate;
        }

        public String getName() {
            return name;
        }

        /**
         * Unlike its parent, this type has a constructor, so children can also be built in code.
         */
        public static class childCate {
            private String id;
            private String img;
            private String name;
            private String type;

            /**
             * The parameter order is id, name, img, type, which differs from the field order. All
             * four are Strings, so a swapped argument compiles without any error.
             */
            public childCate(String id, String name, String img, String type) {
                this.id = id;
                this.name = name;
                this.img = img;
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
