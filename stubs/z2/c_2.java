// Stand-in for Google Play services' safe-parcel writer (outside code). Layout: an object is its
// length (int) then its fields; a field is its id (int), its length (int) and its value, so a reader
// can skip ids it does not know.
package z2;

import android.os.Parcel;

public final class c_2 {
    private c_2() {
    }

    /** Starts an object; returns the position of its length, for b. */
    public static int a(Parcel parcel) {
        return begin(parcel);
    }

    /** Ends the object started at the given position. */
    public static void b(Parcel parcel, int start) {
        end(parcel, start);
    }

    public static void k(Parcel parcel, int id, int value) {
        parcel.writeInt(id);
        int start = begin(parcel);
        parcel.writeInt(value);
        end(parcel, start);
    }

    public static void q(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        int start = begin(parcel);
        parcel.writeString(value);
        end(parcel, start);
    }

    private static int begin(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
