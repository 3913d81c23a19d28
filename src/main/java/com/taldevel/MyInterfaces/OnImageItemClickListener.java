package com.taldevel.MyInterfaces;

public interface OnImageItemClickListener {
    /**
     * Receives the clicked item's adapter position and a flag string.
     */
    void onImageItemClickListener(int postion,String flag);
}
