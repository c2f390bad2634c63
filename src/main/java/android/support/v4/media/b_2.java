package android.support.v4.media;

/**
 * 地址数据的 JSON 键名：a/b/c 为省份的编码、名称、下级数组，d/e/f 为城市的，g/h 为区县的编码、名称。
 */
public final class b_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
}
