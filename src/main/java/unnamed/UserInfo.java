/*
 * Serializable holder for one user's account data, plus a second group of fields for an
 * insurance's holder and insured person. Three constructors fill the subsets different screens
 * send: name and password, that plus device and SMS code, and the identity-check set of id, phone,
 * code, real name and ID number. Every field a constructor leaves out stays null until its setter
 * runs. All fields are Strings, so the object can be written out whole when passed between
 * screens.
 */
package unnamed;

import java.io.Serializable;

/**
 * What the older account screens send: the login name (the phone), the password, the SMS code,
 * and for the identity check the user's name and ID number. Passed back to the login form under
 * "USER_INFO".
 */
public class UserInfo implements Serializable {

    /**
     * Set only by the five-argument constructor or setUserId; null after the other constructors.
     */
    private String userId;
    private String userName;
    private String password;
    private String phone;
    private String verifyCode;
    /**
     * Has no setter, so only the four-argument constructor sets it.
     */
    private String device;
    /**
     * realName and idNumber have getters only, so they are fixed after the five-argument
     * constructor.
     */
    private String realName;
    private String idNumber;

    public UserInfo() {
    }

    /**
     * One value fills both userName and phone, so getPhone returns the login name without a
     * setPhone call.
     */
    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.phone = userName;
        this.password = password;
    }

    public UserInfo(String phone, String password, String device, String verifyCode) {
        // Chains to the two-argument form so userName and phone are filled the same way, then adds
        // device and verifyCode.
        this(phone, password);
        this.device = device;
        this.verifyCode = verifyCode;
    }

    /**
     * Does not chain to the other constructors: userName and password stay null, and phone is set
     * on its own.
     */
    public UserInfo(String userId, String phone, String verifyCode, String realName, String idNumber) {
        this.userId = userId;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.realName = realName;
        this.idNumber = idNumber;
    }

    /**
     * Null for objects built by the no-argument or five-argument constructor.
     */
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

    // part o20buy: the holder's and the insured's data of an insurance (InsuredPeopleActivity, InsuredInfoActivity)
    private String email;
    /**
     * No constructor touches this group; each field is written only through its setter and is null
     * until then.
     */
    private String holderAddress;
    private String productId;
    /**
     * Kept as text, not a boolean, so it holds whatever string the caller stores.
     */
    private String isFlight;
    private String isTbbdAddr;
    private String insuranceId;
    private String relation;
    /**
     * Separate from userName and realName; nothing here copies a value between the three.
     */
    private String name;
    private String certificateType;
    private String certificateNo;
    private String sex;
    /**
     * Dates are kept as text in whatever format the caller sets; nothing here parses or checks
     * them.
     */
    private String birthDate;
    /**
     * Separate from phone: setMobile leaves phone unchanged, and setPhone leaves mobile unchanged.
     */
    private String mobile;
    private String tabbr;
    private String flight;
    private String insuredAddress;
    private String startDate;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHolderAddress() {
        return holderAddress;
    }

    public void setHolderAddress(String holderAddress) {
        this.holderAddress = holderAddress;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIsFlight() {
        return isFlight;
    }

    public void setIsFlight(String isFlight) {
        this.isFlight = isFlight;
    }

    public String getIsTbbdAddr() {
        return isTbbdAddr;
    }

    public void setIsTbbdAddr(String isTbbdAddr) {
        this.isTbbdAddr = isTbbdAddr;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTabbr() {
        return tabbr;
    }

    public void setTabbr(String tabbr) {
        this.tabbr = tabbr;
    }

    public String getFlight() {
        return flight;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public String getInsuredAddress() {
        return insuredAddress;
    }

    public void setInsuredAddress(String insuredAddress) {
        this.insuredAddress = insuredAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
