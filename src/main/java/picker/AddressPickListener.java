/*
 * Callback given the picked group, subgroup and item of an address.
 */
package picker;

public interface AddressPickListener {
    void onAddressPicked(picker.model.PickerGroup provinceBean, picker.model.PickerSubGroup cityBean, picker.model.PickerItem countBean);
}
