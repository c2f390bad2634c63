/*
 * A plain serializable bean with a getter and a setter for each of its eight fields, so the whole
 * object can be put into an Intent extra or a Bundle. Every field starts as null or false, and no
 * field is checked here.
 */
package unnamed;

import java.io.Serializable;

/**
 * A bill-to (receipt) address of the older screens.
 */
public class Address implements Serializable {

    private String id;
    private String userId;
    private String name;
    private String mobile;
    private String postalCode;
    private String location;
    private String detailedAddress;
    /**
     * The getter isDefault() and the setter setDefault follow the JavaBean boolean pattern, so
     * bean introspection names this property default, not isDefault.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
