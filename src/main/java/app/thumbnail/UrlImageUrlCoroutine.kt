/*
 * Fetches the page at the source URL with Jsoup and returns the content attribute of its first
 * og:image meta tag, or null when it has none.
 */
package app.thumbnail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import timber.log.Timber

suspend fun UrlSource.getImageUrl(): String? = withContext(Dispatchers.IO) {

    Timber.d("getting image, url = $url")
    // A blocking HTTP request whose network errors are not caught here, so they reach the caller.
    val doc = Jsoup.connect(url).get()
    Timber.d("received url document from jsoup")

    // The page's Open Graph image is used as the thumbnail
    val thumbs = doc.select("meta[property=\"og:image\"]")
    if (thumbs.isEmpty())
        return@withContext null

    try {
        Timber.d("received video data json")

        // When a page has several og:image tags, only the first is used.
        val url = thumbs[0].attr("content")
        Timber.d("received urls: $url")
        if(url == JSONObject.NULL) {
            return@withContext null
        }
        return@withContext url

    } catch (ex: JSONException) {
        null
    }
}
