package app.restrictions;

import android.content.Context;
import android.text.TextUtils;

public class ClientBuilder {
    public Context context;
    public DatabaseHelper handler;
    public String name;
    public boolean requireName;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public ClientBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ClientBuilder setRequireName(boolean requireName) {
        this.requireName = requireName;
        return this;
    }

    public Client build() {
        if (this.handler == null) {
            short computeSeed = (short) (ConstantSource.computeSeed() ^ -2797);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = "".length();
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                int offset = decoder.offsetOf(codePoint);
                codePoints[i] = decoder.decode(offset - (KeyTable.KEYS[i % KeyTable.KEYS.length] ^ (computeSeed + i)));
                i++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, i));
        } else if (this.context == null) {
            short computeSeed = (short) (ConstantSource.computeSeed() ^ -9818);
            int[] codePoints2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i2 = "".length();
            while (codePointReader2.hasNext()) {
                int codePoint2 = codePointReader2.nextCodePoint();
                CharDecoder decoder2 = CharDecoder.select(codePoint2);
                codePoints2[i2] = decoder2.decode((computeSeed + i2) + decoder2.offsetOf(codePoint2));
                i2++;
            }
            throw new IllegalArgumentException(new String(codePoints2, 0, i2));
        } else if (!this.requireName || !TextUtils.isEmpty(this.name)) {
            return new Client(this.context, this.name, this.handler, this.requireName);
        } else {
            short refreshSeed = (short) (SeededRandom.refreshSeed() ^ 18714);
            short refreshSeed2 = (short) (SeededRandom.refreshSeed() ^ 24537);
            int[] codePoints3 = new int["".length()];
            CodePointReader codePointReader3 = new CodePointReader("");
            int i3 = "".length();
            while (codePointReader3.hasNext()) {
                int codePoint3 = codePointReader3.nextCodePoint();
                CharDecoder decoder3 = CharDecoder.select(codePoint3);
                codePoints3[i3] = decoder3.decode(decoder3.offsetOf(codePoint3) + (refreshSeed ^ (refreshSeed2 * i3)));
                i3++;
            }
            throw new IllegalArgumentException(new String(codePoints3, 0, i3));
        }
    }

    public ClientBuilder setHandler(DatabaseHelper handler) {
        this.handler = handler;
        return this;
    }
}
