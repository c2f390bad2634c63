/*
 * Key and name pair that is set only through the constructor, with no setters to change it later.
 */
package com.pelberen.model;

public class RelationTypeData {
    private String typeKey;
    private String typeName;

    public RelationTypeData(String typeKey, String typeName) {
        this.typeKey = typeKey;
        this.typeName = typeName;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getTypeName() {
        return typeName;
    }
}
