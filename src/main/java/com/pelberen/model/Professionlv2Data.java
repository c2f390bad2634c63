/*
 * Middle row of the expandable list. It is itself expandable over Professionlv3Data children and
 * reports view type 1 at level 1.
 */
package com.pelberen.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Professionlv2Data extends AbstractExpandableItem<Professionlv3Data> implements MultiItemEntity {
    private String id;
    private String name;
    /**
     * size is stored as given and is not derived from the sub-item list, so it can differ from the
     * actual child count.
     */
    private int size;

    public Professionlv2Data(String name, String id, int size) {
        this.name = name;
        this.id = id;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
