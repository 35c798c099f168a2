// Stand-in for Firebase Crashlytics, a service that is not rebuilt here: exceptions and log
// lines it receives are written to android.util.Log under the tag FirebaseCrashlytics.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable)
    }

    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
