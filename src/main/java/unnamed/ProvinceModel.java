package unnamed;

import java.util.List;

/** A province of the address picker's data, with its cities. */
public class ProvinceModel {

    private final String name;
    private final List<CityModel> cityList;

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
