package unnamed;

import java.io.Serializable;

/**
 * What the older account screens send: the login name (the phone), the password, the SMS code,
 * and for the identity check the user's name and ID number. Passed back to the login form under
 * "USER_INFO".
 */
public class UserInfo implements Serializable {

    private String userId;
    private String userName;
    private String password;
    private String phone;
    private String verifyCode;
    private String device;
    private String realName;
    private String idNumber;

    public UserInfo() {
    }

    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.phone = userName;
        this.password = password;
    }

    public UserInfo(String phone, String password, String device, String verifyCode) {
        this(phone, password);
        this.device = device;
        this.verifyCode = verifyCode;
    }

    public UserInfo(String userId, String phone, String verifyCode, String realName, String idNumber) {
        this.userId = userId;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.realName = realName;
        this.idNumber = idNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDevice() {
        return device;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
