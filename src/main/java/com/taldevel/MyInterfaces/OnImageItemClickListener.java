package com.taldevel.MyInterfaces;

public interface OnImageItemClickListener {
    /**
     * Receives the clicked item's adapter position and the path of its saved image.
     */
    void onImageItemClickListener(int position,String imagePath);
}
