/*
 * Calls the app's helpers and custom views directly rather than through a screen. The tests cover
 * the number stepping in MyStringUtils and a 3x3 convolution traced by hand. They check when the
 * two blur views paint, using CountingCanvas to record draws without rendering them. They also
 * cover the spacing that VerticalDividerItemDecoration adds in a real RecyclerView layout,
 * trimCache on the cache directory, and the application accessor.
 */
package com.taldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldevel.Fragments.SequenceDownloadFragment;
import com.taldevel.widgets.VerticalDividerItemDecoration;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's public helpers and custom views, called as their callers call them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numberedNamesStepUpAndDownKeepingTheirWidth() {
        // A zero-padded number keeps its width when stepped, as in 009 to 010, and grows only when
        // it must, as in 999 to 1000.
        assertEquals("img_010.png", MyStringUtils.giveIncrementedStringWhencomplexPatter("img_009.png"));
        assertEquals("12_0046.jpg", MyStringUtils.giveIncrementedStringWhencomplexPatter("12_0045.jpg"));
        assertEquals("1000", MyStringUtils.giveIncrementedStringWhencomplexPatter("999"));
        // A name without digits gives the empty string.
        assertEquals("", MyStringUtils.giveIncrementedStringWhencomplexPatter("image.jpg"));
        // The digit group that changes is 0045 in 12_0045.jpg but 2 in photo2_2019, so it is not
        // always the last group.
        assertEquals("photo3_2019", MyStringUtils.giveIncrementedStringWhencomplexPatter("photo2_2019"));
        assertEquals("004", MyStringUtils.giveDecrementedStringName("005"));
        assertEquals("photo1_2019", MyStringUtils.giveDecrementedStringName("photo2_2019"));
        // Stepping 0 down gives the empty string, as does a name with no number.
        assertEquals("", MyStringUtils.giveDecrementedStringName("0"));
        assertEquals("", MyStringUtils.giveDecrementedStringName("none"));
    }

    @Test
    public void convolutionWeighsEachNeighbourhoodAndLeavesTheBorder() {
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) {
                // Each pixel gets red 10x + 40y, green 5, blue 250 and alpha 200, so every
                // neighbour has a different red.
                source.setPixel(x, y, Color.argb(200, 10 * x + 40 * y, 5, 250));
            }
        }
        ConvolutionMatrix matrix = new ConvolutionMatrix(3);
        matrix.setAll(0);
        // Only two weights are set: 2 on the pixel two columns right of the window's corner, and 1
        // on the centre.
        matrix.Matrix[2][0] = 2;
        matrix.Matrix[1][1] = 1;
        matrix.Factor = 2;

        // For the pixel at (1, 1), green is (2*5 + 5) / 2 + 1 = 8 with integer division, and blue
        // is (2*250 + 250) / 2 + 1 = 376, clamped to 255; alpha 200 is kept.
        Bitmap result = ConvolutionMatrix.computeConvolution3x3(source, matrix);

        // (x+1, y+1) weighs column x+i, row y+j by Matrix[i][j], divides by Factor, adds Offset 1.
        assertEquals(Color.argb(200, (2 * 20 + 50) / 2 + 1, 8, 255), result.getPixel(1, 1));
        // Red here is 2 * 30 from (3, 0) plus 60 at the centre (2, 1), halved and plus 1, giving
        // 61.
        assertEquals(Color.argb(200, (2 * 30 + 60) / 2 + 1, 8, 255), result.getPixel(2, 1));
        // Edge pixels have no full neighbourhood and stay 0, which is fully transparent.
        assertEquals(0, result.getPixel(0, 0));
        assertEquals(0, result.getPixel(3, 2));
    }

    /** Counts what is painted on it, and keeps where the last oval lands. */
    private static class CountingCanvas extends Canvas {
        /**
         * Counts drawOval and drawPaint calls; other drawing goes unrecorded.
         */
        int painted;
        final RectF oval = new RectF();
        /**
         * Collects translate and scale calls in the order the canvas would apply them, so drawOval
         * can map its rectangle into bitmap coordinates.
         */
        final Matrix moved = new Matrix();

        CountingCanvas() {
            // A real bitmap backs the canvas so that the methods not overridden still have
            // somewhere to draw.
            super(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void translate(float dx, float dy) {
            // Super is never called, so the canvas itself never moves; the shift is only recorded.
            moved.preTranslate(dx, dy);
        }

        @Override
        public void scale(float sx, float sy) {
            moved.preScale(sx, sy);
        }

        @Override
        public void drawOval(RectF oval, Paint paint) {
            painted++;
            // Writes into the field, which the parameter of the same name hides.
            moved.mapRect(this.oval, oval);
        }

        @Override
        public void drawPaint(Paint paint) {
            painted++;
        }
    }

    @Test
    public void blurViewsRedrawOnlyOnceDrawnAndKeepTheCircleInside() {
        MyBlurImageView image = new MyBlurImageView(context);
        myBlurLayout layout = new myBlurLayout(context);
        image.drawLive();
        layout.makeItBlur();
        for (View view : new View[]{image, layout}) {
            // Both views get 50 by 50 bounds before any draw.
            view.layout(0, 0, 50, 50);
        }

        CountingCanvas imageCanvas = new CountingCanvas();
        image.draw(imageCanvas);
        // The circle is drawn within the view's full 50 by 50 square.
        assertEquals(new RectF(0, 0, 50, 50), imageCanvas.oval);
        image.drawLive();
        // A new draw pass is asked for; the finished one is left alone.
        assertTrue(image.isDirty());
        assertEquals(1, imageCanvas.painted);

        CountingCanvas layoutCanvas = new CountingCanvas();
        layout.draw(layoutCanvas);
        // The first draw paints nothing, even though makeItBlur was called before layout; only the
        // call after that draw makes the next draw paint once.
        assertEquals(0, layoutCanvas.painted);
        layout.makeItBlur();
        assertTrue(layout.isDirty());
        layout.draw(layoutCanvas);
        assertEquals(1, layoutCanvas.painted);
    }

    private static int[] firstTwoOffsets(boolean verticalOrientation) {
        // Builds a 100 by 100 list holding two rows of 100 by 10 with a decoration of spacing 7,
        // and returns the left and top decoration of each row.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layoutManager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new VerticalDividerItemDecoration(7, verticalOrientation));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Measuring and laying out creates the row views; without this, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        return new int[]{layoutManager.getLeftDecorationWidth(first), layoutManager.getTopDecorationHeight(first),
                layoutManager.getLeftDecorationWidth(second), layoutManager.getTopDecorationHeight(second)};
    }

    @Test
    public void dividerSpacesEveryItemButTheFirst() {
        // With true the second row is pushed 7 to the right, and with false 7 down; the first row
        // gets nothing in either case.
        assertEquals("[0, 0, 7, 0]", Arrays.toString(firstTwoOffsets(true)));
        assertEquals("[0, 0, 0, 7]", Arrays.toString(firstTwoOffsets(false)));
    }

    @Test
    public void trimCacheEmptiesTheCacheFolder() throws Exception {
        File cache = context.getCacheDir();
        new File(cache, "nested").mkdirs();
        // createNewFile returns false if the file already exists, so this assertion also checks
        // that the setup really created it.
        assertTrue(new File(cache, "nested/file.tmp").createNewFile());
        new File(cache, "top.tmp").createNewFile();

        // Files and folders inside the cache directory are removed, nested ones included.
        SequenceDownloadFragment.trimCache(context);

        assertFalse(new File(cache, "nested/file.tmp").exists());
        assertFalse(new File(cache, "nested").exists());
        assertFalse(new File(cache, "top.tmp").exists());
    }

    @Test
    public void applicationInstanceIsTheRunningApplication() {
        // The static accessor hands back the very application that Robolectric created for the
        // test.
        assertSame(RuntimeEnvironment.getApplication(), IMDApllication.getTdsApplcationInstace());
    }
}
