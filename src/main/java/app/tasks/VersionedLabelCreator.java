package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what VersionedLabel.writeToParcel writes: the object's length, then fields as id, length
 * and value (1 = label, 2 = version). Unknown ids are skipped by their length.
 */
final class VersionedLabelCreator implements Parcelable.Creator<VersionedLabel> {

    @Override
    public VersionedLabel createFromParcel(Parcel parcel) {
        int end = parcel.readInt() + parcel.dataPosition();
        String label = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (id == 1) {
                label = parcel.readString();
            } else if (id == 2) {
                version = parcel.readInt();
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new VersionedLabel(label, version);
    }

    @Override
    public VersionedLabel[] newArray(int size) {
        return new VersionedLabel[size];
    }
}
