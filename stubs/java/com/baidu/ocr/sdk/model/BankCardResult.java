// Stand-in for the Baidu OCR SDK's model.BankCardResult (not served): the number read from a bank card.
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
