package unnamed;

/** A district of the address picker's data, with its postcode. */
public class DistrictModel {

    private final String name;
    private final String code;

    public DistrictModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
