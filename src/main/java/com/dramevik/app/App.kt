/*
 * Plants CrashlyticsTree into Timber after the base application's onCreate has run.
 */
package com.dramevik.app

import app.di.BaseApplication
import app.di.CrashlyticsTree
import timber.log.Timber

class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(CrashlyticsTree())
    }
}
