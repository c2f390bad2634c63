package unnamed;

import java.io.Serializable;

/**
 * One option (plan) of a product of the older detail screen, as the detail reply's detailsList
 * gives it: the age range it covers, the base tariff and the premium, the renewal date, and whether
 * a flight number or an extra address is asked for.
 */
public class ProductOption implements Serializable {

    private String id;
    private String productId;
    private String optionTitle;
    private String beneficiaryTitle;
    private String content;
    private int rangeLeft;
    private int rangeRight;
    private String basicTariff;
    private int isDiscount;
    private int isFlight;
    private int overdueIs;
    private String renewDate;
    private int assuredPremium;
    private int assuredAmount;
    private int isTbbdAddress;

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setBeneficiaryTitle(String beneficiaryTitle) {
        this.beneficiaryTitle = beneficiaryTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRangeLeft(int rangeLeft) {
        this.rangeLeft = rangeLeft;
    }

    public void setRangeRight(int rangeRight) {
        this.rangeRight = rangeRight;
    }

    public void setBasicTariff(String basicTariff) {
        this.basicTariff = basicTariff;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    /** As a string, the way the next screens pass the flags on. */
    public String getIsFlight() {
        return String.valueOf(isFlight);
    }

    public void setIsFlight(int isFlight) {
        this.isFlight = isFlight;
    }

    public void setOverdueIs(int overdueIs) {
        this.overdueIs = overdueIs;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public int getAssuredPremium() {
        return assuredPremium;
    }

    public void setAssuredPremium(int assuredPremium) {
        this.assuredPremium = assuredPremium;
    }

    public void setAssuredAmount(int assuredAmount) {
        this.assuredAmount = assuredAmount;
    }

    public String getIsTbbdAddress() {
        return String.valueOf(isTbbdAddress);
    }

    public void setIsTbbdAddress(int isTbbdAddress) {
        this.isTbbdAddress = isTbbdAddress;
    }

    /** The option's id: the model the insured people screen asks the holder for. */
    public String getModelId() {
        return id;
    }

    /** The option's renewal date. */
    public String getDate() {
        return renewDate;
    }

    /** The ages the option covers, e.g. "18-60". */
    public String getApplicableGroup() {
        return rangeLeft + "-" + rangeRight;
    }

    /** The price before discount: the base tariff. */
    public String getListPrice() {
        return basicTariff;
    }

    /** The price paid: the premium, or the base tariff when the option has no discount. */
    public String getDiscountPrice() {
        return isDiscount == 1 ? String.valueOf(assuredPremium) : basicTariff;
    }

    /** The terms of the option (its content), shown by the terms screen. */
    public String getTerms() {
        return content;
    }
}
