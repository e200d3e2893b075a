/*
 * Turns a File into a disk-sourced fetch result whose MIME type comes from the text after the
 * name's last dot, so "a.tar.gz" looks up "gz" and a name with no dot looks up an empty extension.
 * Factory makes one fetcher per File.
 */
package lib.common.shared.support.core.internal

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import java.io.File

class FileFetcher(val file: File) : Fetcher {
    override suspend fun fetch(): FetchResult2 {
        return FetchResultImpl(
            source = Source(
                FileUri.Companion.toUri(file),
                DispatcherHolder.dispatcher,
                null,
                null
            ),
            mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.name.substringAfterLast('.', "")),
            dataSource = DataSource.DISK
        )
    }

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: ImageOptions): Fetcher = FileFetcher(data)
    }
}
