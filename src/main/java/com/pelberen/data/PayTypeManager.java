/*
 * Returns claim-type choices as a new mutable list on each call. The entries use the same codes
 * and names as ClaimsTypeMapper's claim types, and the special list holds only codes 3 and 5.
 */
package com.pelberen.data;

import com.pelberen.model.PaperTypeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 理赔方式列表（代码与 ClaimsTypeMapper 的理赔类型相同）：一般年龄段可选全部方式，
 * 特殊年龄段只可选意外与身故。
 */
public class PayTypeManager {

    private static final PayTypeManager INSTANCE = new PayTypeManager();

    private PayTypeManager() {
    }

    public static PayTypeManager getInstance() {
        return INSTANCE;
    }

    public List<PaperTypeData> getNormalPayTypes() {
        return new ArrayList<>(Arrays.asList(
                new PaperTypeData("1", "门诊"),
                new PaperTypeData("2", "住院"),
                new PaperTypeData("3", "意外"),
                new PaperTypeData("4", "重疾"),
                new PaperTypeData("5", "身故")));
    }

    /**
     * This is a subset of the normal list in the same order, so codes 3 and 5 carry the same names
     * in both lists.
     */
    public List<PaperTypeData> getSpecialPayTypes() {
        return new ArrayList<>(Arrays.asList(
                new PaperTypeData("3", "意外"),
                new PaperTypeData("5", "身故")));
    }
}
