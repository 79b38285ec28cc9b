/*
 * Moves one device data field through a Parcel as part of a DeviceBean. writeToParcel writes id as
 * an int and then five strings, and CREATOR rebuilds the object with the no-argument constructor.
 * A Parcel stores no field names, so a field added on one side must be added at the same position
 * on the other.
 */
package me.goldze.mvvmhabit.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One data field of a device (same keys as DeviceNode), carried inside a parcelled DeviceBean.
 */
public class TablemakeField implements Parcelable {
    private int id;
    private String title;
    private String field;
    private String avatar;
    private String data;
    private String unit;

    /**
     * Android finds the unparcelling factory only through a public static field named CREATOR.
     */
    public static final Creator<TablemakeField> CREATOR = new Creator<TablemakeField>() {
        @Override
        public TablemakeField createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            TablemakeField f = new TablemakeField();
            f.id = in.readInt();
            // writeString accepts null and readString returns it, so null strings survive the
            // round trip.
            f.title = in.readString();
            f.field = in.readString();
            f.avatar = in.readString();
            f.data = in.readString();
            f.unit = in.readString();
            return f;
        }

        @Override
        public TablemakeField[] newArray(int size) {
            return new TablemakeField[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(field);
        dest.writeString(avatar);
        dest.writeString(data);
        dest.writeString(unit);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
