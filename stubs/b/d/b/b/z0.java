// Stand-in: another library's class under the short name TextBuilders uses, which no served
// package has; only what TextBuilders calls. b_2 is a builder that keeps the value it is given.
package b.d.b.b;

public class z0 {
    public static class b_2 {
        public int value;

        public b_2 b(int value) {
            this.value = value;
            return this;
        }
    }
}
