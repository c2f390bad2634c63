/*
 * Leaf row of the expandable list with view type 2. It implements only MultiItemEntity, so it
 * cannot expand.
 */
package com.pelberen.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Professionlv3Data implements MultiItemEntity {
    private String id;
    private String level;
    private String name;

    public Professionlv3Data(String name, String id, String level) {
        this.name = name;
        this.id = id;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the level string passed in. This is not the adapter's int level, since the class
     * implements no expandable interface.
     */
    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
