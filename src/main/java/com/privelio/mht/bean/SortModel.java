package com.privelio.mht.bean;

import java.io.File;

/**
 * One friend in the friend list: display name, IM user name (aliaName), avatar file and index
 * letter.
 */
public class SortModel {
    private String name;
    private String aliaName;
    private File image;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliaName() {
        return aliaName;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
