package app.restrictions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class BundleSerializer {
    public static BundleSerializer instance;
    public static String TAG;

    static {
        TAG = "";
        short key = (short) (ConstantSourceW.seed() ^ 0xffffdb87);
        short step = (short) (ConstantSourceW.seed() ^ 0xffffe2a6);
        int[] codes = new int["".length()];
        CharIterator chars = new CharIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            int code = codec.toCode(ch);
            short[] keys = KeyTable.keys;
            codes[length] = codec.fromCode(code - (keys[length % keys.length] ^ length * step + key));
            length++;
        }
        TAG = new String(codes, 0, length);
    }

    private Bundle convertBundle(RestrictionContext rtContext) {
        Bundle deepCopy = rtContext.getBundle().deepCopy();
        int i = 0;
        for (String str : rtContext.getBundle().keySet()) {
            Object obj = rtContext.getBundle().get(str);
            if (obj instanceof String) {
                String str2 = (String) obj;
                if (str2.length() > 0 || !rtContext.containsName(str)) {
                    if (str.equalsIgnoreCase(TextDecoder.decodePair("", (short) (Clock.seed() ^ 0x1003), (short) (Clock.seed() ^ 0x6919)))
                            || str.equalsIgnoreCase(StringTableDecoder.decode("", (short) (Clock.seed() ^ 0x5501)))
                            || str.equalsIgnoreCase(SymbolDecoder.decodeKeyed("", (short) (XorShift.seed() ^ 0xffffb1eb), (short) (XorShift.seed() ^ 0xffffe979)))) {
                        String substring = str.substring(0, str.length() - 6);
                        try {
                            int parseInt = Integer.parseInt(str2);
                            deepCopy.remove(str);
                            deepCopy.putInt(substring, parseInt);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            continue;
                        }
                    }
                    i++;
                } else {
                    deepCopy.remove(str);
                }
            } else if (!(obj instanceof Integer)) {
                if (obj instanceof Boolean) {
                    i++;
                } else if (obj instanceof Bundle) {
                    Bundle convertBundle = convertBundle(new RestrictionContext((Bundle) obj, rtContext.getNames()));
                    if (convertBundle != null) {
                        i++;
                        deepCopy.putBundle(str, convertBundle);
                    } else {
                        deepCopy.remove(str);
                    }
                } else if (obj instanceof Parcelable[]) {
                    Parcelable[] parcelableArr = (Parcelable[]) obj;
                    ArrayList arrayList = new ArrayList();
                    for (Parcelable parcelable : parcelableArr) {
                        Bundle convertBundle2 = convertBundle(new RestrictionContext((Bundle) parcelable, rtContext.getNames()));
                        if (convertBundle2 != null) {
                            i++;
                            Parcel obtain2 = Parcel.obtain();
                            obtain2.writeBundle(convertBundle2);
                            obtain2.setDataPosition(0);
                            arrayList.add((Parcelable) Bundle.CREATOR.createFromParcel(obtain2));
                            obtain2.recycle();
                        }
                    }
                    if (arrayList.size() > 0) {
                        Parcelable[] parcelableArr2 = new Parcelable[arrayList.size()];
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            parcelableArr2[i2] = (Parcelable) arrayList.get(i2);
                        }
                        deepCopy.putParcelableArray(str, parcelableArr2);
                    } else {
                        deepCopy.remove(str);
                    }
                } else {
                    return null;
                }
            } else {
                i++;
            }
        }
        return i == 0 ? new RestrictionContext().getBundle() : deepCopy;
    }

    public static BundleSerializer getInstance() {
        if (instance == null) {
            instance = new BundleSerializer();
        }
        return instance;
    }

    public String serialize(RestrictionContext rtContext) {
        if (rtContext == null) {
            return null;
        }
        Bundle convertBundle = convertBundle(rtContext);
        String str = null;
        if (convertBundle == null) {
            return null;
        }
        Parcel obtain2 = Parcel.obtain();
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            convertBundle.writeToParcel(obtain2, 0);
            ByteEncoder.encode(obtain2.marshall(), byteArrayOutputStream);
            str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
        } catch (Exception e) {
            Log.e(TAG, DebugStrings.decodeInterleaved("", (short) (ConstantSourceK.seed() ^ 0x6e5d), (short) (ConstantSourceK.seed() ^ 0x42e9)) + e.getMessage());
        } finally {
            obtain2.recycle();
        }
        return str;
    }
}
