/*
 * Holds one static array of 22 consecutive, ascending int constants, in an abstract class that
 * declares nothing else.
 */
package app.widget.state;

public abstract class ThemeIds {

    public static final int[] attrIds = new int[]{0x7f03024a,0x7f03024b,0x7f03024c,0x7f03024d,0x7f03024e,0x7f03024f,0x7f030250,0x7f030251,0x7f030252,0x7f030253,0x7f030254,0x7f030255,0x7f030256,0x7f030257,0x7f030258,0x7f030259,0x7f03025a,0x7f03025b,0x7f03025c,0x7f03025d,0x7f03025e,0x7f03025f};
}
