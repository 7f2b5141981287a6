// Stand-in for Google Play services' safe-parcelable base (outside code).
package z2;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
