package io.teldatix.downloader.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /**
     * The last path segment of the URL (or "download" plus the content type's extension), prefixed
     * with a number while a finished file of that name exists. A ".download" file of the same name
     * is kept, so an interrupted download resumes into it.
     */
    public static String uniqueFileName(String url, String contentType, File dir) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
            name = extension == null ? "download" : "download." + extension;
        }
        String unique = name;
        for (int i = 1; new File(dir, unique).exists(); i++) {
            unique = i + "-" + name;
        }
        return unique;
    }
}
