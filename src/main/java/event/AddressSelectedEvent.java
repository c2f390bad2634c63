/*
 * An immutable event that carries the chosen delivery address: its id, contact name, phone number
 * and full address text.
 */
package event;

/**
 * 下单时选中的收货地址
 */
public final class AddressSelectedEvent {
    public final int id;
    public final String contactorName;
    public final String mobile;
    public final String fullAddress;

    public AddressSelectedEvent(int id, String contactorName, String mobile, String fullAddress) {
        this.id = id;
        this.contactorName = contactorName;
        this.mobile = mobile;
        this.fullAddress = fullAddress;
    }
}
