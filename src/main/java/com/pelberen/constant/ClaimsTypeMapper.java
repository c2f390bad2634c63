/*
 * Holds fixed code tables as (code, display name) pairs. Document types and query methods are
 * public fixed-size lists built with Arrays.asList, so callers can replace elements but adding or
 * removing throws UnsupportedOperationException. Relations, claim types and house structures live
 * in private String arrays. A shared linear lookup maps a code to its name, and the list getters
 * wrap rows into fresh data objects. Relation and claim-type names need the singleton from
 * getInstance, while document-type names are looked up statically.
 */
package com.pelberen.constant;

import com.pelberen.model.PaperTypeData;
import com.pelberen.model.RelationTypeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投保与保单页面共用的代码表：证件类型、与投保人关系、理赔类型、房屋结构、保单查询方式。
 * 每项为 (代码, 显示名)，get*Name 按代码取显示名，未知代码原样返回。
 */
public class ClaimsTypeMapper {

    /** 证件类型 */
    public static final List<PaperTypeData> paperTypeList = Arrays.asList(
            new PaperTypeData("1", "身份证"),
            new PaperTypeData("2", "护照"),
            new PaperTypeData("3", "军官证"),
            new PaperTypeData("4", "港澳台通行证"),
            new PaperTypeData("5", "户口本"),
            new PaperTypeData("6", "出生证明"),
            new PaperTypeData("8", "其他"));

    /** 证件类型（投保页使用的名称） */
    public static final List<PaperTypeData> idTypeList = paperTypeList;

    /** 保单查询方式 */
    public static final List<PaperTypeData> queryTypes = Arrays.asList(
            new PaperTypeData("1", "保单号"),
            new PaperTypeData("2", "证件号"),
            new PaperTypeData("3", "手机号"));

    /**
     * Each row is {code, name}; lookup compares column 0 and returns column 1, so every row needs
     * both entries.
     */
    private static final String[][] RELATIONS = {
            {"1", "本人"}, {"2", "配偶"}, {"3", "子女"}, {"4", "父母"}, {"5", "其他"}};
    private static final String[][] CLAIMS_TYPES = {
            {"1", "门诊"}, {"2", "住院"}, {"3", "意外"}, {"4", "重疾"}, {"5", "身故"}};
    private static final String[][] HOUSE_STRUCTURES = {
            {"1", "钢混结构"}, {"2", "砖混结构"}, {"3", "砖木结构"}, {"4", "其他"}};

    private static final ClaimsTypeMapper INSTANCE = new ClaimsTypeMapper();

    private ClaimsTypeMapper() {
    }

    public static ClaimsTypeMapper getInstance() {
        return INSTANCE;
    }

    /**
     * Scans paperTypeList in order and returns the first matching name. For example, "2" gives 护照,
     * an unlisted code such as "9" comes back unchanged, and a key with no match that is null
     * gives an empty string.
     */
    public static String getPaperTypeName(String key) {
        for (PaperTypeData d : paperTypeList) {
            if (d.getTypeKey().equals(key)) {
                return d.getTypeName();
            }
        }
        return key == null ? "" : key;
    }

    /**
     * This is a linear scan where the first match wins. String.equals(null) is false, so a null
     * key never matches and ends in the empty-string result; for example, lookup(CLAIMS_TYPES,
     * "2") gives 住院.
     */
    private static String lookup(String[][] table, String key) {
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return key == null ? "" : key;
    }

    public String getRelationName(String key) {
        return lookup(RELATIONS, key);
    }

    public String getClaimsTypeName(String key) {
        return lookup(CLAIMS_TYPES, key);
    }

    /** 与投保人关系列表（每次返回新列表，调用方可增删） */
    public List<RelationTypeData> getRelationList() {
        // A new ArrayList is built on each call, so additions or removals by one caller never
        // reach the table or other callers.
        List<RelationTypeData> list = new ArrayList<>();
        for (String[] row : RELATIONS) {
            list.add(new RelationTypeData(row[0], row[1]));
        }
        return list;
    }

    public List<RelationTypeData> getRelationTypes() {
        return getRelationList();
    }

    public List<PaperTypeData> getHouseStructureList() {
        // Each call builds a fresh mutable list from HOUSE_STRUCTURES, in table order.
        List<PaperTypeData> list = new ArrayList<>();
        for (String[] row : HOUSE_STRUCTURES) {
            list.add(new PaperTypeData(row[0], row[1]));
        }
        return list;
    }
}
