/*
 * Draws a blur-masked paint over the whole layout, beneath its children, once blurring is on.
 * onDraw keeps the last canvas it was given and fills it with mBlurPaint when that is set;
 * makeItBlur creates the paint and invalidates the view so that another draw pass applies it.
 */
package com.taldevel;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Layout that paints a blur mask over its background on each draw pass once makeItBlur has been
 * called after its first one.
 */
public class myBlurLayout extends RelativeLayout {

    private Canvas mCanvas;
    private Paint mBlurPaint;

    public myBlurLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run so that the blur
        // gets drawn.
        setWillNotDraw(false);
        Log.e("test", "onDrconstrucoraw");

    }

    public myBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        Log.e("test", "onDrconstrucoraw");

    }

    public myBlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        Log.e("test", "onDrconstrucoraw");

    }

    public myBlurLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        Log.e("test", "onDrconstrucoraw");

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // makeItBlur uses this only as a sign that a draw pass has happened; nothing draws to the
        // stored canvas later.
        mCanvas = canvas;
        if (mBlurPaint != null) {
            // drawPaint fills the whole clip, and children are drawn after onDraw, so they stay on
            // top.
            canvas.drawPaint(mBlurPaint);
        }

    }



    public void makeItBlur(){
        if (mCanvas == null){
            Log.e("test", "test canvaas is null return");
            return;
        }
        Paint p = new Paint();
        // The radius is 8 pixels, and NORMAL blurs both inside and outside the shape's edge.
        BlurMaskFilter imageBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        p.setMaskFilter(imageBlur);
        mBlurPaint = p;
        invalidate();

    }
}
