/*
 * Downloads an image asynchronously, shrinks it, blurs it and shows it in an ImageView. The
 * request is enqueued on one shared OkHttp client, and its callback runs on a worker thread. That
 * callback decodes the bytes and runs scaleDown then blur; only setImageBitmap is posted to the
 * main looper. blur runs boxPass over an int pixel array, once along rows and once along columns.
 * A null view or url returns at once, and later failures are logged and leave the view untouched.
 */
package com.example.cbw.tangcoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 下载图片，缩小scale倍后做半径radius（最大25）的模糊，再显示到view上
     */
    public static void gaoImage(final ImageView view, String url, Context context, final int radius, final int scale) {
        if (view == null || url == null) {
            return;
        }
        // Bound to the main looper because onResponse runs on a background thread and views must
        // be updated on the main one.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "gaoImage failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "gaoImage http " + response.code());
                        return;
                    }
                    byte[] data = body.bytes();
                    Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (src == null) {
                        Log.e(TAG, "gaoImage not a picture");
                        return;
                    }
                    // Radius is capped at 25; e.g. radius 40 and scale 4 on an 800x600 picture
                    // blur a 200x150 copy at radius 25.
                    final Bitmap result = blur(scaleDown(src, scale), Math.min(radius, 25));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(result);
                        }
                    });
                } catch (Throwable e) {
                    Log.e(TAG, "gaoImage failed", e);
                } finally {
                    // Closed in finally so the connection is released on every path, early returns
                    // included.
                    response.close();
                }
            }
        });
    }

    //缩小图片，但宽度不小于16像素（原图更小时保持原宽）
    private static Bitmap scaleDown(Bitmap src, int scale) {
        if (scale <= 1) {
            return src;
        }
        // Width 100 with scale 10 gives max(10, 16) = 16; width 10 gives max(1, 10) = 10, the
        // original width.
        int w = Math.max(src.getWidth() / scale, Math.min(src.getWidth(), 16));
        int h = Math.max(1, Math.round((float) w * src.getHeight() / src.getWidth()));
        return Bitmap.createScaledBitmap(src, w, h, true);
    }

    //横竖各做一次盒式模糊
    private static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        if (radius > 0) {
            // Rows go first (step 1, lines w apart), then columns, by swapping the lengths and the
            // two steps.
            boxPass(pix, w, h, radius, 1, w);
            boxPass(pix, h, w, radius, w, 1);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    //len: 每条线的像素数, lines: 线条数, step: 线内相邻像素的下标差, lineStep: 相邻线起点的下标差
    private static void boxPass(int[] pix, int len, int lines, int r, int step, int lineStep) {
        int[] out = new int[len];
        // The window always holds 2r+1 samples, with edge pixels repeated by clamp, so each sum
        // divided by div is the mean.
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = pix[base + clamp(i, len) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[i] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slide the window: drop the sample at i-r and add the one at i+r+1, so each pixel
                // costs the same whatever the radius.
                int cOut = pix[base + clamp(i - r, len) * step];
                int cIn = pix[base + clamp(i + r + 1, len) * step];
                sa += (cIn >>> 24) - (cOut >>> 24);
                sr += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                sg += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                sb += (cIn & 0xff) - (cOut & 0xff);
            }
            // Results are written back only after the whole line, because the running sums still
            // read the line's original values.
            for (int i = 0; i < len; i++) {
                pix[base + i * step] = out[i];
            }
        }
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }
}
