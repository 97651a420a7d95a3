/*
 * Holds the process-wide Application in a static field; exitApp hands teardown to ActivityStack
 * before it clears that field.
 */
package com.ralrato.parent;

import android.app.Application;
import android.content.Context;

public class AppHolder {

    public static Application application;

    public static void setApplication(Application application){
        AppHolder.application = application;
    }

    public static Application getApplication(){
        return application;
    }

    public static void exitApp(Context context){
        ActivityStack.getInstance().exitApp(context);
        application = null;
    }
}
