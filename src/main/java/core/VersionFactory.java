/*
 * Produces the fixed 1.8.20 Version that Version.CURRENT holds.
 */
package core;

final class VersionFactory {
    public static final VersionFactory INSTANCE = new VersionFactory();

    public static final Version create() {
        return new Version(1, 8, 20);
    }

    private VersionFactory() {
    }
}
