/*
 * Downloads a page's thumbnail as a bitmap: the scraped image URL goes to Glide at original size,
 * and get() blocks the IO thread until loading finishes.
 */
package app.thumbnail

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UrlSource.getImageBitmap(): Bitmap? = withContext(Dispatchers.IO) {

    val imageUrl = getImageUrl()
    // A page without a thumbnail tag yields no bitmap.
    if (imageUrl == null)
        return@withContext null

    return@withContext Glide.with(context)
        .asBitmap()
        .load(imageUrl)
        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .get()
}
