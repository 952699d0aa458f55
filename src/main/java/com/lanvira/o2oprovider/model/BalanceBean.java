package com.lanvira.o2oprovider.model;

/** The shop's balance, as text such as "1288.50". */
public class BalanceBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
