// Stand-in for the MagicFilter library: its GL renderer and filter shaders are not rebuilt. Skin
// smoothing and whitening work on the pixels of the bitmap the display was given.
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.seu.magicfilter.display.MagicImageDisplay;

public class MagicSDK {
    private static final MagicSDK sInstance = new MagicSDK();

    private MagicImageDisplay mDisplay;
    private Bitmap mOriginal;
    private float mSmooth;
    private float mWhite;
    private MagicSDKListener mListener;

    public static MagicSDK getInstance() {
        return sInstance;
    }

    /** Called by MagicImageDisplay.setImageBitmap: a new image starts with neither effect. */
    public synchronized void setImageDisplay(MagicImageDisplay display, Bitmap bitmap) {
        mDisplay = display;
        mOriginal = bitmap;
        mSmooth = 0.f;
        mWhite = 1.f;
    }

    public void setMagicSDKListener(MagicSDKListener listener) {
        mListener = listener;
    }

    public void initMagicBeauty() {
        // Nothing to prepare: the effects need no GL context.
    }

    /** Strength 0 leaves the image as it is; 10 replaces it by its blur. */
    public synchronized void onStartSkinSmooth(float level) {
        mSmooth = level;
        update();
    }

    /** Level 1 leaves the image as it is; higher levels brighten more. */
    public synchronized void onStartWhiteSkin(float level) {
        mWhite = level;
        update();
    }

    // Both effects start again from the original, so each setting replaces its earlier value.
    // Callers hold the lock, so results reach the main thread in the order they were asked for.
    private void update() {
        int w = mOriginal.getWidth();
        int h = mOriginal.getHeight();
        int[] pixels = new int[w * h];
        mOriginal.getPixels(pixels, 0, w, 0, 0, w, h);
        if (mSmooth > 0.f) {
            smooth(pixels, w, h, Math.min(mSmooth, 10.f) / 10.f);
        }
        if (mWhite > 1.f) {
            whiten(pixels, mWhite);
        }
        final Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        final MagicImageDisplay display = mDisplay;
        final MagicSDKListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                display.showImage(result);
                listener.onEnd();
            }
        });
    }

    // Mixes each pixel with a box blur of it, the blur's radius scaled to the image.
    private static void smooth(int[] pixels, int w, int h, float amount) {
        int radius = Math.max(1, Math.min(w, h) / 40);
        int[] tmp = new int[pixels.length];
        int[] blur = new int[pixels.length];
        boxBlur(pixels, tmp, w, h, 1, w, radius);
        boxBlur(tmp, blur, h, w, w, 1, radius);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int b = blur[i];
            int r = mix((p >> 16) & 0xff, (b >> 16) & 0xff, amount);
            int g = mix((p >> 8) & 0xff, (b >> 8) & 0xff, amount);
            int bl = mix(p & 0xff, b & 0xff, amount);
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | bl;
        }
    }

    private static int mix(int a, int b, float amount) {
        return Math.round(a + (b - a) * amount);
    }

    // One pass of a box blur along lines of len pixels (step apart), count lines (stride apart).
    // Pixels past the ends repeat the end pixel.
    private static void boxBlur(int[] in, int[] out, int len, int count, int step, int stride, int radius) {
        int size = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int base = line * stride;
            int r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + clamp(k, len) * step];
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (in[base + i * step] & 0xff000000)
                        | (r / size << 16) | (g / size << 8) | b / size;
                int gone = in[base + clamp(i - radius, len) * step];
                int come = in[base + clamp(i + radius + 1, len) * step];
                r += ((come >> 16) & 0xff) - ((gone >> 16) & 0xff);
                g += ((come >> 8) & 0xff) - ((gone >> 8) & 0xff);
                b += (come & 0xff) - (gone & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }

    // The logarithmic whitening curve v' = log(v * (level - 1) + 1) / log(level), v in 0..1.
    private static void whiten(int[] pixels, float level) {
        int[] curve = new int[256];
        for (int v = 0; v < 256; v++) {
            curve[v] = (int) Math.round(255 * Math.log(v / 255.0 * (level - 1) + 1) / Math.log(level));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (curve[(p >> 16) & 0xff] << 16)
                    | (curve[(p >> 8) & 0xff] << 8) | curve[p & 0xff];
        }
    }

    public interface MagicSDKListener {
        void onEnd();
    }
}
