/*
 * Carries plain public fields with no defaults, so each key name is null until a caller sets it.
 */
package android.support.v4.media;

/**
 * 地址数据的 JSON 键名：依次为省份的编码、名称、下级数组，城市的编码、名称、下级数组，区县的编码、名称。
 */
public final class AddressJsonKeys {
    public String provinceCodeKey;
    public String provinceNameKey;
    public String provinceChildrenKey;
    public String cityCodeKey;
    public String cityNameKey;
    public String cityChildrenKey;
    public String districtCodeKey;
    public String districtNameKey;
}
