package com.taldevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

public class MyBlurImageView extends AppCompatImageView {

    int blurRadius = 10;
    private Paint debug;
    private RectF rimRect;
    BlurMaskFilter blurMaskFilter;
    Canvas canvas;
    int[] colors = {Color.CYAN, Color.BLACK, Color.BLUE, Color.GREEN, Color.YELLOW};
    private Bitmap bitmap;


    public MyBlurImageView(Context context) {
        super(context);
        initDrawingTools();
    }

    public MyBlurImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawingTools();
    }

    public MyBlurImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawingTools();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The canvas is kept so drawLive can tell that the view has been drawn.
        this.canvas = canvas;

        //note: we keep it square
        float radius = getWidth() / 2f;

        // scale all drawing operations by half the view width
        this.canvas.save();
        // Moving to the centre and scaling by half the width maps the rect (-1,-1)-(1,1) to a
        // circle as wide as the view. For width 200 the oval spans 0..200.
        this.canvas.translate(radius, radius);
        this.canvas.scale(radius, radius);
        drawCircle(this.canvas);
        this.canvas.restore();

    }

    private void drawCircle(Canvas canvas) {
        canvas.save();
        canvas.drawOval(rimRect, debug);
        canvas.restore();
    }

    private void initDrawingTools() {

        rimRect = new RectF(-1f, -1f, 1f, 1f);
        blurRadius = 5*2;
// the outer rim
        debug = new Paint();
        debug.setAntiAlias(true);
        blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER);
        debug.setMaskFilter(blurMaskFilter);
        debug.setColor(Color.WHITE);



    }

    public void drawLive() {

        // Calling drawLive before the first onDraw only logs and returns.
        if (canvas==null) {
            Log.e("test", "canvas is null");
            return;
        }

          // The radius grows by 5 on each call, with no upper limit.
          blurRadius = blurRadius+5;
            final int random = new Random().nextInt(colors.length);
            int color = colors[random];


            // the outer rim
            blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER);
            debug.setMaskFilter(blurMaskFilter);

            debug.setColor(color);

            // onDraw draws the oval again with the new paint.
            invalidate();



    }

}
