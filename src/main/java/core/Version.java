/*
 * Represents a major.minor.patch version packed into one int code, on which equality, hashing and
 * ordering all rely. CURRENT is built once, when the class loads, through VersionFactory.
 */
package core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public final class Version implements Comparable {
    public static final Companion Companion = new Companion(null);
    public static final Version CURRENT = VersionFactory.create();
    private final int major;
    private final int minor;
    private final int patch;
    private final int code;

    public static final class Companion {
        private Companion() {
        }

        // Constructor used by generated code.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // The range check inside encode runs here, so out-of-range parts make construction fail.
        this.code = encode(major, minor, patch);
    }

    // Packs the three components (each 0..255) into one comparable int.
    private final int encode(int major, int minor, int patch) {
        if (!(new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor)
                && new IntRange(0, 255).contains(patch))) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message);
        }
        // Each part takes 8 bits: 1.8.20 gives 65536 + 2048 + 20 = 67604, and 1.256.0 is rejected
        // above.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Version) {
                Version version;
                version = (Version) obj;
                if (code != version.code) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int compareTo(Object other) {
        // Casts, so comparing with a non-Version throws ClassCastException.
        return compareVersion((Version) other);
    }

    public int compareVersion(Version other) {
        // Codes stay within 0 to 16777215, so the subtraction cannot overflow; 1.8.20 against
        // 1.9.0 gives 67604 - 67840 = -236.
        return code - other.code;
    }

    @Override
    public String toString() {
        // Prints the parts, not the code: "1.8.20".
        return major + "." + minor + "." + patch;
    }
}
