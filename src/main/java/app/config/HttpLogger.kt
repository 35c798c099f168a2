/*
 * Sends each OkHttp logging line to Timber at debug level under the OkHttp tag.
 */
package app.config

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp")
        Timber.d(message)
    }
}
