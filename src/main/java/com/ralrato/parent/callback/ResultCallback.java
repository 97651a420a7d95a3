/*
 * Result callback reporting success or failure with an int code and a message.
 */
package com.ralrato.parent.callback;

public interface ResultCallback {

    void onSuccess(int what,String msg);

    void onFailure(int what,String msg);

}
