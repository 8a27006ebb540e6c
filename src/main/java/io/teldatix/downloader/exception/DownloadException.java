package io.teldatix.downloader.exception;

/**
 * The download folder is missing or cannot be written.
 */
public class DownloadException extends Exception {
}
