// Stand-in: another library's interface under the short name TextBuilders uses, which no served
// package has; only what TextBuilders calls. a_2.A0 wraps a binder in the interface.
package b.d.b.c.d;

import android.os.IBinder;

public interface a {
    IBinder asBinder();

    class a_2 {
        public static a A0(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
