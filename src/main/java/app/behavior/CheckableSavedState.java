/*
 * Saved view state that adds three booleans, an int and a float to its superclass's state and
 * carries them through a Parcel. The constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.P0_2;

public final class CheckableSavedState extends T.b_2 {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new P0_2(6);
    public final boolean hidden;
    public final int position;
    public final float ratio;
    public final boolean selected;
    public final boolean enabled;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Booleans travel as one byte each, and any nonzero byte reads as true. Reordering these
        // reads without changing writeToParcel shifts every later field.
        this.hidden = parcel.readByte() != 0;
        this.selected = parcel.readByte() != 0;
        this.position = parcel.readInt();
        this.ratio = parcel.readFloat();
        this.enabled = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte((byte) (this.hidden ? 1 : 0));
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeInt(this.position);
        parcel.writeFloat(this.ratio);
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
