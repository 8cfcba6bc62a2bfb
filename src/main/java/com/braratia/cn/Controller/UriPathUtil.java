/*
 * Converts a content or file Uri into a file-system path. getPath chooses by scheme. Content Uris
 * go through getDocumentPath, which handles external-storage, downloads and media documents and
 * otherwise queries the provider's _data column through getDataColumn. Any other scheme gives
 * null, and unmatched cases inside getDocumentPath give "".
 */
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
        // The scheme match is exact and case-sensitive, so "CONTENT" falls through and returns
        // null.
        if (uri.getScheme().equals("content")) {
            return getDocumentPath(context, uri);
        }
        if (uri.getScheme().equals("file")) {
            return getFilePath(context, uri);
        }
        return null;
    }

    /**
     * Queries only the _data column with the given selection and returns the first row's value. It
     * returns "" when there is no row and also on any Exception. The cursor is closed on every
     * path, and non-Exception throwables are rethrown after closing.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // moveToFirst returns false for an empty result, which ends in "".
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                LogUtil.logDebug("UriUtil result====", path);
                if (cursor != null) {
                    cursor.close();
                }
                return path;
            }
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            LogUtil.logDebug("UriUtil getDataColumn 异常:", e.toString());
            if (cursor != null) {
                cursor.close();
            }
            return path;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * True only for the external-storage documents provider authority.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    @TargetApi(19)
    private static String getDocumentPath(Context context, Uri uri) {
        String documentId;
        String[] split;
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:Download/a.apk" splits into "primary" and
                // "Download/a.apk", giving the external storage directory plus "/Download/a.apk".
                // Ids for other volumes fall through to "".
                split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // A numeric id such as "42" is appended to the public downloads content Uri as
                // /42; a non-numeric id throws NumberFormatException, and the original Uri is
                // queried instead.
                documentId = DocumentsContract.getDocumentId(uri);
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                // An id such as "image:17" gives type "image" and row id "17", which is looked up
                // by _id in the matching MediaStore table.
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A type other than image, video or audio leaves contentUri null for this query;
                // any resulting exception is caught in getDataColumn and gives "".
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not documents, or any content Uri below API 19, have their own
            // _data column queried directly.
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
        // Returns the Uri's path component unchanged; for example, a file Uri for /sdcard/a.apk
        // gives "/sdcard/a.apk".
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
