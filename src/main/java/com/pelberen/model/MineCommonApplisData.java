/*
 * Holds one package-visible name, read and written through a getter and setter.
 */
package com.pelberen.model;

public class MineCommonApplisData {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;


}
