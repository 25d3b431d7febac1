/*
 * Walks a Throwable to its cause. Known exception types are handled directly. Otherwise it
 * reflectively calls the first public no-argument method, from an ordered list of names, whose
 * return type fits a cached class, and falls back to a public field of that type. The static
 * initializer computes the name list and the class name, and looks up causeMethod once. findCause
 * runs the search under LOCK with the default names. cachedClass is shared by the static block,
 * getMethodResult and getFieldValue: whichever fills it first fixes the class that all later type
 * checks use. Tokenizing and list helpers complete the class.
 */
package app.restrictions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ThrowableUtils {

    /**
     * Monitor guarding reads of causeMethodNames during a search.
     */
    public static final Object LOCK;
    /**
     * Ordered list of method names tried on a Throwable. It is filled once in the static block and
     * read under LOCK.
     */
    public static String causeMethodNames[];
    /**
     * Lazily filled class that return and field types must be assignable to. It is written without
     * locking by any of the three paths that load it.
     */
    public static Class cachedClass;
    /**
     * Method found reflectively at class load, or null when the class or method lookup failed.
     */
    public static final Method causeMethod;

    static {
        // Twelve method names, each computed separately below. Their order is the order
        // findCauseUsingMethod tries them.
        String[] names = new String[12];
        short key = (short) (MaskSource.seed() ^ 0xffffae78);
        int[] codes = new int["".length()];
        CharIterator chars = new CharIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            int code = codec.toCode(ch);
            short[] keys = KeyTable.keys;
            codes[length] = codec.fromCode(code - (keys[length % keys.length] ^ key + length));
            length++;
        }
        String className = new String(codes, 0, length);
        LOCK = new Object();
        names[0] = LiteralDecoder.decodeLiteral("", (short) (SaltSource.seed() ^ 0x6e99));
        names[1] = TextDecoder.decodeText("", (short) (SaltSource.seed() ^ 0x1713));
        names[2] = DebugStrings.decodeSubString("", (short) (SaltSource.seed() ^ 0x1441),
                (short) (SaltSource.seed() ^ 0x17af));
        names[3] = SymbolDecoder.decodeWide("", (short) (ConstantSourceK.seed() ^ 0x3fd8),
                (short) (ConstantSourceK.seed() ^ 0x798b));
        key = (short) (ConstantSourceW.seed() ^ 0xffffc67b);
        codes = new int["".length()];
        chars = new CharIterator("");
        length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            codes[length] = codec.fromCode(key + key + key + length + codec.toCode(ch));
            length++;
        }
        names[4] = new String(codes, 0, length);
        names[5] = TextDecoder.decodeString("", (short) (Clock.seed() ^ 0x5c7a));
        key = (short) (OffsetSource.seed() ^ 0xffffebe2);
        short step = (short) (OffsetSource.seed() ^ 0xffffda20);
        codes = new int["".length()];
        chars = new CharIterator("");
        length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            int code = codec.toCode(ch);
            short[] keys = KeyTable.keys;
            codes[length] = codec.fromCode(code - (keys[length % keys.length] ^ length * step + key));
            length++;
        }
        names[6] = new String(codes, 0, length);
        key = (short) (ConstantSourceW.seed() ^ 0xffffe0a9);
        step = (short) (ConstantSourceW.seed() ^ 0xffffe7ee);
        codes = new int["".length()];
        chars = new CharIterator("");
        length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            codes[length] = codec.fromCode(codec.toCode(ch) - (key + length) - step);
            length++;
        }
        names[7] = new String(codes, 0, length);
        key = (short) (Clock.seed() ^ 0x58b9);
        codes = new int["".length()];
        chars = new CharIterator("");
        length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            codes[length] = codec.fromCode(codec.toCode(ch) - (key + key + length));
            length++;
        }
        names[8] = new String(codes, 0, length);
        key = (short) (ShiftSource.seed() ^ 0xffffb820);
        step = (short) (ShiftSource.seed() ^ 0xffff9745);
        codes = new int["".length()];
        chars = new CharIterator("");
        length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            codes[length] = codec.fromCode(codec.toCode(ch) - (key + length) + step);
            length++;
        }
        names[9] = new String(codes, 0, length);
        names[10] = DebugStrings.decodeInterleaved("", (short) (MaskSource.seed() ^ 0xffff8e0f),
                (short) (MaskSource.seed() ^ 0xffffb7ff));
        names[11] = ResponseWrapper.decodeOffset("", (short) (XorShift.seed() ^ 0xffff9a0e));
        causeMethodNames = names;

        // A failed lookup leaves the method null instead of stopping class initialization, so
        // hasCauseMethod reports false.
        Method method = null;
        Class lookupClass = null;
        try {
            lookupClass = cachedClass;
            if (lookupClass == null) {
                lookupClass = loadClass(className);
                cachedClass = lookupClass;
            }
        } catch (Exception ignored) {
        }
        if (lookupClass != null) {
            key = (short) (Clock.seed() ^ 0x5ca9);
            codes = new int["".length()];
            chars = new CharIterator("");
            length = 0;
            while (chars.hasNext()) {
                int ch = chars.next();
                CharCodec codec = CharCodec.of(ch);
                codes[length] = codec.fromCode(codec.toCode(ch) - (key + length));
                length++;
            }
            String methodName = new String(codes, 0, length);
            try {
                // A null parameter-type array is treated by getMethod as no parameters.
                method = lookupClass.getMethod(methodName, null);
            } catch (Exception ignored) {
            }
        }
        causeMethod = method;

        // A second lookup reuses cachedClass if the first one filled it. It probes for a
        // one-argument method taking that class.
        lookupClass = null;
        try {
            lookupClass = cachedClass;
            if (lookupClass == null) {
                lookupClass = loadClass(className);
                cachedClass = lookupClass;
            }
        } catch (Exception ignored) {
        }
        if (lookupClass != null) {
            String probeName = DebugStrings.decodeShifted("", (short) (MaskSource.seed() ^ 0xffffb934),
                    (short) (MaskSource.seed() ^ 0xffffdee3));
            try {
                Class[] parameterTypes = new Class[1];
                Class parameterType = cachedClass;
                if (parameterType == null) {
                    parameterType = loadClass(className);
                    cachedClass = parameterType;
                }
                parameterTypes[0] = parameterType;
                // The looked-up method is not kept.
                lookupClass.getMethod(probeName, parameterTypes);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unwraps three exception types without reflection: PrintableThrowable through getCause,
     * SQLException through its next chained exception, and InvocationTargetException through its
     * target. Any other type gives null.
     */
    public static Throwable getCauseOfKnownType(Throwable throwable) {
        if (throwable instanceof PrintableThrowable) {
            return ((PrintableThrowable) throwable).getCause();
        }
        if (throwable instanceof SQLException) {
            return ((SQLException) throwable).getNextException();
        }
        if (throwable instanceof InvocationTargetException) {
            return ((InvocationTargetException) throwable).getTargetException();
        }
        return null;
    }

    /**
     * Copies the list into a String array. An element that is not a String makes toArray throw
     * ArrayStoreException.
     */
    public static String[] toStringArray(List list) {
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Reads the named public field, inherited ones included, from the Throwable if its declared
     * type is assignable to cachedClass. A missing field, a type mismatch or an access failure
     * gives null.
     */
    public static Throwable getFieldValue(Throwable throwable, String fieldName) {
        Field field = null;
        try {
            field = throwable.getClass().getField(fieldName);
        } catch (NoSuchFieldException ignored) {
        } catch (SecurityException ignored) {
        }
        if (field != null) {
            Class cls = cachedClass;
            if (cls == null) {
                short key = (short) (ConstantSourceW.seed() ^ 0xffff9d99);
                short step = (short) (ConstantSourceW.seed() ^ 0xffffe705);
                int[] codes = new int["".length()];
                CharIterator chars = new CharIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int ch = chars.next();
                    CharCodec codec = CharCodec.of(ch);
                    codes[length] = codec.fromCode((length * step ^ key) + codec.toCode(ch));
                    length++;
                }
                cls = loadClass(new String(codes, 0, length));
                cachedClass = cls;
            }
            // The check is on the field's declared type, so a field typed as a superclass of
            // cachedClass is skipped even if it holds a matching object.
            if (cls.isAssignableFrom(field.getType())) {
                try {
                    return (Throwable) field.get(throwable);
                } catch (IllegalAccessException ignored) {
                    return null;
                } catch (IllegalArgumentException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null Throwable. Known types are tried first, then each named method in
     * order, and the first non-null result wins. If every name gives null, or the array is empty,
     * a field with a computed name is read instead.
     */
    public static Throwable findCauseUsingMethod(Throwable t, String[] methodNames) {
        Throwable cause = null;
        if (t == null) {
            return null;
        }
        Throwable knownCause = getCauseOfKnownType(t);
        if (knownCause != null) {
            return knownCause;
        }
        // A null names array falls back to the default list, read under LOCK.
        if (methodNames == null) {
            synchronized (LOCK) {
                methodNames = causeMethodNames;
            }
        }
        for (int i = 0; i < methodNames.length; i++) {
            String nextMethod = methodNames[i];
            // Null entries in the names array are skipped.
            if (nextMethod != null && (cause = getMethodResult(t, nextMethod)) != null) {
                break;
            }
        }
        return cause == null ? getFieldValue(t, LiteralDecoder.decodeLiteralOffset("", (short) (ShiftSource.seed() ^ 0xffffc60d))) : cause;
    }

    /**
     * Splits the text on any character of Delimiters.separators. Empty tokens between adjacent
     * delimiters are dropped, and null text throws NullPointerException from StringTokenizer.
     */
    public static String[] tokenize(String text) {
        StringTokenizer stringTokenizer = new StringTokenizer(text, Delimiters.separators);
        ArrayList arrayList = new ArrayList();
        while (stringTokenizer.hasMoreTokens()) {
            arrayList.add(stringTokenizer.nextToken());
        }
        return toStringArray(arrayList);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so handlers that
     * catch only Exception let it pass.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Reports whether the static initializer found causeMethod.
     */
    public static boolean hasCauseMethod() {
        return causeMethod != null;
    }

    /**
     * Holds LOCK for the whole search, so concurrent callers of findCause run one at a time.
     */
    public static Throwable findCause(Throwable t) {
        Throwable cause;
        synchronized (LOCK) {
            cause = findCauseUsingMethod(t, causeMethodNames);
        }
        return cause;
    }

    /**
     * Invokes the named public no-argument method, inherited ones included, on the Throwable, if
     * its return type is assignable to cachedClass. A missing method, a type mismatch or any
     * invocation failure, including an exception the method itself throws, gives null.
     */
    public static Throwable getMethodResult(Throwable throwable, String methodName) {
        Method method = null;
        try {
            method = throwable.getClass().getMethod(methodName, null);
        } catch (NoSuchMethodException ignored) {
        } catch (SecurityException ignored) {
        }
        if (method != null) {
            Class cls = cachedClass;
            if (cls == null) {
                short key = (short) (XorShift.seed() ^ 0xffff97af);
                int[] codes = new int["".length()];
                CharIterator chars = new CharIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int ch = chars.next();
                    CharCodec codec = CharCodec.of(ch);
                    codes[length] = codec.fromCode(key + length + codec.toCode(ch));
                    length++;
                }
                cls = loadClass(new String(codes, 0, length));
                cachedClass = cls;
            }
            if (cls.isAssignableFrom(method.getReturnType())) {
                try {
                    // EmptyArrays.objects is passed as the argument array of the no-argument call.
                    return (Throwable) method.invoke(throwable, EmptyArrays.objects);
                } catch (IllegalAccessException ignored) {
                    return null;
                } catch (IllegalArgumentException ignored) {
                    return null;
                } catch (InvocationTargetException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Walks both lists backward in step. From the first list it removes each element equal to the
     * element at the same distance from the end of the second list. A mismatch does not end the
     * walk; it stops only when either list runs out. For example, [a,b,c] and [x,c] becomes [a,b].
     * Null lists throw IllegalArgumentException; a null element throws NullPointerException.
     */
    public static void removeCommonSuffix(List list, List list2) {
        if (list == null || list2 == null) {
            throw new IllegalArgumentException(ResponseWrapper.decodeEntry("", (short) (ConstantSourceK.seed() ^ 0x2197)));
        }
        int index = list.size() - 1;
        int otherIndex = list2.size() - 1;
        while (index >= 0 && otherIndex >= 0) {
            if (((String) list.get(index)).equals((String) list2.get(otherIndex))) {
                // Removing at the current index shifts only later positions, so the lower indices
                // still to be visited keep their places.
                list.remove(index);
            }
            index--;
            otherIndex--;
        }
    }
}
