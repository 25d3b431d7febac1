package app.restrictions;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link ParcelableWrapper} back from a parcel: only the empty one can be read at this level. */
public class WrapperCreator implements Parcelable.ClassLoaderCreator<ParcelableWrapper> {
    @Override
    public ParcelableWrapper createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Any nested parcelable means a non-empty wrapper, and that is refused with
        // IllegalStateException.
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException();
        }
        return ParcelableWrapper.EMPTY;
    }

    @Override
    public ParcelableWrapper createFromParcel(Parcel parcel) {
        // With a null loader, readParcelable uses the default class loader.
        return createFromParcel(parcel, null);
    }

    @Override
    public ParcelableWrapper[] newArray(int size) {
        return new ParcelableWrapper[size];
    }
}
