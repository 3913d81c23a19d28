/*
 * Adds a fixed gap before every list item except the first, on the left or on the top depending on
 * a flag.
 */
package com.taldevel.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean verticalOrientation =true;

    /**
     * @param space 间隔
     * @param verticalOrientation true 时在条目左侧留出间隔，false 时在条目顶部留出间隔
     */
  public VerticalDividerItemDecoration(int space, boolean verticalOrientation) {
        this.space = space;
        this.verticalOrientation=verticalOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so gaps appear only between items; with space 16, the second
        // item is shifted by 16 pixels.
        if(parent.getChildAdapterPosition(view)!=0){
            if(verticalOrientation){
                outRect.set(space, 0, 0, 0);
            }else  if(!verticalOrientation){
                outRect.set(0, space, 0, 0);
            }
        }
    }
}
