/*
 * Starts MainActivity once under Robolectric from the command line, lets the main looper run for a
 * fixed span of wall-clock time and then reports what is on screen. With a link, the share intent
 * is resolved through the package manager, and rank.base.url is pointed at the freshly started
 * rank server before the activity is built.
 */
package com.dramevik.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import rankserver.RankServer
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches MainActivity from the manifest's launcher intent, or,
 * with -Dlink=<url>, from its ACTION_SEND filter with that link and the ranking stand-in server
 * started; lets the splash hand over, writes target/screenshot.png and prints the page shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // An unset property gives an empty link, which takes the launcher path.
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // Port 0 lets the system choose a free port, read back from the server's address.
            val server = RankServer.start(0)
            System.setProperty("rank.base.url", "http://localhost:${server.address.port}/")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            // single fails unless exactly one activity matches the share intent; its class is then
            // set on the intent.
            val target = app.packageManager.queryIntentActivities(send, 0).single().activityInfo
            send.setClassName(target.packageName, target.name)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // 3 seconds without a link and 15 seconds with one, leaving time for the page fetch and
        // rank call.
        val deadline = System.currentTimeMillis() + (if (link.isEmpty()) 3000 else 15000)
        while (System.currentTimeMillis() < deadline) {
            // Each pass moves the looper clock 100 ms and also sleeps in real time so background
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        val pager = activity.findViewById<ViewPager2>(R.id.fragmentContainer)
        // Without the bottom navigation the main screen is not up yet, so the page is reported as
        // splash.
        val page = nav?.menu?.findItem(nav.selectedItemId)?.title ?: "splash"
        println("Page shown: $page (page ${pager?.currentItem}); screenshot: target/screenshot.png")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }
}
