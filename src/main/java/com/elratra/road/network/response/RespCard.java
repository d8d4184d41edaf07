/*
 * Holds one bank card: id, account name, card number and open bank, all read-only Strings. The
 * number stays text, so leading zeros survive.
 */
package com.elratra.road.network.response;

public class RespCard {
    private String id;
    private String accountName;
    private String bankNo;
    private String openBank;

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getOpenBank() {
        return openBank;
    }
}
