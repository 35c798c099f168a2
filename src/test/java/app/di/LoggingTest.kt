/*
 * Checks that Timber output reaches Crashlytics through the tree App plants when Robolectric
 * creates the application, and that the rank service's HTTP exchange is logged under the OkHttp
 * tag. Crashlytics output is read back through ShadowLog under the FirebaseCrashlytics tag, and
 * tearDown uproots all trees.
 */
package app.di

import app.calculator.ForYouCalculatorFragment
import com.dramevik.app.launch
import com.dramevik.app.notifications.MyFirebaseMessagingService
import com.dramevik.app.page
import com.dramevik.app.startRankServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @After
    fun tearDown() = Timber.uprootAll()

    private fun crashlytics() = ShadowLog.getLogsForTag("FirebaseCrashlytics")

    @Test
    fun theTreeTheAppPlantsSendsErrorsAndLinesToCrashlyticsAndANewTokenIsLogged() {
        val error = IllegalStateException("boom")
        Timber.e(error, "ignored message")
        Timber.w("plain line")
        // For an error only recordException with the throwable arrives and the message is dropped;
        // a warning without a throwable arrives as its text.
        assertEquals(listOf("recordException" to error, "plain line" to null), crashlytics().map { it.msg to it.throwable })

        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token-1")
        // The messaging service logs a new token as onNewToken followed by the token.
        assertEquals("onNewToken : token-1", crashlytics().last().msg)
    }

    @Test
    fun theRankCallIsLoggedUnderTheOkHttpTag() {
        val server = startRankServer()
        val lines = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "OkHttp") lines += message
            }
        })
        val calculator = launch().get().page(ForYouCalculatorFragment::class.java)!!
        val rank = runBlocking { calculator.videoRankService.getRank() }
        server.stop(0)
        assertTrue(rank in 0..100)
        // The first line is the request to the local server's port; the rank itself also appears
        // as a separate line.
        assertTrue(lines.first(), lines.first().startsWith("--> GET http://localhost:${server.address.port}/getRank"))
        assertTrue(lines.contains(rank.toString()))
    }
}
