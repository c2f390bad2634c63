/*
 * SAX handler that turns each country element into an unchecked CountryData, in document order.
 * The parser fills the list through startElement, and getCountryList reads it afterwards.
 */
package com.pelberen.utils;

import com.pelberen.model.CountryData;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析国家列表 xml：每个 &lt;country name_chinese=".." name_english=".." pinyin=".."/&gt; 为一项，按文件顺序。
 */
public class CountryXmlHandler extends DefaultHandler {

    private final List<CountryData> countryList = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Checking both names accepts parsers with and without namespace support, which fill qName
        // or localName differently.
        if ("country".equals(qName) || "country".equals(localName)) {
            CountryData country = new CountryData();
            // A missing attribute gives null, which is stored as is.
            country.setName_chinese(attributes.getValue("name_chinese"));
            country.setName_english(attributes.getValue("name_english"));
            country.setPinyin(attributes.getValue("pinyin"));
            country.setIs_checked(false);
            countryList.add(country);
        }
    }

    public List<CountryData> getCountryList() {
        // Returns the live list, so reusing one handler for a second parse appends to the first
        // result.
        return countryList;
    }
}
