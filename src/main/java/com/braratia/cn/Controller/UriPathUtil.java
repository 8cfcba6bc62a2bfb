package com.braratia.cn.Controller;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class UriPathUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme().equals("content")) {
            return getDocumentPath(context, uri);
        }
        if (uri.getScheme().equals("file")) {
            return getFilePath(context, uri);
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        String fromFile;
        String str2 = "";
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (query != null && query.moveToFirst()) {
                fromFile = query.getString(query.getColumnIndexOrThrow("_data"));
                LogUtil.logDebug("UriUtil result====", fromFile);
                if (query != null) {
                    query.close();
                }
                return fromFile;
            }
            if (query != null) {
                query.close();
            }
            return str2;
        } catch (Exception e) {
            e.printStackTrace();
            fromFile = str2;
            LogUtil.logDebug("UriUtil getDataColumn 异常:", e.toString());
            if (query != null) {
                query.close();
            }
            return fromFile;
        } catch (Throwable th) {
            if (query != null) {
                query.close();
            }
            throw th;
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    @TargetApi(19)
    private static String getDocumentPath(Context context, Uri uri) {
        String documentId;
        String[] split;
        Uri uri2 = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                documentId = DocumentsContract.getDocumentId(uri);
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                split = DocumentsContract.getDocumentId(uri).split(":");
                String str2 = split[0];
                if ("image".equals(str2)) {
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(str2)) {
                    uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(str2)) {
                    uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, uri2, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                documentId = uri.toString().replace("file://", "");
                if (!documentId.startsWith("/mnt")) {
                    documentId = documentId + "/mnt";
                }
                return documentId;
            }
        }
        return "";
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static String getFilePath(Context context, Uri uri) {
        String path = uri.getPath();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(fileExtensionFromUrl)) {
            int lastIndexOf = path.lastIndexOf('.');
            if (lastIndexOf >= 0) {
                fileExtensionFromUrl = path.substring(lastIndexOf + 1);
            }
        }
        return path;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
