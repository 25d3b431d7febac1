/*
 * Parcelable base that wraps another Parcelable. It uses the EMPTY subclass instance as a sentinel
 * that stands for no content. When writing, the wrapped value goes to the Parcel as is. When
 * reading, a null from the Parcel becomes EMPTY. Constructing from a Parcelable maps EMPTY to null
 * and rejects null. A wrapper holding null therefore reads back from a Parcel holding EMPTY.
 */
package app.restrictions;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableWrapper implements Parcelable {
    /**
     * Sentinel for no content. It is created with the no-argument path, so its own wrapped value
     * is null.
     */
    public static final ParcelableWrapper EMPTY = new EmptyWrapper();
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new WrapperCreator();
    public final Parcelable parcelable;

    public ParcelableWrapper(EmptyWrapper emptyWrapper) {
        this();
    }

    public ParcelableWrapper() {
        this.parcelable = null;
    }

    /**
     * The class loader is passed to readParcelable so the wrapped object's class can be resolved.
     * A null read is replaced with EMPTY.
     */
    public ParcelableWrapper(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        this.parcelable = parcelable == null ? EMPTY : parcelable;
    }

    /**
     * Null is refused with IllegalArgumentException. EMPTY is accepted and stored as null.
     */
    public ParcelableWrapper(Parcelable parcelable) {
        if (parcelable != null) {
            this.parcelable = parcelable == EMPTY ? null : parcelable;
            return;
        }
        throw new IllegalArgumentException(ResponseWrapper.decodeEntry("", (short) (ConstantSourceW.seed() ^ 0xffffc6a7)));
    }

    public final Parcelable getParcelable() {
        return this.parcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.parcelable, flags);
    }
}
