package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the address picker's data (assets/province_data.xml): province elements holding city
 * elements holding district elements, each with a name; a district's zipcode is its code.
 */
public class XmlParserHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private List<CityModel> cityList;
    private List<DistrictModel> districtList;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            cityList = new ArrayList<CityModel>();
            provinceList.add(new ProvinceModel(attributes.getValue("name"), cityList));
        } else if ("city".equals(qName)) {
            districtList = new ArrayList<DistrictModel>();
            cityList.add(new CityModel(attributes.getValue("name"), districtList));
        } else if ("district".equals(qName)) {
            districtList.add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }
}
