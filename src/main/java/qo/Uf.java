/*
 * Encrypts and decrypts two-word blocks with rounds of addition, XOR and two per-round word
 * transforms that take config.alpha and config.beta, using a round-key array built once in the
 * constructor. The constructor resolves a class and a method by name, invokes that method on this
 * with the raw key, and keeps its int[] result in keys. Jg, the schedule in this class, checks the
 * key length against sizes the config reports, then derives the round keys from the key's words.
 * encryptBlock walks keys from first to last and decryptBlock from last to first; each reads two
 * words from the input and writes two to the output through static helpers found by name. Each
 * class and method name is built at run time by a per-character loop or a decoder class, and each
 * reflective call unwraps InvocationTargetException so the helper's own exception propagates.
 */
package qo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Two-word add-rotate-xor block cipher.
 *
 * Helper classes and methods are resolved by name through reflection, which is why
 * this class and its methods Jg, Yg and qg keep the names used for that lookup.
 */
public class Uf implements BlockTransform {

    /**
     * Supplies wordSize, blockSize, alpha, beta and baseRounds, and is the receiver of the
     * reflective call in Jg that lists accepted key lengths; it is read on every block and never
     * reassigned.
     */
    public final Eo config;
    /**
     * One round key per round; encryptBlock consumes them in index order and decryptBlock in
     * reverse, so both must see the same array. Assigned once, from the result of the reflective
     * call in the constructor.
     */
    public final int[] keys;

