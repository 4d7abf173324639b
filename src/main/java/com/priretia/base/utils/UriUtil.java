/*
 * Turns a Uri into a file-system path, returning an empty string instead of null whenever no path
 * is found.
 */
package com.priretia.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径
 */
public class UriUtil {

    /**
     * file:// 直接取路径，content:// 查媒体库的 DATA 列；取不到时返回空串
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A Uri with no scheme is treated like a file Uri and its path is returned as is.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        // try-with-resources closes the cursor on every path. Only the DATA column is asked for,
        // and only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor or an empty result falls through to the empty string below.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            // 没有这一列或无权读取
        }
        return "";
    }
}
