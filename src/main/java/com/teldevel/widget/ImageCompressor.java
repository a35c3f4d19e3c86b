package com.teldevel.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picked image down and writes a JPEG copy beside it.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 720;

    /**
     * Returns the path of the compressed copy, or the given path when the image can't be read or
     * written.
     */
    public static String compress(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File source = new File(path);
        File target = new File(source.getParentFile(), "compressed_" + source.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
