// Stand-in for Firebase Cloud Messaging's service, a service that is not rebuilt here: a plain
// Android service that no server calls; onNewToken is where the app hears of a new token.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
