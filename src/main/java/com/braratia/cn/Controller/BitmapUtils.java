/*
 * Helpers for loading, orienting, saving and serialising images. decodeSampledBitmap reads only
 * the image bounds first, asks calculateInSampleSize for a downscale factor, then decodes the
 * pixels at that factor. readExifRotation and rotateBitmap can then turn the result upright.
 * saveBitmapToGallery and bitmapToBytes take a finished Bitmap to the media store or to JPEG
 * bytes.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
    /**
     * Returns 1 when the image already fits. Otherwise it returns the smaller of the rounded
     * height and width ratios, so neither side drops much below the request. Example: a 4000x3000
     * image against 1000x1000 gives ratios 3 and 4, so the factor is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other tag value, including
     * mirrored ones, gives 0, as do a missing tag and a file that cannot be read.
     */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int angle = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            return angle;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds a new Bitmap rotated by the given degrees with filtering on and leaves the original
     * as it is. For 90 or 270 degrees the result's width and height are swapped.
     */
    public static Bitmap rotateBitmap(Bitmap original, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(rotateDegree);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }


    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth,
                                             int reqHeight) {
        File f;
        InputStream inputStream;
        URL url;
        Bitmap bit = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header. It fills outWidth and outHeight without
        // allocating pixels, which is what calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        f = new File(imagePath);
        // A path that does not exist returns null. Errors thrown before the real decode are
        // printed and also leave null.
        if (f.exists() == true) {
            try {
                url = f.toURL();
                inputStream = url.openStream();
                BitmapFactory.decodeStream(inputStream, null, options);
                options.inSampleSize = calculateInSampleSize(options, reqWidth,
                        reqHeight);
                // This must be reset before the second pass, or decodeFile would again fill only
                // the bounds and return no bitmap.
                options.inJustDecodeBounds = false;
                bit = BitmapFactory.decodeFile(imagePath, options);
                inputStream.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bit;
    }

    /**
     * Inserts the bitmap into the system image store under a fixed title and description and
     * returns whatever insertImage gives. If it throws, the error is reported and an empty string
     * is returned.
     */
    public static String saveBitmapToGallery(Context context,
                                             Bitmap bitmapSource) {
        String path = "";
        try {
            path = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), bitmapSource, "BraraTiaTitle",
                    "BraraTiaPicture");
        } catch (Exception e) {
            ExceptionReporter.reportException("ArticalDetailActivity insertImageToSystem 异常:"
                    + e.toString(), context);
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Compresses to JPEG at quality 100. A null bitmap returns null without creating a stream.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Reading the bytes after close works because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                bytes = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                    baos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
