// Stand-in for Firebase's Kotlin entry point (Firebase is a service that is not rebuilt here):
// the receiver of the `Firebase.analytics` extension.
package com.google.firebase.ktx

object Firebase
