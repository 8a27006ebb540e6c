package io.teldatix.downloader;

import b.c.a.c.TypeToken;

import java.util.List;

final class BlockListType extends TypeToken<List<DownloadTask.Block>> {
}
