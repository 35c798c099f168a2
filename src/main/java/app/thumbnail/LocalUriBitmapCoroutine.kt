/*
 * Loads a thumbnail bitmap for a local URI on the IO dispatcher. If the URI path contains "image",
 * the stream is decoded as a picture; otherwise MediaMetadataRetriever takes a video frame.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalUriSource.getImageBitmap(): Bitmap? = withContext(Dispatchers.IO) {

    val imageUrlTitle = getImageUrl()

    // A path such as "/media/images/12" passes this check, while a null path falls through to the
    // video branch.
    if (imageUrlTitle != null && imageUrlTitle.contains("image")) {
        return@withContext context.contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it)
        }
    } else {
        // Not an image: take a frame of the video as its thumbnail
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, uri)
            return@withContext mmr.frameAtTime
        } finally {
            // Runs in finally so the retriever is released even when setDataSource throws.
            mmr.release()
        }
    }

}
