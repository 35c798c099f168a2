// Stand-in for the Google Mobile Ads SDK's initialization types (see ../Ads.kt): only the
// members this app calls.
package com.google.android.gms.ads.initialization

interface AdapterStatus {
    val description: String
    val latency: Int
}

interface InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus>
}

interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
