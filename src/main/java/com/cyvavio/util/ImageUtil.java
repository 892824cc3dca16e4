/*
 * Displays images through the shared Universal Image Loader singleton and adds small bitmap and
 * touch helpers. Each load method pairs a URL with one of the static DisplayImageOptions presets
 * below. These presets decide the placeholder, decode config, scaling, rounding and which caches
 * are used. changeLight and the press-feedback touch listener darken and restore an ImageView with
 * a color filter. ImageLoader must be initialized before any load method runs.
 */
package com.cyvavio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvavio.R;

public class ImageUtil {


    /**
     * 加载头像的图片
     */
    public static void loadHeaderImage(ImageView img, String url, Context context) {
        // The image is stretched to the view's size and drawn with a 90 px corner radius. That
        // makes a circle only when the image is about 180 px square; larger images just get
        // rounded corners.
        ImageLoader.getInstance().displayImage(url, img, headerOptions);
    }

    public static void loadDefaultParamImage(ImageView img, String url, Context context) {
        // Passes no options, so the loader's configured default display options apply and no
        // placeholder is set here.
        ImageLoader.getInstance().displayImage(url, img);
    }

    /**
     * 加载普通图片
     */
    public static void loadSimpleImage(ImageView img, String url, Context context) {
        ImageLoader.getInstance().displayImage(url, img, defaultOptions);
    }

    /**
     * 加载列表的用户图片
     */
    public static void loadListUserImage(ImageView img, String url, Context context) {
        ImageLoader.getInstance().displayImage(url, img, defaultOptions);
    }

    /**
     * 加载详情图片（不缓存到内存）
     */
    public static void loadDetailsImage(ImageView img, String url, Context context) {
        // noMCacheOptions keeps decoded bitmaps out of the memory cache but writes downloads to
        // disk. It sets no placeholder, so the view keeps its old content while loading.
        ImageLoader.getInstance().displayImage(url, img, noMCacheOptions);
    }

    //加载引导屏
    public static void loadGuid(ImageView img, String url) {
        // guideOptions enables neither cache, so each call loads the image again from its source.
        ImageLoader.getInstance().displayImage(url, img, guideOptions);
    }

    /**
     * 加载列表图片
     */
    public static void loadListImage2(ImageView img, String url, Context context) {
        ImageLoader.getInstance().displayImage(url, img, defaultOptions);
    }

    public static void loadListImageLow(ImageView img, String url, Context context) {
        // lowOptions decodes as ARGB_4444, which uses 2 bytes per pixel instead of 4. This halves
        // bitmap memory at the cost of color depth.
        ImageLoader.getInstance().displayImage(url, img, lowOptions);
    }

    public static void loadListImage3(ImageView img, String url, Context context) {
        ImageLoader.getInstance().displayImage(url, img, defaultOptions);
    }

    public static void loadImageByFilePath(ImageView img, String path, Context context) {
        ImageLoader.getInstance().displayImage("file://" + path, img, noMCacheOptions);
    }


