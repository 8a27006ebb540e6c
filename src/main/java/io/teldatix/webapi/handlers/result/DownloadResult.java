/*
 * Gson result sent to a page's download callback. The private create sets code, status and url,
 * and three factories add each state's fields on top. failed uses code "Error" and adds a message.
 * downloading uses "OK" and adds the file name, progress, total and speed. completed uses "OK" and
 * adds the path. Fields a state does not set keep Java defaults, null or 0.
 */
package io.teldatix.webapi.handlers.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.webapi.handlers.WebApiResult;

/**
 * The state of a page's download, reported to its callback: downloading, completed or failed.
 */
public class DownloadResult extends WebApiResult {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("file_name")
    @Expose
    public String fileName;

    @SerializedName("progress")
    @Expose
    public long progress;

    @SerializedName("total")
    @Expose
    public long total;

    @SerializedName("speed")
    @Expose
    public long speed;

    @SerializedName("path")
    @Expose
    public String path;

    /**
     * Kept private so every result comes from one of the three states, and code is "Error" exactly
     * when status is "failed".
     */
    private static DownloadResult create(String code, String status, String url) {
        DownloadResult result = new DownloadResult();
        result.code = code;
        result.status = status;
        result.url = url;
        return result;
    }

    public static DownloadResult failed(String url, String message) {
        DownloadResult result = create("Error", "failed", url);
        result.message = message;
        return result;
    }

    public static DownloadResult downloading(String url, String fileName, long progress, long total, long speed) {
        DownloadResult result = create("OK", "downloading", url);
        result.fileName = fileName;
        result.progress = progress;
        result.total = total;
        result.speed = speed;
        return result;
    }

    public static DownloadResult completed(String url, String path) {
        DownloadResult result = create("OK", "completed", url);
        result.path = path;
        return result;
    }
}
