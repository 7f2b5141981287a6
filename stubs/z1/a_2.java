// Stand-in for Google Mobile Ads' ad error (outside code, obfuscated name).
package z1;

public class a_2 {
}
