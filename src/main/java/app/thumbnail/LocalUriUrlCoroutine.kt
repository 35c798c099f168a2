/*
 * Returns the URI's path off the main thread for the local loader's check.
 */
package app.thumbnail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalUriSource.getImageUrl(): String? = withContext(Dispatchers.IO) {
    uri.path
}
