/*
 * Exposes the shared ID-document code table from ClaimsTypeMapper under three names; all three
 * fields refer to the same list object.
 */
package com.pelberen.config;

import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.model.PaperTypeData;

import java.util.List;

/**
 * 常用联系人页面的证件类型列表（与投保页相同的代码表）。
 */
public class PaperTypeConfig {

    public static final List<PaperTypeData> PAPER_TYPES = ClaimsTypeMapper.paperTypeList;
    public static final List<PaperTypeData> paperTypes = PAPER_TYPES;
    public static final List<PaperTypeData> paperTypeList = PAPER_TYPES;
}
