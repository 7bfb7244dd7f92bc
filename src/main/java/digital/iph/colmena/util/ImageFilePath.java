/*
 * Resolves a Uri from a picker into a path to a file the app can read. getPath tries the direct
 * routes first: a file: Uri's own path, a primary external storage document mapped under the
 * external storage directory, or the "_data" column of a content: Uri, which getDataColumn
 * queries. A path that is missing or unreadable falls through to copyToCache, which streams the
 * content into the cache folder under its display name. The helpers catch their own exceptions and
 * answer null, so getPath's only failure signal is a null result.
 */
package digital.iph.colmena.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri handed back by a picker into a file path the app can read.
 */
public class ImageFilePath {

    /**
     * file: Uris give their path, external storage documents the file they stand for, and other
     * content: Uris the value of their "_data" column. When that gives no readable file, the
     * content is copied into the app's cache folder and the copy's path is returned. Null when
     * nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The limit of 2 keeps later colons inside the path: "primary:DCIM/a:b.jpg" splits
                // into "primary" and "DCIM/a:b.jpg".
                String[] split = docId.split(":", 2);
                // Only the primary volume is mapped; any other volume id, or an id with no colon
                // (length 1), leaves path null and the content is copied instead.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri);
        }

        // A document or column path may name a file this process cannot read, so readability, not
        // mere presence, decides whether the copy is skipped.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            // moveToFirst is false on an empty result, which falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // getColumnIndex gives -1 when the provider has no "_data" column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A provider that rejects the query counts as having no path, and getPath then copies
            // the content.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                if (name != null) {
                    // getName keeps only the last segment, so a display name like "a/b.jpg" is
                    // stored as "b.jpg" directly in the cache folder.
                    name = new File(name).getName();
                }
            }
        } catch (Exception e) {
            name = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            // Falls back to the Uri's last segment, then to a fixed name; a copy with the same
            // name as an earlier one overwrites it.
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked_file";
        }

        File file = new File(context.getCacheDir(), name);
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null for a provider; nothing is written then.
            if (input == null) {
                return null;
            }
            OutputStream output = null;
            try {
                output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                if (output != null) {
                    output.close();
                }
                input.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
