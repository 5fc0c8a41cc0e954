package com.privelio.mht.bean;

import java.io.File;

/**
 * One friend in the group member checklist: display name, IM user name, avatar file and whether
 * it is ticked.
 */
public class InfoBean {
    private String username;
    private String jmsgUsername;
    private File path;
    private boolean check;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJmsgUsername() {
        return jmsgUsername;
    }

    public void setJmsgUsername(String jmsgUsername) {
        this.jmsgUsername = jmsgUsername;
    }

    public File getPath() {
        return path;
    }

    public void setPath(File path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
