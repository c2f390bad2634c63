package unnamed;

import java.util.List;

/** A city of the address picker's data, with its districts. */
public class CityModel {

    private final String name;
    private final List<DistrictModel> districtList;

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
