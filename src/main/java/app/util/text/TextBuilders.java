/*
 * Static helpers that join strings, numbers and objects through StringBuilder or the + operator,
 * send the result to Log.w or another receiver, or do small integer and float arithmetic. No
 * method keeps state, but those that take a StringBuilder append to the caller's builder and leave
 * it changed. Capacity arguments only presize the builder, which grows past them as needed, and a
 * negative capacity throws NegativeArraySizeException. A few helpers wrap calls into other classes
 * of the program for reading a Parcel or building values.
 */
package app.util.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import b.d.b.b.z0;
import b.d.b.c.c.k_2;
import b.d.d.l.e.b_2;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TextBuilders {
    /**
     * Null parts append as the text "null" rather than throwing, as in the other concatenation
     * helpers here.
     */
    public static StringBuilder createSizedBuilder(int size, String part1, String part2, String part3, String part4) {
        return new StringBuilder(size).append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder createBuilder(String value) {
        return new StringBuilder().append(value);
    }
    public static StringBuilder createBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
    public static StringBuilder createBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder createBuilderTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * The tag is the last parameter but the first argument to Log.w; a prefix of "n=" with value 7
     * logs "n=7".
     */
    public static void logWarningInt(int capacity, String prefix, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void logWarningPair(int capacity, String a, String b, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(a).append(b).toString());
    }

    public static void logWarningTriple(int capacity, String a, String b, String c, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(a).append(b).append(c).toString());
    }

    /**
     * Int arithmetic wraps on overflow instead of failing; for key "a" (hashCode 97), offset 3 and
     * multiplier 31 the result is (97+3)*31 = 3100.
     */
    public static int hashCombine(String key, int offset, int multiplier) {
        return (key.hashCode() + offset) * multiplier;
    }

    /**
     * Values are autoboxed to Integer in the raw map and put in order, so a repeated key keeps the
     * later value: if k1 equals k3, v3 remains.
     */
    public static void putFourEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static void sendConcatenated(String prefix, String suffix, b_2 recipient) {
        recipient.b(prefix + suffix);
    }

    /**
     * The value is appended to the caller's builder before logging, so the builder still holds it
     * afterwards and repeated calls keep adding to it.
     */
    public static void appendAndLog(StringBuilder sb, long value, String tag) {
        sb.append(value);
        Log.w(tag, sb.toString());
    }

    public static void appendParts(StringBuilder sb, String part1, long part2, String part3) {
        sb.append(part1).append(part2).append(part3);
    }

    public static void appendFourToBuilder(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /**
     * The message and cause are handed only to k_2.j3; the returned RemoteException is created
     * with neither, so a caller that throws it passes on no message or cause.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        k_2.j3(message, cause);
        return new RemoteException();
    }

    public static z0.b_2 createWithValue(int value) {
        z0.b_2 builder = new z0.b_2();
        builder.b(value);
        return builder;
    }

    /**
     * The parcel is recycled right after the binder is read, so the caller must not read from or
     * reuse it once this returns.
     */
    public static b.d.b.c.d.a readBinderInterface(Parcel parcel) {
        b.d.b.c.d.a result = b.d.b.c.d.a.a_2.A0(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    public static String buildStringWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildStringWithInts(int capacity, String p1, int v1, String p2, int v2) {
        return new StringBuilder(capacity).append(p1).append(v1).append(p2).append(v2).toString();
    }
    /**
     * For value 5, min 2, range 3 and base 1 the result is (5-2)*3+1 = 10; range acts as a
     * multiplier, not as a span to divide by.
     */
    public static float lerpScaled(float value, float min, float range, float base) {
        return (value - min) * range + base;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concatWithLong(int capacity, String prefix, long value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatWithLongAndSuffix(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    public static String concatTwo(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concatThree(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String concatFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }
    /**
     * The simple name is appended twice, around part1, so class Foo with parts "<" and ">" adds
     * "Foo<Foo>" after whatever sb already held.
     */
    public static String appendClassNames(Class<?> clazz, StringBuilder sb, String part1, String part2) {
        sb.append(clazz.getSimpleName());
        sb.append(part1);
        sb.append(clazz.getSimpleName());
        sb.append(part2);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntWith(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatIntPair(String prefix, int value1, String separator, int value2) {
        return prefix + value1 + separator + value2;
    }

    /**
     * Multiplication happens before the integer division, which truncates toward zero: value 7,
     * multiplier 3, divisor 2 and offset 1 give 21/2 = 10, then 11; a zero divisor throws
     * ArithmeticException.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The fragment contributes its toString result, or "null" when obj is null.
     */
    public static String concatWithObject(String prefix, Fragment obj, String suffix) {
        return prefix + obj + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }


    /**
     * sb is modified in place; the returned String is a snapshot that later appends to sb do not
     * change.
     */
    public static String appendTwoAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeAndBuild(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }



    public static String appendFourAndBuild(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The position description reflects where the parser currently stands, so call this before the
     * parser is advanced past the point being reported.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * String.valueOf turns null into "null", so lengthPlus(null, 2) returns 4 + 2 = 6 instead of
     * throwing.
     */
    public static int lengthPlus(String s, int offset) {
        return String.valueOf(s).length() + offset;
    }

    /**
     * Ints append in decimal, so ("w=", 3, ",h=", 4) builds "w=3,h=4".
     */
    public static StringBuilder createBuilderWithInts(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder createBuilderWithLong(int capacity, String a, long b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c);
    }
}
