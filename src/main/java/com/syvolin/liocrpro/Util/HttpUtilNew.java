package com.syvolin.liocrpro.Util;

import com.syvolin.liocrpro.AD.MyApp;

/**
 * Stand-in for the maker's registration server: nothing is sent; the registration is logged and
 * recorded as done.
 */
public class HttpUtilNew {

    private static final HttpUtilNew ourInstance = new HttpUtilNew();

    public static HttpUtilNew getInstance() {
        return ourInstance;
    }

    private HttpUtilNew() {
    }

    public void regist() {
        LogUtil.d("HttpUtilNew", "regist " + PhoneUtil.getBrand() + " " + PhoneUtil.getModel());
        DataUtil.setUserRetist(MyApp.getContext(), true);
    }
}
