// Stand-in for Google Mobile Ads' load error (outside code, obfuscated name).
package z1;

public class l_2 extends a_2 {
}