    /**
     * 改变亮度：用 ColorMatrix 给 R、G、B 三个通道加上 level 偏移，level<0 时变暗。
     */
    public static void changeLight(ImageView imageView, int level) {
        // Each of the first three rows adds level to one channel on the 0–255 scale, while alpha
        // passes through unchanged. Level -30 turns a red value of 200 into 170, and results are
        // clamped to 0–255.
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]
                {
                        1, 0, 0, 0, level,
                        0, 1, 0, 0, level,
                        0, 0, 1, 0, level,
                        0, 0, 0, 1, 0
                });
        // Replaces any color filter already on the view, so level 0 restores the original look by
        // applying the identity matrix.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /********************************************* 各种options **************************************************/

    public static DisplayImageOptions lowOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.common_divider_color)                                             // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.color.common_divider_color)                                           // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.color.common_divider_color)                                               // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .cacheInMemory(true)                          // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                                // 设置下载的图片是否缓存在SD卡中
            .build();

    /**
     * considerExifParams makes the loader apply EXIF orientation when decoding, so camera photos
     * show upright.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.common_divider_color)                                             // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.color.common_divider_color)                                           // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.color.common_divider_color)                                               // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_8888)                                             //设置图片的解码类型
            .cacheInMemory(true)                          // 设置下载的图片是否缓存在内存中
            .considerExifParams(true)
            .cacheOnDisk(true)                                // 设置下载的图片是否缓存在SD卡中
            .build();

    public static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.common_divider_color)                                             // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.color.common_divider_color)                                           // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.color.common_divider_color)                                               // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_8888)                                             //设置图片的解码类型
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .displayer(new RoundedBitmapDisplayer(90))                                   //是否显示圆角
            .cacheInMemory(true)                          // 设置下载的图片是否缓存在内存中
            .considerExifParams(true)
            .cacheOnDisk(true)                                // 设置下载的图片是否缓存在SD卡中
            .build();


    /**
     * Uses the person_default image as placeholder while loading, for an empty URI and on failure,
     * instead of the divider color the other presets use.
     */
    public static DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.person_default)                                             // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.person_default)                                           // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.person_default)                                               // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_8888)                                             //设置图片的解码类型
            .cacheInMemory(true)                          // 设置下载的图片是否缓存在内存中
            .considerExifParams(true)
            .cacheOnDisk(true)                                // 设置下载的图片是否缓存在SD卡中
            .build();

    public static DisplayImageOptions noMCacheOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions guideOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @SuppressLint("ClickableViewAccessibility")
    public static View.OnTouchListener onTouchLightListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast assumes the listener is attached only to ImageViews; any other view throws
            // ClassCastException.
            ImageView view = (ImageView) v;
            boolean consumed = false;
            // Returning false on ACTION_DOWN passes the event on, so the view itself must consume
            // it (for example, by being clickable). Otherwise the later ACTION_UP never reaches
            // this listener, and the image stays dark. Other actions such as ACTION_MOVE return
            // true, so the view's own touch handling never sees them.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeLight(view, PRESSED_LIGHT);
                    consumed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    changeLight(view, ORIGINAL_LIGHT);
                    consumed = false;
                    break;
                // A cancelled gesture, such as a parent taking over to scroll, restores the light
                // too, so the image is not left dark.
                case MotionEvent.ACTION_CANCEL:
                    changeLight(view, ORIGINAL_LIGHT);
                    break;
                default:
                    consumed = true;
                    break;
            }
            return consumed;
        }
    };

    /**
     * These are read only when a touch happens, after class initialization, so declaring them
     * below the listener does not make it see 0.
     */
    private static int PRESSED_LIGHT = -30;
    private static int ORIGINAL_LIGHT = 0;


    /**
     * Draws onto a new 256x256 ARGB_8888 bitmap. First the original goes at the top-left, cropped
     * if it is bigger. Then a filled blue circle of radius 64 is drawn at the center, followed by
     * strDraw in blue 15 px text with its baseline at (10, 10). The original bitmap is not
     * changed.
     */
    public static Bitmap addPoint(Bitmap original, String strDraw) {
        Bitmap newBitmap = null;
        float textSize = 15;
        newBitmap = Bitmap.createBitmap(256,
                256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLUE);

        canvas.drawBitmap(original, 0, 0, paint);
        canvas.drawCircle(128, 128, 64, paint);
        canvas.drawText(strDraw, 10, 10, paint);

        canvas.save();
        return newBitmap;
    }


    public static String getSystemPhotoPath() {
        // Builds the camera folder path on primary external storage without checking that the
        // folder exists or that storage is mounted.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    }

    /**
     * 加载用户头像
     */
    public static void loadUserPhotoImage(ImageView img, String url, Context context) {
        ImageLoader.getInstance().displayImage(url, img, userOptions);
    }
}
