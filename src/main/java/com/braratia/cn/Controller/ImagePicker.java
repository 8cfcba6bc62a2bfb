/*
 * From the Activity passed in, launches either the camera, which saves its shot to a new
 * timestamped .jpg, or the gallery picker. Results return to that Activity's onActivityResult with
 * request code 119 for the camera and 136 for the gallery. photoFile holds the current capture's
 * path until it is deleted.
 */
package com.braratia.cn.Controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class ImagePicker {

    private Context context;
    private Activity activity;
    private File photoFile;

    /**
     * The context must be an Activity; anything else fails this cast.
     */
    public ImagePicker(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    public File getPhotoFile() {

        return photoFile;
    }

    public void takePhoto() {
        // Removes the previous capture first, so at most one pending photo file is kept.
        deletePhotoFile();
        photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "gotye.data" + File.separator + System.currentTimeMillis() + ".jpg");
        photoFile.getParentFile().mkdirs();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri u;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            u = FileProvider.getUriForFile(context.getApplicationContext(), "com.braratia.cn.Controller.GenericFileProvider", photoFile);
        } else {
            u = Uri.fromFile(photoFile);
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, u);
        activity.startActivityForResult(i, 119);
    }

    public void deletePhotoFile() {
        if (photoFile != null) {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            // The scan broadcast lets the media store drop its entry for the deleted file.
            // Clearing the field makes a second call do nothing.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            localIntent.setData(Uri.fromFile(photoFile));
            context.sendBroadcast(localIntent);
            photoFile = null;
        }
    }

    public void pickImage() {
        try {
            Intent getImageByalbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getImageByalbum.setType("image/jpg");
            activity.startActivityForResult(getImageByalbum, 136);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "不存在图片", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, "不存在图片2", Toast.LENGTH_LONG).show();
        }
    }
}
