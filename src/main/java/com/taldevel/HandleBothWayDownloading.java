package com.taldevel;

import android.content.Context;

/**
 * Stores a Context from its constructor; startProccedure has an empty body.
 */
public class HandleBothWayDownloading {

    Context myContext = null;
    public HandleBothWayDownloading(Context con) {
        this.myContext = con;
    }

    void startProccedure(){


    }
}
