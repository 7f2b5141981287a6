package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import z2.a_2;
import z2.c_2;

public final class VersionedLabel extends a_2 {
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

    /**
     * The label is written under field id 1 and the version under id 2, between the header calls.
     * Whatever reads the parcel must use the same ids.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        int header = c_2.a(parcel);
        c_2.q(parcel, 1, label, false);
        c_2.k(parcel, 2, version);
        c_2.b(parcel, header);
    }
}
