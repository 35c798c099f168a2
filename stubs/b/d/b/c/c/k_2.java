// Stand-in: another library's class under the short name TextBuilders uses, which no served
// package has; only what TextBuilders calls. j3 logs a remote failure.
package b.d.b.c.c;

import android.util.Log;

public class k_2 {
    public static void j3(String message, Throwable cause) {
        Log.e("k_2", message, cause);
    }
}
