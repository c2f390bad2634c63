/*
 * Holds twenty-eight public static int arrays of fixed constants and nothing else. The class is
 * abstract, so it is not instantiated directly, and the arrays are reached statically. Within each
 * array the values run in ascending numeric order. Several arrays share values, yet each one is a
 * separate object.
 */
package app.ui.styles;

public abstract class StyleableIds {

    /**
     * Nineteen ascending entries; the last two equal the two values of attrsQ.
     */
    public static final int[] attrsA = new int[]{0x0101011f, 0x01010120, 0x01010440, 0x7f03004d, 0x7f030071, 0x7f030072, 0x7f030073, 0x7f030074, 0x7f030075, 0x7f030077, 0x7f030078, 0x7f030079, 0x7f0301ed, 0x7f030348, 0x7f03034a, 0x7f03034b, 0x7f03034e, 0x7f0303b2, 0x7f0303b5};
    /**
     * final fixes only the reference, so the elements of this array, and of every array here, can
     * still be assigned at runtime.
     */
    public static final int[] attrsB = new int[]{0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0300b6, 0x7f0300b7, 0x7f0300ba, 0x7f0300bb, 0x7f0300bd, 0x7f0300be, 0x7f0300bf, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6, 0x7f0300c7, 0x7f0300cc, 0x7f0300cd, 0x7f0300ce, 0x7f0300d0, 0x7f0300de, 0x7f0300df, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3, 0x7f0300e4, 0x7f030190, 0x7f0301f9, 0x7f03020e, 0x7f030212, 0x7f03038a, 0x7f0303b2, 0x7f0303b5, 0x7f0303bf, 0x7f03044b, 0x7f03045a};
    public static final int[] attrsC = new int[]{0x7f0300b5, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca, 0x7f0303a6, 0x7f0303c5, 0x7f0303c6};
    public static final int[] attrsD = new int[]{0x7f0300da, 0x7f0300dd};
    public static final int[] attrsE = new int[]{0x7f0300db, 0x7f0302ec, 0x7f0303a7};
    public static final int[] attrsF = new int[]{0x7f03006f, 0x7f030070};
    /**
     * Holds just the first value of attrsF, but in its own array.
     */
    public static final int[] attrsG = new int[]{0x7f03006f};
    public static final int[] attrsH = new int[]{0x7f0301c3, 0x7f0301c4, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cf, 0x7f0301da, 0x7f03023e, 0x7f0302bc};
    public static final int[] attrsI = new int[]{0x01010109, 0x01010200, 0x7f0301ea};
    public static final int[] attrsJ = new int[]{0x01010220};
    public static final int[] attrsK = new int[]{0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f03004d, 0x7f03004e, 0x7f030139, 0x7f030182, 0x7f03020d, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030213, 0x7f030214, 0x7f03038a, 0x7f0303b2, 0x7f0303b5, 0x7f0303e8, 0x7f0303e9};
    public static final int[] attrsL = new int[]{0x7f0300b4, 0x7f0303a6, 0x7f0303c6};
    public static final int[] attrsM = new int[]{0x0101020d, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155, 0x7f03033a, 0x7f03037c, 0x7f03050a, 0x7f03050b, 0x7f03050c};
    public static final int[] attrsN = new int[]{0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f03022b, 0x7f030237, 0x7f030238, 0x7f03023f, 0x7f030240, 0x7f030244};
    /**
     * attrsO and attrsP hold the same two values but are distinct objects, so == between them is
     * false while Arrays.equals is true.
     */
    public static final int[] attrsO = new int[]{0x7f03009b, 0x7f0304c7};
    public static final int[] attrsP = new int[]{0x7f03009b, 0x7f0304c7};
    /**
     * This pair also appears inside attrsA, attrsB, attrsK and attrsUpperA.
     */
    public static final int[] attrsQ = new int[]{0x7f0303b2, 0x7f0303b5};
    public static final int[] attrsR = new int[]{0x010104b6, 0x0101057f, 0x7f0302bb};
    /**
     * Differs from attrsR only in its first value, and both arrays stay ascending.
     */
    public static final int[] attrsS = new int[]{0x01010034, 0x0101057f, 0x7f0302bb};
    public static final int[] attrsT = new int[]{0x7f030334, 0x7f0303f2, 0x7f030475};
    public static final int[] attrsU = new int[]{0x7f0302ec};
    public static final int[] attrsV = new int[]{0x7f030076};
    public static final int[] attrsW = new int[]{0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f03013a, 0x7f03013b, 0x7f03013c, 0x7f03013d, 0x7f03013e};
    public static final int[] attrsX = new int[]{0x0101011f, 0x7f030025, 0x7f030034, 0x7f03004a, 0x7f03004d, 0x7f03004e, 0x7f030182, 0x7f0302f6};
    public static final int[] attrsY = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0301de, 0x7f0301e7, 0x7f03041e, 0x7f030455};
    public static final int[] attrsZ = new int[]{0x7f030450};
    /**
     * The longest array, at 65 entries, made mostly of runs of consecutive values. Inserting a
     * value shifts the position of every later entry.
     */
    public static final int[] attrsUpperA = new int[]{0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f030084, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f030088, 0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d, 0x7f03008e, 0x7f03013f, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f030144, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018b, 0x7f03018c, 0x7f03018d, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194, 0x7f030195, 0x7f030196, 0x7f030197, 0x7f03019a, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f0301fc, 0x7f0301fd, 0x7f0301fe, 0x7f0301ff, 0x7f030353, 0x7f030354, 0x7f030355, 0x7f030356, 0x7f030357, 0x7f030360, 0x7f030361, 0x7f030362, 0x7f030369, 0x7f03036a, 0x7f03036b, 0x7f0303b2, 0x7f0303b5, 0x7f0303da, 0x7f0303db, 0x7f0303dc, 0x7f0303dd, 0x7f0303de, 0x7f0303f6, 0x7f0303f7, 0x7f0303f8};
    public static final int[] attrsUpperB = new int[]{0x01010034, 0x7f03018e, 0x7f03018f};
}
