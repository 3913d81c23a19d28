/*
 * Keeps a static reference to the running Application, set in onCreate; getTdsApplcationInstace
 * returns null until then.
 */
package com.taldevel;

import android.app.Application;

public class IMDApllication extends Application {



    private static  IMDApllication imdApllication ;


    public static IMDApllication getTdsApplcationInstace(){

        return imdApllication;

    }
    @Override
    public void onCreate() {
        super.onCreate();
         imdApllication = this;
    }
}
