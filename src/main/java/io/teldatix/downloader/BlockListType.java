/*
 * Gson type token for a list of Block entries, read by fromCursor.
 */
package io.teldatix.downloader;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BlockListType extends TypeToken<List<DownloadTask.Block>> {
}
