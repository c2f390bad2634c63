/*
 * Holds three fixed int arrays as public constants; the abstract class has no other members, so
 * callers read the arrays directly.
 */
package com.pelberen;

public abstract class AttrIds {

   /**
    * The three arrays hold nine, eight and nine values, and each array is in ascending order.
    */
   public static final int [] ATTRS_FIRST = {2130903491, 2130903492, 2130903497, 2130903498, 2130903499, 2130903503, 2130903514, 2130903614, 2130903740};
public static final int [] ATTRS_SECOND = {2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559};
public static final int [] ATTRS_THIRD = {2130903976, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903982, 2130903983, 2130903984};

}
