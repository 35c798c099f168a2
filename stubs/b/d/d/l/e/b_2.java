// Stand-in: another library's class under the short name TextBuilders uses, which no served
// package has; only what TextBuilders calls. b receives a message and keeps it.
package b.d.d.l.e;

public class b_2 {
    public String received;

    public void b(String message) {
        received = message;
    }
}
