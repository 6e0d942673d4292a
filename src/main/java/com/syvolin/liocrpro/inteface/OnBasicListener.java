/*
 * Callback contract that receives an operation's success flag and a message.
 */
package com.syvolin.liocrpro.inteface;

public interface OnBasicListener {
    void result(boolean success, String message);
}
