/*
 * Callbacks the share dialog fires for its three buttons.
 */
package com.taldevel.MyInterfaces;

public interface ShareDialogItemClickListner {
    void onShareClickListener();
    void openInFileManagerClickListener();
    void setWallPaperClickListener() throws Exception;
}
