/*
 * Top-level row for an expandable list built on the com.chad.library adapter types. It holds
 * Professionlv2Data children and reports view type 0 at level 0.
 */
package com.pelberen.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Professionlv1Data extends AbstractExpandableItem<Professionlv2Data> implements MultiItemEntity {
    private String id;
    private String name;

    /**
     * Arguments come as name then id, the reverse of the field order, so callers must not swap
     * them.
     */
    public Professionlv1Data(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
