package com.obmebex.rmfmaxxx.helpers;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.thefinestartist.utils.content.Ctx;

public class FilesHelper {

    /**
     * The file behind a content:// Uri from its MediaStore DATA column. Without one (or with no
     * row) the display name is returned, and for any other Uri its path, so callers taking the
     * base name still get a usable title.
     */
    public static String getRealPathFromURI(Uri contentUri) {
        if ("content".equals(contentUri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = Ctx.getContentResolver().query(contentUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0 && cursor.getString(data) != null)
                        return cursor.getString(data);
                    int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0 && cursor.getString(name) != null)
                        return cursor.getString(name);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return contentUri.getPath();
    }
}
