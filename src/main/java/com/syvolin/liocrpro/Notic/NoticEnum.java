/*
 * Lists the app's notifications, each pairing a display name with the integer id used to post and
 * cancel it; CutNotic is the only entry, with id 6001.
 */
package com.syvolin.liocrpro.Notic;

public enum NoticEnum {
    CutNotic("通知栏截图", 6001);


    private String name;
    private int noticID;

    NoticEnum(String name, int noticID) {
        this.name = name;
        this.noticID = noticID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
