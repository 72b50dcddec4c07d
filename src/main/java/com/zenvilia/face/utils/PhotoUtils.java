/*
 * Turns an image uri into a filesystem path by its scheme: file uris carry the path directly, and
 * any other uri is queried for the DATA column.
 */
package com.zenvilia.face.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * desc   : 图片路径的工具类
 */
public final class PhotoUtils {

    private PhotoUtils() {}

    /**
     * File path of a picked image: the path of a file:// uri, else the media store's DATA column of
     * a content:// uri; null when neither gives one.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every way out, including the return inside.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws
                // IllegalArgumentException when the column is missing, and the catch then ends in
                // null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            // no DATA column for this uri
        }
        return null;
    }
}
