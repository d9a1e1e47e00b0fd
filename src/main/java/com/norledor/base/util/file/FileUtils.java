package com.norledor.base.util.file;

import android.content.Context;
import android.net.Uri;

import com.nononsenseapps.filepicker.Utils;

import java.io.File;

/** File helpers. */
public class FileUtils {
    /** The file a picked Uri names: a file Uri's path, or the picker's FileProvider Uri resolved. */
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        return Utils.getFileForUri(uri);
    }
}
