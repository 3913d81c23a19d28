/*
 * Callback with no arguments, invoked when a retry is requested.
 */
package com.taldevel.MyInterfaces;

public interface OnRetryClickListeners {
    void onRetryClick();
}
