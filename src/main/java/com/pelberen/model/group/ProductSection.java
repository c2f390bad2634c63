package com.pelberen.model.group;

public class ProductSection {
    public String isHeader;
    public String t;
}
