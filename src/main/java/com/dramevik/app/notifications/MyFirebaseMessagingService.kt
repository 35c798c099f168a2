/*
 * Receives Firebase Cloud Messaging token refreshes and only logs each new token through Timber.
 */
package com.dramevik.app.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Timber.d("onNewToken : $token")
    }
}
