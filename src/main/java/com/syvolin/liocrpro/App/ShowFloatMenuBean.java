package com.syvolin.liocrpro.App;

/**
 * Event: show (true) or remove (false) the floating menu.
 */
public class ShowFloatMenuBean {
    private final boolean show;

    public ShowFloatMenuBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
