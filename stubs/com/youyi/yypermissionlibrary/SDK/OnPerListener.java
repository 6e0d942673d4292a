package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission callback (com.youyi permission SDK).
 */
public interface OnPerListener {
    void result(boolean bl, String msg);
}
