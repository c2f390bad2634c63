package picker;

/**
 * Called with the picked province, city and county, in that order.
 */
public interface AddressPickListener {
    void onAddressPicked(address.ProvinceBean provinceBean, address.CityBean cityBean, address.CountyBean countBean);
}
