package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片：打开系统图片选择，把所选图片存为应用缓存目录下的JPEG文件，
 * 以结果码16返回，"pic"为文件路径；取消时返回RESULT_CANCELED
 */
public class PhotoEditActivity extends BaseActivity {
    private static final int MAX_SIZE = 1280;//保存图片的最大边长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = savePic(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (path == null) {
                ToastUtil.showToast(this, "图片读取失败");
            }
        }
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("pic", path);
            setResult(16, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    //解码所选图片（过大时缩小），压缩为JPEG存入缓存目录，返回文件路径
    private String savePic(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
