/*
 * Rebuilds a VersionedLabel from a safe-parcel. Fields are read by their id up to the end that the
 * object header gives, and a field that never appears keeps null for the label or 0 for the
 * version.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what VersionedLabel.writeToParcel writes (1 = label, 2 = version). Unknown ids are skipped.
 */
final class VersionedLabelCreator implements Parcelable.Creator<VersionedLabel> {

    @Override
    public VersionedLabel createFromParcel(Parcel parcel) {
        // The returned end bounds the loop, so reading stops at this object and leaves any data
        // that follows it in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String label = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                label = SafeParcelReader.createString(parcel, header);
            } else if (id == 2) {
                version = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading ended anywhere other than end, for example after a field that overran
        // the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionedLabel(label, version);
    }

    @Override
    public VersionedLabel[] newArray(int size) {
        // Parcelable.Creator needs this to build typed arrays; the elements start as null.
        return new VersionedLabel[size];
    }
}
