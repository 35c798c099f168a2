package app.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Priority and tag are ignored, so every log reaching this tree goes to Crashlytics. A throwable
 * replaces the message.
 */
class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t != null) {
            // Pass on handling of logged exceptions to crashlytics.
            FirebaseCrashlytics.getInstance().recordException(t)
        } else {
            // When just a normal log, we just add it as is.
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
