/*
 * Wraps an account balance, kept as the String it arrives as.
 */
package com.elratra.road.network.response;

public class RespAccount {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
