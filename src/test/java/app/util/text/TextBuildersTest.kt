/*
 * Pins down TextBuilders helpers by example: building strings, wrapping and ordered integer
 * arithmetic, filling a map, making exceptions and reading a binder back from a parcel.
 */
package app.util.text

import android.os.Binder
import android.os.Parcel
import b.d.d.l.e.b_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextBuildersTest {
    @Test
    fun buildersAndConcatenationsGiveTheirText() {
        // The size of 1 does not limit the result: all four pieces appear in order.
        assertEquals("abcd", TextBuilders.createSizedBuilder(1, "a", "b", "c", "d").toString())
        assertEquals("Foo in Foo.", TextBuilders.appendClassNames(Foo::class.java, StringBuilder(), " in ", "."))
        assertEquals("uri: null", TextBuilders.concatUri("uri: ", null))
        // Null counts as the four characters of null, so 4 + 2 gives 6.
        assertEquals(6, TextBuilders.lengthPlus(null, 2))
        val sb = StringBuilder("x")
        assertEquals("xab", TextBuilders.appendTwoAndBuild(sb, "a", "b"))
        TextBuilders.appendAndLog(sb, 7, "tag")
        assertEquals("xab7", sb.toString())
        val recipient = b_2()
        TextBuilders.sendConcatenated("to", "gether", recipient)
        assertEquals("together", recipient.received)
    }

    @Test
    fun arithmeticWrapsAndDividesAfterMultiplying() {
        // Int addition wraps: MAX_VALUE + 1 is MIN_VALUE.
        assertEquals(Int.MIN_VALUE, TextBuilders.sumFour(Int.MAX_VALUE, 1, 0, 0))
        assertEquals(("a".hashCode() + 1) * 31, TextBuilders.hashCombine("a", 1, 31))
        // 7 × 3 = 21, divided by 2 with integer division is 10, plus 1 is 11; dividing first would
        // give 7 × 1 + 1 = 8.
        assertEquals(11, TextBuilders.scaleAndOffset(7, 3, 2, 1))
        assertEquals(11.5f, TextBuilders.lerpScaled(5f, 2f, 0.5f, 10f))
        org.junit.Assert.assertThrows(ArithmeticException::class.java) { TextBuilders.scaleAndOffset(1, 1, 0, 0) }
    }

    @Test
    fun mapsExceptionsAndParcels() {
        val map = HashMap<Any, Any>()
        // Four value-key pairs: the second write for k replaces the first, leaving k → 2, j → 3
        // and i → 4.
        TextBuilders.putFourEntries(1, map, "k", 2, "k", 3, "j", 4, "i")
        assertEquals(mapOf("k" to 2, "j" to 3, "i" to 4), map)
        val error = TextBuilders.createRemoteException("lost", IllegalStateException())
        // The created exception keeps neither the message nor the cause passed in.
        assertNull(error.message)
        assertNull(error.cause)
        assertEquals(5, TextBuilders.createWithValue(5).value)
        val binder = Binder()
        val parcel = Parcel.obtain().apply { writeStrongBinder(binder); setDataPosition(0) }
        assertSame(binder, TextBuilders.readBinderInterface(parcel).asBinder())
    }

    private class Foo
}
