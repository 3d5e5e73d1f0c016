// Stand-in for B4A's Bit keyword (reached as Common.Bit).
package anywheresoftware.b4a.keywords;

/**
 * B4A's Bit also has And, Xor, Not and the shifts; this stub has only Or and ToHexString.
 */
public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    /** Lower-case hex without leading zeros, like Integer.toHexString. */
    public static String ToHexString(int n) {
        return Integer.toHexString(n);
    }
}
