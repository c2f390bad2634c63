/*
 * Wraps a map from filter key to the chosen int ids. It stores the caller's map itself, so later
 * changes to that map show through getMap.
 */
package com.pelberen.model;

import java.util.List;
import java.util.Map;

public class ProductFilterResultData {
    private Map<String,List<Integer>> map;

    public ProductFilterResultData(Map<String,List<Integer>> map) {
        this.map = map;
    }

    public Map<String,List<Integer>> getMap() {
        return map;
    }
}
