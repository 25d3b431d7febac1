/*
 * Collects a Context, a DatabaseHelper handler, a name and a requireName flag through chained
 * setters. build checks them in a fixed order and either creates a Client or throws
 * IllegalArgumentException. Each failure message is rebuilt at run time from code points with its
 * own seeds and formula.
 */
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

    /**
     * The handler is checked first, then the context, then the name, so a missing handler is
     * reported even when the context is also null.
     */
    public Client build() {
        if (this.handler == null) {
            // Each message character is decoded from its offset minus a KeyTable entry XORed with
            // the seed plus its position.
            short seed = (short) (ConstantSource.computeSeed() ^ -2797);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = "".length();
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                int offset = decoder.offsetOf(codePoint);
                codePoints[i] = decoder.decode(offset - (KeyTable.KEYS[i % KeyTable.KEYS.length] ^ (seed + i)));
                i++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, i));
        } else if (this.context == null) {
            // Here the seed plus the position is added to each offset instead.
            short seed = (short) (ConstantSource.computeSeed() ^ -9818);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = "".length();
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                codePoints[i] = decoder.decode((seed + i) + decoder.offsetOf(codePoint));
                i++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, i));
        } else if (!this.requireName || !TextUtils.isEmpty(this.name)) {
            return new Client(this.context, this.name, this.handler, this.requireName);
        } else {
            // The seeds come from SeededRandom. Each offset is shifted by seed XOR (step times
            // position).
            short seed = (short) (SeededRandom.refreshSeed() ^ 18714);
            short step = (short) (SeededRandom.refreshSeed() ^ 24537);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = "".length();
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                codePoints[i] = decoder.decode(decoder.offsetOf(codePoint) + (seed ^ (step * i)));
                i++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, i));
        }
    }

    /**
     * Nothing is checked here; build reports a null handler.
     */
    public ClientBuilder setHandler(DatabaseHelper handler) {
        this.handler = handler;
        return this;
    }
}