    /**
     * Builds the round keys for one key; whatever the resolved schedule method throws leaves here
     * unwrapped, so a rejected key length surfaces as that method's own exception rather than a
     * reflection wrapper.
     */
    public Uf(byte[] key, Eo config) throws Throwable {
        // Assigned before the reflective call below, because an instance method invoked on this
        // during construction, such as Jg, reads config and would otherwise see null.
        this.config = config;
        // The mask and the short key built from it come from XORing a runtime value with
        // constants; the short cast keeps only the low 16 bits.
        int classMask = KeyBase.get() ^ (0x77a6fb4a ^ 0x97846913);
        short classKey = (short) (KeyOffset.get() ^ classMask);
        // One slot per char of the source string; the loop fills a prefix, and new String below
        // uses only the filled count, so unfilled trailing slots are ignored.
        int[] classChars = new int["".length()];
        StringCursor classCursor = new StringCursor("");
        int classLength = 0;
        while (classCursor.hasNext()) {
            int codePoint = classCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Each character is shifted down by the key XORed with its index, so the same source
            // character decodes differently at different positions; CharMapper converts between
            // the code point and the numeric value being shifted.
            classChars[classLength] = mapper.fromValue(mapper.toValue(codePoint) - (classKey ^ classLength));
            classLength++;
        }
        // Class.forName throws ClassNotFoundException if the decoded name names no loadable class;
        // nothing here catches it, so it leaves the constructor.
        Class<?> ownClass = Class.forName(new String(classChars, 0, classLength));
        // The lookup matches only a declared method with exactly one byte[] parameter, and the key
        // array itself is the single argument.
        Class[] paramTypes = {byte[].class};
        Object[] args = {key};
        short methodKey = (short) (KeyOffset.get() ^ (0x2661d7a5 ^ 0xd99e42d7));
        int[] methodChars = new int["".length()];
        StringCursor methodCursor = new StringCursor("");
        int methodLength = 0;
        while (methodCursor.hasNext()) {
            int codePoint = methodCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the offset is three times the key plus the index, a different rule from the
            // class-name loop above; each decoding loop in this class pairs its own key with its
            // own formula, so reusing one loop's key or formula for another name decodes it
            // wrongly.
            methodChars[methodLength] = mapper.fromValue(mapper.toValue(codePoint) - (methodKey + methodKey + methodKey + methodLength));
            methodLength++;
        }
        // expands the key through the reflectively resolved schedule method
        Method expandMethod = ownClass.getDeclaredMethod(new String(methodChars, 0, methodLength), paramTypes);
        Object result;
        try {
            // getDeclaredMethod also returns private methods; setAccessible(true) is what lets
            // invoke call one without an IllegalAccessException.
            expandMethod.setAccessible(true);
            // Invoked on this, so the resolved method must be an instance method of a class this
            // object belongs to; otherwise invoke throws IllegalArgumentException.
            result = expandMethod.invoke(this, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception the invoked method threw rather than the reflection wrapper,
            // so callers see the same exception type a direct call would give.
            throw e.getCause();
        }
        // The cast requires the invoked method to return an int[]; any other result type fails
        // here with ClassCastException.
        keys = (int[]) result;
    }

    // key schedule; looked up by name
    private int[] Jg(byte[] key) throws Throwable {
        // Resolves a method on the config's class by name and calls it with no arguments to get
        // the accepted key lengths. It builds round keys only for the first length equal to
        // key.length; if none matches, it throws IllegalArgumentException listing the accepted
        // lengths.
        Eo session = config;
        // TextDecoder builds the config class name from two short keys; getMethod below finds only
        // public methods, inherited ones included, unlike the getDeclaredMethod lookups elsewhere
        // in this class.
        Class<?> configClass = Class.forName(TextDecoder.decode("", (short) (KeyOffset.get() ^ (0x1c058c73 ^ 0xe3fa4c55)),
                (short) (KeyOffset.get() ^ (0x77668927 ^ 0x684e35d ^ 0x8e1db174))));
        Class[] noParams = new Class[0];
        Object[] noArgs = new Object[0];
        // Two masks yield two short keys for the name loop below; the decoded name depends on the
        // runtime values from KeyMask, KeyShift and KeyOffset.
        int firstMask = KeyMask.get() ^ (0x76666207 ^ 0xff96537a);
        int secondMask = KeyShift.get() ^ 0xe04e2a2d;
        short sizesKey = (short) (KeyOffset.get() ^ firstMask);
        short sizesOffset = (short) (KeyOffset.get() ^ secondMask);
        int[] sizesChars = new int["".length()];
        StringCursor sizesCursor = new StringCursor("");
        int sizesLength = 0;
        while (sizesCursor.hasNext()) {
            int codePoint = sizesCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the key, the index and a second offset are all added to the character value.
            sizesChars[sizesLength] = mapper.fromValue(sizesKey + sizesLength + mapper.toValue(codePoint) + sizesOffset);
            sizesLength++;
        }
        Method sizesMethod = configClass.getMethod(new String(sizesChars, 0, sizesLength), noParams);
        Object sizesResult;
        try {
            sizesMethod.setAccessible(true);
            // Called on session, the config instance, with an empty argument array because the
            // method takes no parameters.
            sizesResult = sizesMethod.invoke(session, noArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The result must be an int[] of accepted key byte lengths; an empty array matches
        // nothing, so control falls through to the exception at the end.
        int[] keySizes = (int[]) sizesResult;
        for (int keySize : keySizes) {
            // Only an exact length match proceeds; a duplicate entry in keySizes changes nothing,
            // because the first match returns.
            if (key.length == keySize) {
                int wordSize = config.wordSize;
                // Number of key words; a 16-byte key with 4-byte words gives 4.
                int wordCount = key.length / wordSize;
                // One round key per round: baseRounds plus wordCount minus 2, e.g. 25 + 4 - 2 = 27
                // for a 4-word key. The array needs at least one slot, because roundKeys[0] is set
                // below.
                int[] roundKeys = new int[config.baseRounds + wordCount - 2];
                // Byte offset of the last key word, e.g. (4 - 1) * 4 = 12; the helper result for
                // this offset becomes roundKeys[0].
                int lastOffset = (wordCount - 1) * wordSize;
                short lastClassKey = (short) (KeyMask.get() ^ (0x1de1ebb7 ^ 0xe21e43d5));
                int[] lastClassChars = new int["".length()];
                StringCursor lastClassCursor = new StringCursor("");
                int lastClassLength = 0;
                while (lastClassCursor.hasNext()) {
                    int codePoint = lastClassCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    lastClassChars[lastClassLength] = mapper.fromValue(lastClassKey + lastClassKey + lastClassKey + lastClassLength + mapper.toValue(codePoint));
                    lastClassLength++;
                }
                Class<?> lastClass = Class.forName(new String(lastClassChars, 0, lastClassLength));
                // The parameter list is byte[], int, int, matching the key, a byte offset and the
                // word size passed below.
                Class[] lastParams = new Class[0x621ebbb3 ^ 0x26a8f60a ^ 0x44b64dba];
                lastParams[0] = byte[].class;
                lastParams[1] = int.class;
                lastParams[0x2e21c189 ^ 0x16f426a4 ^ 0x38d5e72f] = int.class;
                Object[] lastArgs = new Object[0x67298a4e ^ 0x67298a4d];
                lastArgs[0] = key;
                lastArgs[1] = lastOffset;
                lastArgs[0x6807f46d ^ 0x6807f46f] = wordSize;
                short lastMethodKey = (short) (KeyStride.get() ^ (0x5813b24c ^ 0x93d3aa3 ^ 0x512efaa7));
                int[] lastMethodChars = new int["".length()];
                StringCursor lastMethodCursor = new StringCursor("");
                int lastMethodLength = 0;
                while (lastMethodCursor.hasNext()) {
                    int codePoint = lastMethodCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    lastMethodChars[lastMethodLength] = mapper.fromValue((lastMethodKey ^ lastMethodLength) + mapper.toValue(codePoint));
                    lastMethodLength++;
                }
                Method lastMethod = lastClass.getDeclaredMethod(new String(lastMethodChars, 0, lastMethodLength), lastParams);
                Object lastResult;
                try {
                    lastMethod.setAccessible(true);
                    // Invoked with a null receiver, so the helper must be static; for an instance
                    // method, invoke would throw NullPointerException.
                    lastResult = lastMethod.invoke(null, lastArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // Unboxes the helper's Integer result into the first round key; a null result
                // would throw NullPointerException here.
                roundKeys[0] = (Integer) lastResult;
                // A rolling buffer of wordCount slots: slots 0 to wordCount - 2 are filled from
                // the key below, and the last slot holds zero until the first schedule step writes
                // it.
                int[] words = new int[wordCount];
                for (int j = 0; j < wordCount - 1; j++) {
                    // Walks the key words from the second-to-last back to the first: with 4 words
                    // of 4 bytes, j = 0, 1, 2 give offsets 8, 4, 0, so words[0] comes from the
                    // word just before the one used for roundKeys[0].
                    int wordOffset = (wordCount - j - 2) * wordSize;
                    short classKey = (short) (KeyBase.get() ^ (0xb0f560b ^ 0xb0f1393));
                    short classStep = (short) (KeyBase.get() ^ (0x4a22059f ^ 0x7ef1f69d ^ 0x34d3b670));
                    int[] classChars = new int["".length()];
                    StringCursor classCursor = new StringCursor("");
                    int classLength = 0;
                    while (classCursor.hasNext()) {
                        int codePoint = classCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        int value = mapper.toValue(codePoint);
                        short[] table = MixTable.values;
                        // Subtracts a table entry XORed with the whole sum classLength * classStep
                        // + classKey, because * and + bind tighter than ^.
                        classChars[classLength] = mapper.fromValue(value - (table[classLength % table.length] ^ classLength * classStep + classKey));
                        classLength++;
                    }
                    Class<?> wordClass = Class.forName(new String(classChars, 0, classLength));
                    Class[] wordParams = new Class[0x7e590879 ^ 0x7e93cd4d ^ 0xcac537];
                    wordParams[0] = byte[].class;
                    wordParams[1] = int.class;
                    wordParams[0xfa77093 ^ 0x1338aa24 ^ 0x1c9fdab5] = int.class;
                    Object[] wordArgs = new Object[0x36d9af2a ^ 0x36d9af29];
                    wordArgs[0] = key;
                    wordArgs[1] = wordOffset;
                    wordArgs[0x43eddfaf ^ 0x43eddfad] = wordSize;
                    short methodKey = (short) (KeyMask.get() ^ (0x60313f49 ^ 0x9fcecde8));
                    short methodStep = (short) (KeyMask.get() ^ (0x466fcd1d ^ 0xb9901e5e));
                    int[] methodChars = new int["".length()];
                    StringCursor methodCursor = new StringCursor("");
                    int methodLength = 0;
                    while (methodCursor.hasNext()) {
                        int codePoint = methodCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        methodChars[methodLength] = mapper.fromValue(mapper.toValue(codePoint) - (methodKey + methodLength) - methodStep);
                        methodLength++;
                    }
                    Method wordMethod = wordClass.getDeclaredMethod(new String(methodChars, 0, methodLength), wordParams);
                    Object wordResult;
                    try {
                        wordMethod.setAccessible(true);
                        // Static helper again, called with a null receiver and the arguments key,
                        // wordOffset and wordSize.
                        wordResult = wordMethod.invoke(null, wordArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    words[j] = (Integer) wordResult;
                }
                // Each step produces roundKeys[j + 1] from roundKeys[j], so the loop runs length -
                // 1 times and fills indices 1 through length - 1 in order; every later key depends
                // on all earlier ones.
                for (int j = 0; j < roundKeys.length - 1; j++) {
                    // The slot to overwrite is the one read in the previous step, (j - 1) mod
                    // wordCount, written as (j + wordCount - 1) % wordCount to stay non-negative.
                    // With wordCount 4, j = 0 writes slot 3, j = 1 writes slot 0 and j = 2 writes
                    // slot 1.
                    int target = (j + wordCount - 1) % wordCount;
                    // The read slot cycles through 0 to wordCount - 1. Slot wordCount - 1 is first
                    // read at j = wordCount - 1, after j = 0 has written it, so its starting zero
                    // is never read when wordCount is at least 2.
                    int word = words[j % wordCount];
                    int alpha = config.alpha;
                    Class<?> alphaClass = Class.forName(NameDecoder.decode("",
                            (short) (KeyOffset.get() ^ (0x3426b073 ^ 0x24a95f99 ^ 0xef70008d))));
                    Class[] alphaParams = new Class[0x165a7e95 ^ 0x165a7e97];
                    alphaParams[0] = int.class;
                    alphaParams[1] = int.class;
                    Object[] alphaArgs = new Object[0xc3977f7 ^ 0x480b2fef ^ 0x4432581a];
                    alphaArgs[0] = word;
                    alphaArgs[1] = alpha;
                    short alphaKey = (short) (KeySalt.get() ^ (0x6e8d86d1 ^ 0x6e8dfc55));
                    short alphaStep = (short) (KeySalt.get() ^ (0x42ac4c27 ^ 0x233bf34b ^ 0x6197b557));
                    int[] alphaChars = new int["".length()];
                    StringCursor alphaCursor = new StringCursor("");
                    int alphaLength = 0;
                    while (alphaCursor.hasNext()) {
                        int codePoint = alphaCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        alphaChars[alphaLength] = mapper.fromValue(mapper.toValue(codePoint) - (alphaKey + alphaLength) + alphaStep);
                        alphaLength++;
                    }
                    Method alphaMethod = alphaClass.getDeclaredMethod(new String(alphaChars, 0, alphaLength), alphaParams);
                    Object alphaResult;
                    try {
                        alphaMethod.setAccessible(true);
                        // An instance method is called on this with the word and config.alpha; its
                        // int result feeds the update on the next statement.
                        alphaResult = alphaMethod.invoke(this, alphaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    // Parsed as (result + roundKeys[j]) ^ j, because + binds tighter than ^. For
                    // example, a result of 5 with roundKeys[j] = 3 at j = 2 stores 8 ^ 2 = 10; at
                    // j = 0 the XOR leaves the sum unchanged.
                    words[target] = ((Integer) alphaResult).intValue() + roundKeys[j] ^ j;
                    int next = j + 1;
                    // Read before roundKeys[next] is written, because the next round key is
                    // derived from the current one and from the word just stored in words[target].
                    int previousKey = roundKeys[j];
                    int beta = config.beta;
                    short betaClassKey = (short) (KeyShift.get() ^ (0x2a8664fc ^ 0xd579d64e));
                    short betaClassStep = (short) (KeyShift.get() ^ (0x5520d621 ^ 0xaadf60dc));
                    int[] betaClassChars = new int["".length()];
                    StringCursor betaClassCursor = new StringCursor("");
                    int betaClassLength = 0;
                    while (betaClassCursor.hasNext()) {
                        int codePoint = betaClassCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        int value = mapper.toValue(codePoint);
                        short[] table = MixTable.values;
                        // Here the table entry is XORed with twice the key plus the index times
                        // the step, and that value is added to the character.
                        betaClassChars[betaClassLength] = mapper.fromValue((table[betaClassLength % table.length] ^ betaClassKey + betaClassKey + betaClassLength * betaClassStep) + value);
                        betaClassLength++;
                    }
                    Class<?> betaClass = Class.forName(new String(betaClassChars, 0, betaClassLength));
                    Class[] betaParams = new Class[0x7115979b ^ 0x71159799];
                    betaParams[0] = int.class;
                    betaParams[1] = int.class;
                    Object[] betaArgs = new Object[0x6214dcc0 ^ 0x6214dcc2];
                    betaArgs[0] = previousKey;
                    betaArgs[1] = beta;
                    short betaKey = (short) (KeyShift.get() ^ (0x4d1c1377 ^ 0xb2e398e8));
                    int[] betaChars = new int["".length()];
                    StringCursor betaCursor = new StringCursor("");
                    int betaLength = 0;
                    while (betaCursor.hasNext()) {
                        int codePoint = betaCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        betaChars[betaLength] = mapper.fromValue(betaKey + betaKey + betaLength + mapper.toValue(codePoint));
                        betaLength++;
                    }
                    Method betaMethod = betaClass.getDeclaredMethod(new String(betaChars, 0, betaLength), betaParams);
                    Object betaResult;
                    try {
                        betaMethod.setAccessible(true);
                        // Called on this with the previous round key and config.beta.
                        betaResult = betaMethod.invoke(this, betaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    // The new round key is that result XORed with the freshly updated word. The
                    // two sequences interleave: each word update uses the current round key, and
                    // each round key uses the word just updated.
                    roundKeys[next] = ((Integer) betaResult).intValue() ^ words[target];
                }
                // Returned to the constructor's reflective call, which stores it in keys.
                return roundKeys;
            }
        }
        // Reached only when no entry of keySizes equals key.length; Arrays.toString renders the
        // list in bracketed form, e.g. [8, 16], between a decoded prefix and suffix.
        StringBuilder builder = new StringBuilder()
                .append(LabelDecoder.decode("", (short) (KeyBias.get() ^ (0x65daa69c ^ 0x9a255ad7))))
                .append(Arrays.toString(keySizes));
        short messageKey = (short) (KeyTwist.get() ^ (0x298e9b30 ^ 0xd67130e1));
        short messageStep = (short) (KeyTwist.get() ^ (0x407df315 ^ 0x1a9ca1b3 ^ 0xa51ebf39));
        int[] messageChars = new int["".length()];
        StringCursor messageCursor = new StringCursor("");
        int messageLength = 0;
        while (messageCursor.hasNext()) {
            int codePoint = messageCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            messageChars[messageLength] = mapper.fromValue(mapper.toValue(codePoint) - (messageLength * messageStep ^ messageKey));
            messageLength++;
        }
        String message = builder.append(new String(messageChars, 0, messageLength)).toString();
        // Unchecked, and it reaches the constructor's caller unwrapped through that method's
        // InvocationTargetException handling.
        throw new IllegalArgumentException(message);
    }

    // rotate left within the word size; looked up by name
    private int Yg(int value, int bits) {
        // Word width in bits; a 4-byte word gives 32.
        int total = config.wordSize * 8;
        // Bits shifted out on the left come back on the right: with total 32, value 0x80000001 and
        // bits 1 give 0x00000002 | 0x00000001 = 0x00000003. Java takes int shift counts modulo 32,
        // so with bits 0 the second term is value >>> 0 and the value comes back unchanged.
        return value << bits | value >>> (total - bits);
    }

    // rotate right within the word size; looked up by name
    private int qg(int value, int bits) {
        int total = config.wordSize * 8;
        // Mirror of Yg: with total 32, 0x80000001 rotated right by 1 gives 0x40000000 | 0x80000000
        // = 0xC0000000. For bits 0 to 31, rotating left and then right by the same count returns
        // the original value.
        return value >>> bits | value << (total - bits);
    }

    /**
     * Encrypts the words at input[offset] and input[offset + wordSize] into output at outOffset
     * and outOffset + wordSize, and returns the byte count wordSize * 2, e.g. 8 for 4-byte words.
     * Both input words are held in locals before any helper receives output, so an output range
     * that overlaps the input does not change the words used.
     */
    @Override
    public int encryptBlock(byte[] input, int offset, byte[] output, int outOffset) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Any throwable from the reflective steps, including causes unwrapped below, reaches the
        // outer catch and is rethrown unchanged through sneakyThrow, so checked exceptions missing
        // from the throws clause still escape without a wrapper.
        try {
            final int wordSize = config.wordSize;
            int leftClassMask = KeyBias.get() ^ (0x171f6851 ^ 0x8eaa1481);
            // Class of the left-word reader, named by NameDecoder; its method is called statically
            // with input, offset and wordSize.
            Class<?> leftClass = Class.forName(NameDecoder.decode("", (short) (KeyTwist.get() ^ leftClassMask)));
            Class[] leftParams = new Class[0x25d444 ^ 0x25d447];
            leftParams[0] = byte[].class;
            leftParams[1] = int.class;
            leftParams[0x4e241c8b ^ 0x4e241c89] = int.class;
            Object[] leftArgs = new Object[0x27877a6d ^ 0x27877a6e];
            leftArgs[0] = input;
            leftArgs[1] = offset;
            leftArgs[0x3a32116f ^ 0x3a32116d] = wordSize;
            Method leftMethod = leftClass.getDeclaredMethod(SymbolDecoder.decode("", (short) (KeyMask.get() ^ (0x58df1757 ^ 0xa720f3a0)),
                    (short) (KeyMask.get() ^ (0x1188b349 ^ 0x3a4beca8 ^ 0xd43ca2eb))), leftParams);
            Object leftResult;
            try {
                leftMethod.setAccessible(true);
                leftResult = leftMethod.invoke(null, leftArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int left = (Integer) leftResult;
            Class<?> rightClass = Class.forName(TextDecoder.decodeMixed("", (short) (KeyTwist.get() ^ (0x1cd87f70 ^ 0xe327fc74)),
                    (short) (KeyTwist.get() ^ (0x1d1c58a6 ^ 0xe2e3d93b))));
            Class[] rightParams = new Class[0x15294a7f ^ 0x15294a7c];
            rightParams[0] = byte[].class;
            rightParams[1] = int.class;
            rightParams[0x1267e818 ^ 0x1267e81a] = int.class;
            Object[] rightArgs = new Object[0x1ca0ee8b ^ 0x1ca0ee88];
            rightArgs[0] = input;
            // The right word follows the left word directly: with a 4-byte word and offset 16, it
            // starts at byte 20.
            rightArgs[1] = offset + wordSize;
            rightArgs[0x603f6b1a ^ 0x289ca7b6 ^ 0x48a3ccae] = wordSize;
            short rightKey = (short) (KeyMask.get() ^ (0x72ef2b2b ^ 0xa4a3bb ^ 0x8db455ac));
            int[] rightChars = new int["".length()];
            StringCursor rightCursor = new StringCursor("");
            int rightLength = 0;
            while (rightCursor.hasNext()) {
                int codePoint = rightCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                rightChars[rightLength] = mapper.fromValue(rightKey + rightKey + rightLength + mapper.toValue(codePoint));
                rightLength++;
            }
            Method rightMethod = rightClass.getDeclaredMethod(new String(rightChars, 0, rightLength), rightParams);
            Object rightResult;
            try {
                rightMethod.setAccessible(true);
                rightResult = rightMethod.invoke(null, rightArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int right = (Integer) rightResult;
            // One round per round key, in schedule order; with an empty keys array, the two words
            // read would be written out with no round applied.
            for (int roundKey : keys) {
                int alpha = config.alpha;
                Class<?> alphaClass = Class.forName(LabelDecoder.decode("", (short) (KeySalt.get() ^ (0x35f48a15 ^ 0x35f4cccd))));
                Class[] alphaParams = new Class[0x7f28c377 ^ 0x7f28c375];
                alphaParams[0] = int.class;
                alphaParams[1] = int.class;
                Object[] alphaArgs = new Object[0x67373d20 ^ 0x33d51cc9 ^ 0x54e221eb];
                alphaArgs[0] = right;
                alphaArgs[1] = alpha;
                short alphaKey = (short) (KeyStride.get() ^ (0x1e1eae76 ^ 0x1e1ea436));
                short alphaStep = (short) (KeyStride.get() ^ (0x7d3b41ab ^ 0x7d3b615f));
                int[] alphaChars = new int["".length()];
                StringCursor alphaCursor = new StringCursor("");
                int alphaLength = 0;
                while (alphaCursor.hasNext()) {
                    int codePoint = alphaCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    alphaChars[alphaLength] = mapper.fromValue(mapper.toValue(codePoint) - (alphaLength * alphaStep ^ alphaKey));
                    alphaLength++;
                }
                Method alphaMethod = alphaClass.getDeclaredMethod(new String(alphaChars, 0, alphaLength), alphaParams);
                Object alphaResult;
                try {
                    alphaMethod.setAccessible(true);
                    // Instance call on this with the right word and config.alpha.
                    alphaResult = alphaMethod.invoke(this, alphaArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // Parsed as (result + left) ^ roundKey, because + binds tighter than ^; e.g.
                // result 0x10, left 0x01 and round key 0x0F give 0x11 ^ 0x0F = 0x1E.
                right = ((Integer) alphaResult).intValue() + left ^ roundKey;
                int beta = config.beta;
                Class<?> betaClass = Class.forName(TokenDecoder.decode("", (short) (KeyShift.get() ^ (0x74a83e8f ^ 0x8b57f415))));
                Class[] betaParams = new Class[0x4a60e507 ^ 0x4a60e505];
                betaParams[0] = int.class;
                betaParams[1] = int.class;
                Object[] betaArgs = new Object[0x6ef16d49 ^ 0x6ef16d4b];
                // Uses the left word from before this round's update; right was already updated
                // above.
                betaArgs[0] = left;
                betaArgs[1] = beta;
                short betaKey = (short) (KeyTwist.get() ^ (0x25c0fe07 ^ 0x1085e762 ^ 0xcabac284));
                short betaStep = (short) (KeyTwist.get() ^ (0x269d0a3 ^ 0x5669dcfe ^ 0xabffacd6));
                int[] betaChars = new int["".length()];
                StringCursor betaCursor = new StringCursor("");
                int betaLength = 0;
                while (betaCursor.hasNext()) {
                    int codePoint = betaCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    betaChars[betaLength] = mapper.fromValue((betaLength * betaStep ^ betaKey) + mapper.toValue(codePoint));
                    betaLength++;
                }
                Method betaMethod = betaClass.getDeclaredMethod(new String(betaChars, 0, betaLength), betaParams);
                Object betaResult;
                try {
                    betaMethod.setAccessible(true);
                    betaResult = betaMethod.invoke(this, betaArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // XORs with the right word just computed, so right must be updated before left.
                // Swapping the two updates would change the output and break decryption, which
                // first recovers the left transform's output as right ^ left.
                left = ((Integer) betaResult).intValue() ^ right;
            }
            short leftWriteKey = (short) (KeyTwist.get() ^ (0x53dbf57 ^ 0x5fbed7f ^ 0xff39a609));
            int[] leftWriteChars = new int["".length()];
            StringCursor leftWriteCursor = new StringCursor("");
            int leftWriteLength = 0;
            while (leftWriteCursor.hasNext()) {
                int codePoint = leftWriteCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                leftWriteChars[leftWriteLength] = mapper.fromValue(leftWriteKey + leftWriteLength + mapper.toValue(codePoint));
                leftWriteLength++;
            }
            // Writes the final left word at outOffset and the right word at outOffset + wordSize,
            // the same layout the reads used.
            Class<?> leftWriteClass = Class.forName(new String(leftWriteChars, 0, leftWriteLength));
            // The writer's parameter order is int, byte[], int, int (word, output array, byte
            // offset, word size), unlike the reader's byte[], int, int.
            Class[] leftWriteParams = new Class[0x2dfb2059 ^ 0x2dfb205d];
            leftWriteParams[0] = int.class;
            leftWriteParams[1] = byte[].class;
            leftWriteParams[0x420b6227 ^ 0x7d6150f3 ^ 0x3f6a32d6] = int.class;
            leftWriteParams[0x4d954bb8 ^ 0xe6ff33 ^ 0x4d73b488] = int.class;
            Object[] leftWriteArgs = new Object[0x25d57da5 ^ 0x25d57da1];
            leftWriteArgs[0] = left;
            leftWriteArgs[1] = output;
            leftWriteArgs[0x53098947 ^ 0x53098945] = outOffset;
            leftWriteArgs[0x381b9350 ^ 0x381b9353] = wordSize;
            Method leftWriteMethod = leftWriteClass.getDeclaredMethod(LabelDecoder.decodeMixed("",
                    (short) (KeyTwist.get() ^ (0x7afe345e ^ 0x69b9f92d ^ 0xecb842bd))), leftWriteParams);
            try {
                leftWriteMethod.setAccessible(true);
                // Invoked statically; any return value is ignored.
                leftWriteMethod.invoke(null, leftWriteArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The right word goes directly after the left, e.g. outOffset 0 with 4-byte words puts
            // it at byte 4.
            int rightOffset = outOffset + wordSize;
            short rightWriteKey = (short) (KeyTwist.get() ^ (0x3e616fe2 ^ 0x1294fabc ^ 0xd30a044c));
            int[] rightWriteChars = new int["".length()];
            StringCursor rightWriteCursor = new StringCursor("");
            int rightWriteLength = 0;
            while (rightWriteCursor.hasNext()) {
                int codePoint = rightWriteCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                rightWriteChars[rightWriteLength] = mapper.fromValue(mapper.toValue(codePoint) - (rightWriteKey ^ rightWriteLength));
                rightWriteLength++;
            }
            Class<?> rightWriteClass = Class.forName(new String(rightWriteChars, 0, rightWriteLength));
            Class[] rightWriteParams = new Class[0x6d5cb50c ^ 0x6d5cb508];
            rightWriteParams[0] = int.class;
            rightWriteParams[1] = byte[].class;
            rightWriteParams[0x61e8283 ^ 0x61e8281] = int.class;
            rightWriteParams[0x3e89e3ca ^ 0x5a1ae6f9 ^ 0x64930530] = int.class;
            Object[] rightWriteArgs = new Object[0x6d29b3a5 ^ 0x6d29b3a1];
            rightWriteArgs[0] = right;
            rightWriteArgs[1] = output;
            rightWriteArgs[0x78c6fa8d ^ 0x77905a83 ^ 0xf56a00c] = rightOffset;
            rightWriteArgs[0x733fe214 ^ 0x70fe5d24 ^ 0x3c1bf33] = wordSize;
            short rightWriteMethodKey = (short) (KeyMask.get() ^ (0x1db95d6f ^ 0xe246d7bc));
            int[] rightWriteMethodChars = new int["".length()];
            StringCursor rightWriteMethodCursor = new StringCursor("");
            int rightWriteMethodLength = 0;
            while (rightWriteMethodCursor.hasNext()) {
                int codePoint = rightWriteMethodCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                // Subtracts three times the key plus the index from each character.
                rightWriteMethodChars[rightWriteMethodLength] = mapper.fromValue(mapper.toValue(codePoint)
                        - (rightWriteMethodKey + rightWriteMethodKey + rightWriteMethodKey + rightWriteMethodLength));
                rightWriteMethodLength++;
            }
            Method rightWriteMethod = rightWriteClass.getDeclaredMethod(new String(rightWriteMethodChars, 0, rightWriteMethodLength), rightWriteParams);
            try {
                rightWriteMethod.setAccessible(true);
                rightWriteMethod.invoke(null, rightWriteArgs);
                // The return sits inside the try, so it is reached only after the right word has
                // been written without an exception.
                return wordSize * 2;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's
            // reachability check, and the original throwable leaves the method as it is.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reverses encryptBlock for the same keys: it reads both words from input, undoes rounds from
     * keys[keys.length - 1] down to keys[0], writes the words in the same layout and returns
     * wordSize * 2. It restores the original words only if the two transforms it resolves undo the
     * beta and alpha transforms that encryption applies.
     */
    @Override
    public int decryptBlock(byte[] input, int offset, byte[] output, int outOffset) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        try {
            final int wordSize = config.wordSize;
            int leftClassMask = KeyBias.get() ^ (0x4684cc2b ^ 0xdf31c3d5);
            short leftClassKey = (short) (KeyBias.get() ^ leftClassMask);
            int[] leftClassChars = new int["".length()];
            StringCursor leftClassCursor = new StringCursor("");
            int leftClassLength = 0;
            while (leftClassCursor.hasNext()) {
                int codePoint = leftClassCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                int value = mapper.toValue(codePoint);
                short[] table = MixTable.values;
                leftClassChars[leftClassLength] = mapper.fromValue((table[leftClassLength % table.length] ^ leftClassKey + leftClassKey + leftClassLength) + value);
                leftClassLength++;
            }
            Class<?> leftClass = Class.forName(new String(leftClassChars, 0, leftClassLength));
            // The array length comes from a runtime value XORed with a constant; getDeclaredMethod
            // matches the whole array, so its length must equal the reader's parameter count.
            Class[] leftParams = new Class[KeyTwist.get() ^ 0x9f8de858];
            leftParams[0] = byte[].class;
            leftParams[1] = int.class;
            leftParams[0x1adc9378 ^ 0x6e541e7b ^ 0x74888d01] = int.class;
            // Likewise, invoke requires the argument array's length to equal the method's
            // parameter count, or it throws IllegalArgumentException.
            Object[] leftArgs = new Object[KeyBase.get() ^ 0x1fdd66ab];
            leftArgs[0] = input;
            leftArgs[1] = offset;
            leftArgs[KeyBase.get() ^ 0x1fdd66aa] = wordSize;
            int leftMethodMask = KeyMask.get() ^ 0x760fc7f9;
            Method leftMethod = leftClass.getDeclaredMethod(SymbolDecoder.decodeMixed("",
                    (short) (KeyStride.get() ^ (0x2e9910c7 ^ 0x66552de7 ^ 0x48cc7932)), (short) (KeyStride.get() ^ leftMethodMask)), leftParams);
            Object leftResult;
            try {
                leftMethod.setAccessible(true);
                leftResult = leftMethod.invoke(null, leftArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int left = (Integer) leftResult;
            // Byte offset of the right input word, e.g. offset 0 with 4-byte words gives 4.
            int rightOffset = offset + wordSize;
            short rightClassKey = (short) (KeySalt.get() ^ (0x2a8e89b6 ^ 0x1bd1b7f2 ^ 0x315f43aa));
            int[] rightClassChars = new int["".length()];
            StringCursor rightClassCursor = new StringCursor("");
            int rightClassLength = 0;
            while (rightClassCursor.hasNext()) {
                int codePoint = rightClassCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                rightClassChars[rightClassLength] = mapper.fromValue(rightClassKey + rightClassLength + mapper.toValue(codePoint));
                rightClassLength++;
            }
            Class<?> rightClass = Class.forName(new String(rightClassChars, 0, rightClassLength));
            Class[] rightParams = new Class[0x12fc8f25 ^ 0x12fc8f26];
            rightParams[0] = byte[].class;
            rightParams[1] = int.class;
            rightParams[0x6c5e8fc0 ^ 0xe1672a1 ^ 0x6248fd63] = int.class;
            Object[] rightArgs = new Object[0x52573f6a ^ 0x3f373d57 ^ 0x6d60023e];
            rightArgs[0] = input;
            rightArgs[1] = rightOffset;
            rightArgs[0x3ed1fe85 ^ 0x3ed1fe87] = wordSize;
            short rightMethodKey = (short) (KeyStride.get() ^ (0x1bdb5309 ^ 0x1fea790b ^ 0x4310df4));
            int[] rightMethodChars = new int["".length()];
            StringCursor rightMethodCursor = new StringCursor("");
            int rightMethodLength = 0;
            while (rightMethodCursor.hasNext()) {
                int codePoint = rightMethodCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                int value = mapper.toValue(codePoint);
                short[] table = MixTable.values;
                // Subtracts a table entry XORed with key plus index from each character value.
                rightMethodChars[rightMethodLength] = mapper.fromValue(value - (table[rightMethodLength % table.length] ^ rightMethodKey + rightMethodLength));
                rightMethodLength++;
            }
            Method rightMethod = rightClass.getDeclaredMethod(new String(rightMethodChars, 0, rightMethodLength), rightParams);
            Object rightResult;
            try {
                rightMethod.setAccessible(true);
                rightResult = rightMethod.invoke(null, rightArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int right = (Integer) rightResult;
            // Walks keys from the last index down to 0, the reverse of encryptBlock; with an empty
            // keys array no round runs.
            for (int round = keys.length - 1; round >= 0; round--) {
                // After an encryption round, left equals the beta transform of the old left XORed
                // with the new right, so right ^ left isolates that transform's output; in the
                // encryption example, left 0x1E ^ right... e.g. stored words left 0x1E and right
                // 0x0C give 0x12.
                int mixed = right ^ left;
                int beta = config.beta;
                short betaClassKey = (short) (KeyTwist.get() ^ (0x718989ae ^ 0x5e692e6a ^ 0xd01f67ac));
                int[] betaClassChars = new int["".length()];
                StringCursor betaClassCursor = new StringCursor("");
                int betaClassLength = 0;
                while (betaClassCursor.hasNext()) {
                    int codePoint = betaClassCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    betaClassChars[betaClassLength] = mapper.fromValue(mapper.toValue(codePoint) - (betaClassKey ^ betaClassLength));
                    betaClassLength++;
                }
                Class<?> betaClass = Class.forName(new String(betaClassChars, 0, betaClassLength));
                Class[] betaParams = new Class[0x478cebcc ^ 0x478cebce];
                betaParams[0] = int.class;
                betaParams[1] = int.class;
                Object[] betaArgs = new Object[0x797ce81e ^ 0x7fd85661 ^ 0x6a4be7d];
                betaArgs[0] = mixed;
                betaArgs[1] = beta;
                Method betaMethod = betaClass.getDeclaredMethod(WordDecoder.decode("", (short) (KeySalt.get() ^ (0x5d86c63d ^ 0x5d86a2d1))),
                        betaParams);
                Object betaResult;
                try {
                    betaMethod.setAccessible(true);
                    betaResult = betaMethod.invoke(this, betaArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // left now holds the recovered pre-round left word, given that the resolved method
                // inverts encryption's beta transform; it must be recovered first, because the
                // next line subtracts it.
                left = (Integer) betaResult;
                // Undoes right = (t + left) ^ key by XORing with the same round key and then
                // subtracting left, with int wraparound matching the addition's overflow.
                // Continuing the encryption example, 0x1E ^ 0x0F = 0x11, and 0x11 - 0x01 = 0x10.
                int difference = (keys[round] ^ right) - left;
                int alpha = config.alpha;
                short alphaClassKey = (short) (KeyStride.get() ^ (0x4ce8a77c ^ 0x5f0f0bb8 ^ 0x13e7e1dd));
                short alphaClassStep = (short) (KeyStride.get() ^ (0x5c873ff8 ^ 0x43da74a9 ^ 0x1f5d33d7));
                int[] alphaClassChars = new int["".length()];
                StringCursor alphaClassCursor = new StringCursor("");
                int alphaClassLength = 0;
                while (alphaClassCursor.hasNext()) {
                    int codePoint = alphaClassCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    alphaClassChars[alphaClassLength] = mapper.fromValue(alphaClassKey + alphaClassLength + mapper.toValue(codePoint) - alphaClassStep);
                    alphaClassLength++;
                }
                Class<?> alphaClass = Class.forName(new String(alphaClassChars, 0, alphaClassLength));
                Class[] alphaParams = new Class[0xf702711 ^ 0x51156232 ^ 0x5e654521];
                alphaParams[0] = int.class;
                alphaParams[1] = int.class;
                Object[] alphaArgs = new Object[0x3320089 ^ 0x2ae526d6 ^ 0x29d7265d];
                alphaArgs[0] = difference;
                alphaArgs[1] = alpha;
                // The transform method is looked up with the same int, int signature as the beta
                // lookup and called on this with difference and config.alpha.
                Method alphaMethod = alphaClass.getDeclaredMethod(SymbolDecoder.decodeShifted("", (short) (KeyMask.get() ^ (0x28b41532 ^ 0xd74b84ce)),
                        (short) (KeyMask.get() ^ (0x24b2f28c ^ 0x2388a271 ^ 0xf8c5ee9e))), alphaParams);
                Object alphaResult;
                try {
                    alphaMethod.setAccessible(true);
                    alphaResult = alphaMethod.invoke(this, alphaArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // right now holds the pre-round right word, so both locals are ready for the next,
                // earlier round key.
                right = (Integer) alphaResult;
            }
            // Writes the recovered words in the layout encryptBlock reads: left at outOffset,
            // right at outOffset + wordSize.
            Class<?> leftWriteClass = Class.forName(NameDecoder.decodeMixed("", (short) (KeyBase.get() ^ (0xe9ff8eb ^ 0xcca5527 ^ 0x255e730))));
            Class[] leftWriteParams = new Class[0x6bc3eb4c ^ 0x6bc3eb48];
            leftWriteParams[0] = int.class;
            leftWriteParams[1] = byte[].class;
            leftWriteParams[0x73736154 ^ 0x3180def8 ^ 0x42f3bfae] = int.class;
            leftWriteParams[0x28fa6ea9 ^ 0x3f3b9d5b ^ 0x17c1f3f1] = int.class;
            Object[] leftWriteArgs = new Object[0x3c6780ff ^ 0x3c6780fb];
            leftWriteArgs[0] = left;
            leftWriteArgs[1] = output;
            leftWriteArgs[0x3038cda9 ^ 0x61a569b7 ^ 0x519da41c] = outOffset;
            leftWriteArgs[0x37e7f72 ^ 0x5a3e3691 ^ 0x594049e0] = wordSize;
            short leftWriteKey = (short) (KeyOffset.get() ^ (0x5cb71272 ^ 0x621664b8 ^ 0xc15ecf69));
            int[] leftWriteChars = new int["".length()];
            StringCursor leftWriteCursor = new StringCursor("");
            int leftWriteLength = 0;
            while (leftWriteCursor.hasNext()) {
                int codePoint = leftWriteCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                leftWriteChars[leftWriteLength] = mapper.fromValue((leftWriteKey ^ leftWriteLength) + mapper.toValue(codePoint));
                leftWriteLength++;
            }
            Method leftWriteMethod = leftWriteClass.getDeclaredMethod(new String(leftWriteChars, 0, leftWriteLength), leftWriteParams);
            try {
                leftWriteMethod.setAccessible(true);
                leftWriteMethod.invoke(null, leftWriteArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // e.g. outOffset 8 with 4-byte words puts the right word at byte 12.
            int rightOutOffset = outOffset + wordSize;
            short rightWriteClassKey = (short) (KeyOffset.get() ^ (0x69a21ed9 ^ 0x6956e8df ^ 0xff0b4984));
            short rightWriteClassStep = (short) (KeyOffset.get() ^ (0x960eb44 ^ 0xf69f20d0));
            int[] rightWriteClassChars = new int["".length()];
            StringCursor rightWriteClassCursor = new StringCursor("");
            int rightWriteClassLength = 0;
            while (rightWriteClassCursor.hasNext()) {
                int codePoint = rightWriteClassCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                int value = mapper.toValue(codePoint);
                short[] table = MixTable.values;
                rightWriteClassChars[rightWriteClassLength] = mapper.fromValue(value
                        - (table[rightWriteClassLength % table.length] ^ rightWriteClassLength * rightWriteClassStep + rightWriteClassKey));
                rightWriteClassLength++;
            }
            Class<?> rightWriteClass = Class.forName(new String(rightWriteClassChars, 0, rightWriteClassLength));
            Class[] rightWriteParams = new Class[0x6391df81 ^ 0x6391df85];
            rightWriteParams[0] = int.class;
            rightWriteParams[1] = byte[].class;
            rightWriteParams[0x762aaef2 ^ 0x762aaef0] = int.class;
            rightWriteParams[0x62499061 ^ 0x2b2ddf66 ^ 0x49644f04] = int.class;
            Object[] rightWriteArgs = new Object[0x2caec872 ^ 0x2caec876];
            rightWriteArgs[0] = right;
            rightWriteArgs[1] = output;
            rightWriteArgs[0x8a1d5db ^ 0x13f20ef2 ^ 0x1b53db2b] = rightOutOffset;
            rightWriteArgs[0x5142f16b ^ 0x5142f168] = wordSize;
            short rightWriteMethodKey = (short) (KeyStride.get() ^ (0x72dd7780 ^ 0x72dd0f16));
            short rightWriteMethodStep = (short) (KeyStride.get() ^ (0x700791ce ^ 0x700798c9));
            int[] rightWriteMethodChars = new int["".length()];
            StringCursor rightWriteMethodCursor = new StringCursor("");
            int rightWriteMethodLength = 0;
            while (rightWriteMethodCursor.hasNext()) {
                int codePoint = rightWriteMethodCursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                rightWriteMethodChars[rightWriteMethodLength] = mapper.fromValue(mapper.toValue(codePoint)
                        - (rightWriteMethodKey + rightWriteMethodLength) - rightWriteMethodStep);
                rightWriteMethodLength++;
            }
            Method rightWriteMethod = rightWriteClass.getDeclaredMethod(new String(rightWriteMethodChars, 0, rightWriteMethodLength), rightWriteParams);
            try {
                rightWriteMethod.setAccessible(true);
                rightWriteMethod.invoke(null, rightWriteArgs);
                // Returns the byte count only after the second write has succeeded.
                return wordSize * 2;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // As in encryptBlock, checked exceptions missing from the throws clause escape here
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        // blocks are transformed independently, so the key schedule stays as it was set up
    }

    @Override
    public int getBlockSize() {
        // Read from config rather than computed; the transform methods handle wordSize * 2 bytes,
        // so the two agree only when config sets blockSize to twice wordSize.
        return config.blockSize;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does no runtime check. At the call site T
        // is inferred as RuntimeException, so the compiler asks for no throws declaration while
        // the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
