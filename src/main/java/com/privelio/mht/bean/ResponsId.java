package com.privelio.mht.bean;

/**
 * The user id found for a phone number; level "0" means the user has no store.
 */
public class ResponsId {
    private int id;
    private String level;

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }
}
