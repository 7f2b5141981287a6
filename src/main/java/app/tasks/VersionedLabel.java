/*
 * Immutable pair of a label and a version that can travel in a Parcel in the Play services
 * safe-parcel format. writeToParcel writes the label as field 1 and the version as field 2 inside
 * an object header, and CREATOR handles the way back.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VersionedLabel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedLabel> CREATOR = new VersionedLabelCreator();
    private final String label;
    private final int version;

    public VersionedLabel(String label, int version) {
        this.label = label;
        this.version = version;
    }

    public final int getVersion() {
        return version;
    }

    public final String getLabel() {
        return label;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so finishObjectHeader can close the object; field ids 1 and
        // 2 must match what the creator reads.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null label is left out of the parcel instead of being written as null.
        SafeParcelWriter.writeString(parcel, 1, label, false);
        SafeParcelWriter.writeInt(parcel, 2, version);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
