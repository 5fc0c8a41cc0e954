package com.privelio.mht.bean;

/**
 * One phone contact: name, number, its index letter and whether it is already a friend.
 */
public class PhoneDate {
    private String name;
    private String telPhone;
    private String sortLetters;
    private boolean add;

    public PhoneDate(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
