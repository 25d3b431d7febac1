/*
 * Extends AssetFileDescriptor so it can either answer as the source descriptor or, once
 * delegateToSuper is false, describe the file at path with start offset 0 and length
 * fallbackLength. close closes stream, when set, and deletes the file at path before closing the
 * base descriptor. Creating an output stream and writing to a parcel both end in an exception
 * after the base call.
 */
package app.restrictions;

import android.content.res.AssetFileDescriptor;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TempAssetFileDescriptor extends AssetFileDescriptor {
    public FileDescriptor descriptor;
    public long fallbackLength;
    public boolean delegateToSuper = true;
    public String path;
    public FileInputStream stream;

    public TempAssetFileDescriptor(AssetFileDescriptor source) {
        // Takes the source's descriptor, offset and length through its getters. delegateToSuper
        // starts true, so the length, offset and parcel descriptor getters answer from these
        // values until it is cleared.
        super(source.getParcelFileDescriptor(), source.getStartOffset(), source.getLength());
    }

    @Override
    public void close() throws IOException {
        // The file is deleted only when stream is set, and path must then be non-null for new File
        // to succeed.
        if (this.stream != null) {
            this.stream.close();
            new File(this.path).delete();
        }
        super.close();
    }

    @Override
    public FileInputStream createInputStream() throws IOException {
        // A negative length means the whole file, so the parcel descriptor's own stream is used
        // instead of the offset- and length-bounded one.
        if (getLength() < 0) {
            return new ParcelFileDescriptor.AutoCloseInputStream(getParcelFileDescriptor());
        }
        return new AssetFileDescriptor.AutoCloseInputStream(this);
    }

    @Override
    public FileOutputStream createOutputStream() throws IOException {
        // The base call runs first, and any exception it throws surfaces instead. Otherwise the
        // method ends in an IOException.
        super.createOutputStream();
        throw new IOException(LogStrings.decodeXorString("", (short) (ConstantPool.seed() ^ -9630)));
    }

    @Override
    public long getDeclaredLength() {
        long declaredLength = super.getDeclaredLength();
        // Keeps the base declared length only when it equals this fixed value; otherwise it
        // reports getLength, which follows delegateToSuper.
        return declaredLength != (Clock.longSeed() ^ 0xfeb8889a5f1ef252L) ? getLength() : declaredLength;
    }

    @Override
    public FileDescriptor getFileDescriptor() {
        return this.descriptor;
    }

    @Override
    public long getLength() {
        if (this.delegateToSuper) {
            return super.getLength();
        }
        return this.fallbackLength;
    }

    @Override
    public ParcelFileDescriptor getParcelFileDescriptor() {
        if (this.delegateToSuper) {
            return super.getParcelFileDescriptor();
        }
        // Without delegation, each call opens a fresh read-only descriptor on path. A missing file
        // or any open failure yields null.
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            File file = new File(this.path);
            if (file.exists()) {
                parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } catch (Exception ignored) {
        }
        return parcelFileDescriptor;
    }

    @Override
    public long getStartOffset() {
        if (this.delegateToSuper) {
            return super.getStartOffset();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws only after the base has written into the parcel, so the parcel is left partly
        // filled.
        super.writeToParcel(parcel, flags);
        throw new RuntimeException(ClassNameDecoder.decodeStringAlt("", (short) (Clock.seed() ^ 9308), (short) (Clock.seed() ^ 16376)));
    }
}
