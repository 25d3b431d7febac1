/*
 * Represents a generic array type by its component type, which TypeUtils canonicalizes on
 * construction. Equality accepts any GenericArrayType and defers to TypeUtils.typesEqual, while
 * the hash uses only the component. toString appends a suffix, rebuilt from code points at run
 * time, to the component's string form.
 */
package app.restrictions;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = TypeUtils.canonicalize(componentType);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof GenericArrayType) && TypeUtils.typesEqual(this, (GenericArrayType) o);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(TypeUtils.typeToString(this.componentType));
        short seed = (short) (Clock.seed() ^ 32201);
        short step = (short) (Clock.seed() ^ 12568);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = "".length();
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.select(codePoint);
            // Each offset is shifted by a KeyTable entry XORed with twice the seed plus step times
            // the position, then decoded.
            codePoints[i] = decoder.decode((KeyTable.KEYS[i % KeyTable.KEYS.length] ^ ((seed + seed) + (i * step))) + decoder.offsetOf(codePoint));
            i++;
        }
        return builder.append(new String(codePoints, 0, i)).toString();
    }
}
