// Stand-in for the Baidu OCR SDK's model.IDCardResult (not served): the fields read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private int direction;
    private Word name;
    private Word idNumber;
    private Word expiryDate;

    public int getDirection() {
        return direction;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
