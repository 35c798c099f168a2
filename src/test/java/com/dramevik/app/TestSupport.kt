package com.dramevik.app

import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.Fragment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rankserver.RankServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Starts the app as the launcher does (or with [intent]) and waits for the main screen. */
fun launch(intent: Intent? = null): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // With no intent, this uses the launcher intent, and the !! fails if no launcher activity is
    // declared.
    val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
    idleUntil { controller.get().mainFragment() != null }
    return controller
}

/** Runs the main looper, in steps of 50 ms of its clock, until [done]. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // The timeout counts wall-clock time. Each step advances the looper clock by 50 ms, so done is
    // checked every 50 ms of app time.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Gives background threads a moment to post their results to the main looper.
        Thread.sleep(5)
    }
}

/** Runs the main looper and background work for about [ms] milliseconds. */
fun settle(ms: Long = 500) {
    // The default 500 gives 10 steps. Any remainder under 50 ms is dropped.
    repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(25)
    }
}

fun MainActivity.mainFragment(): MainActivity.MainFragment? =
    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
        ?.filterIsInstance<MainActivity.MainFragment>()?.firstOrNull()

/** The page of [type] once its view is up. */
fun <T : Fragment> MainActivity.page(type: Class<T>): T? =
    mainFragment()?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull { it.view != null }

/**
 * Only the current ViewPager2 page reaches resumed, so waiting for resumed means the page is the
 * one shown.
 */
fun <T : Fragment> MainActivity.showPage(item: Int, type: Class<T>): T {
    findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNav).selectedItemId = item
    idleUntil { page(type)?.isResumed == true }
    return page(type)!!
}

/** Starts the ranking stand-in and points the app at it. */
fun startRankServer(): HttpServer = RankServer.start(0).also {
    // The property is set after the server starts, because the port is only known then.
    System.setProperty("rank.base.url", "http://localhost:${it.address.port}/")
}

/** Installs an app whose [component] takes intents that match [filter]. */
fun installActivity(component: ComponentName, filter: IntentFilter) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.addActivityIfNotPresent(component)
    // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so the filter needs it to
    // match. The caller's filter is changed in place.
    pm.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
}

/** A video page on vm.tiktok.com (mapped to this machine) whose og:image is a PNG it serves. */
class PageServer : AutoCloseable {
    val hits = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val link get() = "http://vm.tiktok.com:${server.address.port}/@someone/video/1"

    init {
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            val body = if (exchange.requestURI.path.endsWith(".png")) {
                // This relative path resolves against the working directory.
                File("src/main/res/drawable/trick_logo.png").readBytes()
            } else {
                "<html><head><meta property=\"og:image\" content=\"http://vm.tiktok.com:${server.address.port}/thumb.png\"></head></html>".toByteArray()
            }
            // Sends the exact length. Passing 0 instead would make the reply chunked.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
