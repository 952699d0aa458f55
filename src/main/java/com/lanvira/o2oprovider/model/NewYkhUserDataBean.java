/*
 * Holds balance and shareMoney as strings and inviteCount, collection and friends as ints. The
 * accessors apply no checks: unset strings are null and unset counts are 0. The money values stay
 * text, so any arithmetic on them needs parsing first.
 */
package com.lanvira.o2oprovider.model;

public class NewYkhUserDataBean {

    private String balance;
    private int inviteCount;
    private int collection;
    private String shareMoney;
    private int friends;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }
}
