/*
 * Applies a 3x3 convolution kernel to a bitmap. A ConvolutionMatrix holds the weights plus a
 * Factor divisor and an Offset, and setAll or applyConfig fill the weights. computeConvolution3x3
 * then slides over every full 3x3 window of the source. For each window it weights each colour
 * channel, scales and clamps it, and writes the value to the window's centre pixel in a new
 * bitmap.
 */
package com.taldevel;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
    /**
     * The loops in setAll, applyConfig and computeConvolution3x3 always run to SIZE, whatever size
     * the constructor received, so the matrix must be built with size 3 or more.
     */
    public static final int SIZE = 3;

    public double[][] Matrix;
    /**
     * Each weighted channel sum is divided by Factor and then Offset is added, both defaulting to
     * 1.
     */
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < SIZE; ++x) {
            for (int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = value;
            }
        }
    }

    /**
     * config must be at least 3x3; only its top-left 3x3 block is copied.
     */
    public void applyConfig(double[][] config) {
        for(int x = 0; x < SIZE; ++x) {
            for(int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    /**
     * The outermost rows and columns of the result are never written, so they keep the values of
     * the freshly created bitmap. A source narrower or shorter than 3 pixels yields an untouched
     * bitmap.
     */
    public  static Bitmap  computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());

        int A, R, G, B;
        int sumR, sumG, sumB;

        int[][] pixels = new int[SIZE][SIZE];

        for (int y = 0; y < height - 2; ++y) {
            for (int x = 0; x < width - 2; ++x) {

                // get pixel matrix
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        // pixels[i][j] is the pixel at column x+i and row y+j, so the first index
                        // runs horizontally, and the matrix weights are indexed the same way.
                        pixels[i][j] = src.getPixel(x + i, y + j);
                    }
                }

                // get alpha of center pixel
                A = Color.alpha(pixels[1][1]);

                // init color sum
                sumR = sumG = sumB = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        // The compound assignment narrows the running double sum back to int after
                        // each addition, so fractions are dropped step by step. Starting from 0,
                        // weight 0.5 on red 255 leaves sumR at 127.
                        sumR += (Color.red(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumG += (Color.green(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumB += (Color.blue(pixels[i][j]) * matrix.Matrix[i][j]);
                    }
                }

                // get final Red
                R = (int)(sumR / matrix.Factor + matrix.Offset);
                // Negative or large weights can push a channel outside 0..255, so it is clamped. A
                // sum of 1000 with Factor 1 and Offset 1 gives 1001, stored as 255.
                if (R < 0) { R = 0; }
                else if (R > 255) { R = 255; }

                // get final Green
                G = (int)(sumG / matrix.Factor + matrix.Offset);
                if (G < 0) { G = 0; }
                else if (G > 255) { G = 255; }

                // get final Blue
                B = (int)(sumB / matrix.Factor + matrix.Offset);
                if (B < 0) { B = 0; }
                else if (B > 255) { B = 255; }

                // apply new pixel
                result.setPixel(x + 1, y + 1, Color.argb(A, R, G, B));
            }
        }

        // final image
        return result;
    }

}
