/*
 * Decides whether the device is trusted by checking a system property and, when it matches,
 * checking a signed native library and then loading it. isTrustedDevice is the entry point. It
 * stores the Context in activity and picks a library source: files under decoded directories for a
 * system app that has not been updated, or an app asset otherwise. It pairs that source with one
 * of the SignatureBlobs arrays, reads both into the static libraryBytes and signatureBytes, and
 * hands off to verifyAndLoad. verifyAndLoad checks the signature against the embedded certificate
 * and then calls System.load, either directly or through loadVerified, which re-reads the file and
 * compares it with libraryBytes first. The static fields carry files, bytes and status between
 * these steps, so isTrustedDevice must prepare them before verifyAndLoad runs, and a reflected
 * fallback call decides the result when the first property does not match.
 */
package com.zebra.symbolsecurity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Binder;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import app.restrictions.XorShift;
import restrictions.ConstantSource;
import restrictions.CodePointReader;
import app.restrictions.Clock;
import restrictions.MemberNameDecoder;
import restrictions.MaskSource;
import app.restrictions.CharDecoder;
import restrictions.KeyTable;
import restrictions.SaltSource;
import app.restrictions.SeededRandom;
import restrictions.TextDecoder;
import app.restrictions.DebugStrings;
import restrictions.SignatureBlobs;
import restrictions.ClassNameDecoder;
import restrictions.KeySource;
import app.restrictions.LogStrings;
import restrictions.OffsetSource;
import restrictions.StringDecoder;

/**
 * All fields except activity are static, so paths, bytes and status set by one call to
 * isTrustedDevice stay visible to later calls and to every other instance of this class.
 */
public class TrustedDevice {
    /**
     * Candidate library in secondaryPropertyLibDir under propertyLibName. isTrustedDevice sets it
     * for system apps, and it is used when the property value is short and the app's source
     * directory starts with the decoded prefix.
     */
    public static File secondaryPropertyFile;
    /**
     * Bytes of the selected library as read by isTrustedDevice. The signature check in
     * verifyAndLoad covers them, and loadVerified compares each file against them before
     * System.load. They are null if readAll failed.
     */
    public static byte[] libraryBytes;
    /**
     * Primary-directory fallback library. It is the last choice in both system-app load chains,
     * and it is the file opened when the read property equals the decoded expected value.
     */
    public static File fallbackFile;
    /**
     * Bytes read back from copiedLibFile after an asset is copied into the private directory.
     * verifyAndLoad loads from that directory only when these bytes equal libraryBytes.
     */
    public static byte[] copiedLibraryBytes;
    /**
     * Secondary-directory file for defaultLibName. It is tried after secondaryPreferredFile when
     * the primary prefix test fails.
     */
    public static File secondaryDefaultFile;
    /**
     * Primary-directory file for defaultLibName. It is tried after preferredFile and before
     * fallbackFile.
     */
    public static File defaultFile;
    /**
     * Set to true once a load branch in verifyAndLoad finishes without throwing. Nothing in this
     * class resets it, so a later call that loads nothing still sees true.
     */
    public static boolean libraryLoaded;
    /**
     * File objects for the three absolute library paths. They are rebuilt before each use, in
     * isTrustedDevice and verifyAndLoad, when a non-system app is called by a system uid.
     */
    public static File propertyPathFile;
    public static File defaultPathFile;
    /**
     * Stream over one of the SignatureBlobs arrays that matches the chosen library. It is drained
     * into signatureBytes and closed before verification.
     */
    public static InputStream signatureStream;
    /**
     * Result of the most recent signature verification, assigned inside the test in verifyAndLoad.
     */
    public static boolean libraryVerified;
    public static File secondaryPreferredFile;
    /**
     * The value verifyAndLoad returns after a valid signature. It copies libraryLoaded once a load
     * attempt ends without throwing, and it stays unchanged when loading throws.
     */
    public static boolean loadStatus;
    /**
     * Private-directory copy of an asset library, used for non-system apps whose caller is not a
     * system uid. isTrustedDevice deletes it after verifyAndLoad returns.
     */
    public static File copiedLibFile;
    public static File secondaryFallbackFile;
    /**
     * Signature bytes checked against libraryBytes with the certificate's public key.
     */
    public static byte[] signatureBytes;
    public static File preferredPathFile;
    /**
     * Stream over the chosen library. It is replaced several times as the source changes, from a
     * file to an asset to the private copy, and is closed before verifyAndLoad.
     */
    public static InputStream libraryStream;
    public static File propertyFile;
    public static File preferredFile;
    /**
     * Directory names joined with separator and a library name to form candidate paths. The
     * secondary ones are used by system apps when isOutsidePrefix returns false.
     */
    public static String secondaryPropertyLibDir;
    public static String propertyLibDir;
    public static String secondaryLibDir;
    public static String libDir;
    /**
     * Complete library paths used without a directory or separator. They apply only to non-system
     * apps called by a system uid.
     */
    public static String propertyLibPath;
    public static String defaultLibPath;
    public static String preferredLibPath;
    /**
     * Library file names. propertyLibName and defaultLibName also name app assets that can be
     * copied into the private directory.
     */
    public static String preferredLibName;
    public static String fallbackLibName;
    public static String defaultLibName;
    public static String propertyLibName;
    /**
     * Name passed to Context.getDir with mode 0, which is MODE_PRIVATE, for the directory that
     * holds copied asset libraries.
     */
    public static String privateDirName;
    /**
     * Tag used by every Log call in this class.
     */
    public static String logTag;
    /**
     * Base64 text of the X.509 certificate whose public key verifies signatureBytes in
     * verifyAndLoad.
     */
    public static final byte[] CERTIFICATE;
    /**
     * Context saved by isTrustedDevice. isSystemApp, isOutsidePrefix, getAssets and getDir read
     * it, so it must be set before any of them run.
     */
    public Context activity;

    static {
        // Each string field first gets a plain value and is then overwritten by its decoded form
        // further down this block.
        fallbackLibName = "";
        preferredLibPath = "";
        privateDirName = "";
        defaultLibPath = "";
        libDir = "";
        logTag = "";
        TrustedDevice.secondaryLibDir = "";
        TrustedDevice.propertyLibName = "";
        TrustedDevice.propertyLibPath = "";
        TrustedDevice.propertyLibDir = "";
        TrustedDevice.defaultLibName = "";
        TrustedDevice.preferredLibName = "";
        TrustedDevice.secondaryPropertyLibDir = "";
        String oldSecondaryPropertyLibDir = TrustedDevice.secondaryPropertyLibDir;
        // Each loop like this one decodes an obfuscated string one code point at a time.
        short secondaryPropertyKey = (short) (OffsetSource.seed() ^ 0xffffe227);
        // The output array is sized by the char length of the encoded text. A supplementary code
        // point uses two chars but fills one slot, so the count of code points can never exceed
        // the array size.
        int[] secondaryPropertyCodes = new int["".length()];
        CodePointReader secondaryPropertyReader = new CodePointReader("");
        int secondaryPropertyLength = 0;
        while (secondaryPropertyReader.hasNext()) {
            int codePoint = secondaryPropertyReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Adds key + i at index i, for example key + 2 at index 2. Equal source characters at
            // different positions therefore produce different outputs.
            secondaryPropertyCodes[secondaryPropertyLength] = decoder.encode(secondaryPropertyKey + secondaryPropertyLength + decoder.decode(codePoint));
            secondaryPropertyLength++;
        }
        // Only the first secondaryPropertyLength slots are filled, so the String is built from
        // that count rather than from the array length.
        TrustedDevice.secondaryPropertyLibDir = new String(secondaryPropertyCodes, 0, secondaryPropertyLength);
        String oldPropertyLibDir = TrustedDevice.propertyLibDir;
        // Some fields use helper decoders that take one or two keys instead of an inline loop.
        TrustedDevice.propertyLibDir = ClassNameDecoder.decode("", (short) (MaskSource.seed() ^ 0xffffe744),
                (short) (MaskSource.seed() ^ 0xffff8809));
        String oldSecondaryLibDir = TrustedDevice.secondaryLibDir;
        TrustedDevice.secondaryLibDir = LogStrings.decode("", (short) (SeededRandom.seed() ^ 0x2cfc));
        String oldLibDir = libDir;
        short libDirXor = (short) (OffsetSource.seed() ^ 0xffffecfd);
        short libDirStep = (short) (OffsetSource.seed() ^ 0xffffc93d);
        int[] libDirCodes = new int["".length()];
        CodePointReader libDirReader = new CodePointReader("");
        int libDirLength = 0;
        while (libDirReader.hasNext()) {
            int codePoint = libDirReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Subtracts (i * step) ^ xor. Multiplication binds before XOR, so at index 3 the term
            // is (3 * step) ^ xor.
            libDirCodes[libDirLength] = decoder.encode(decoder.decode(codePoint) - (libDirLength * libDirStep ^ libDirXor));
            libDirLength++;
        }
        libDir = new String(libDirCodes, 0, libDirLength);
        String oldPropertyLibPath = TrustedDevice.propertyLibPath;
        short propertyPathKey = (short) (SeededRandom.seed() ^ 0x77ea);
        int[] propertyPathCodes = new int["".length()];
        CodePointReader propertyPathReader = new CodePointReader("");
        int propertyPathLength = 0;
        while (propertyPathReader.hasNext()) {
            int codePoint = propertyPathReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Subtracts key + i, the opposite direction of the additive loops above.
            propertyPathCodes[propertyPathLength] = decoder.encode(decoder.decode(codePoint) - (propertyPathKey + propertyPathLength));
            propertyPathLength++;
        }
        TrustedDevice.propertyLibPath = new String(propertyPathCodes, 0, propertyPathLength);
        String oldDefaultLibPath = defaultLibPath;
        short defaultPathKey = (short) (KeySource.seed() ^ 0xffffbf77);
        int[] defaultPathCodes = new int["".length()];
        CodePointReader defaultPathReader = new CodePointReader("");
        int defaultPathLength = 0;
        while (defaultPathReader.hasNext()) {
            int codePoint = defaultPathReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Adds the key twice plus the index.
            defaultPathCodes[defaultPathLength] = decoder.encode(defaultPathKey + defaultPathKey + defaultPathLength + decoder.decode(codePoint));
            defaultPathLength++;
        }
        defaultLibPath = new String(defaultPathCodes, 0, defaultPathLength);
        String oldPreferredLibPath = preferredLibPath;
        short preferredPathKey = (short) (KeySource.seed() ^ 0xffff8d59);
        short preferredPathStep = (short) (KeySource.seed() ^ 0xffffffad);
        int[] preferredPathCodes = new int[""
                .length()];
        CodePointReader preferredPathReader = new CodePointReader("");
        int preferredPathLength = 0;
        while (preferredPathReader.hasNext()) {
            int codePoint = preferredPathReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int decoded = decoder.decode(codePoint);
            short[] keys = KeyTable.keys;
            // Mixes in KeyTable.keys cycled by index modulo its length, so with four table entries
            // index 5 uses keys[1]. Since + binds tighter than ^, the term is keys[i % n] ^ (2 *
            // key + i * step).
            preferredPathCodes[preferredPathLength] = decoder.encode((keys[preferredPathLength % keys.length] ^ preferredPathKey + preferredPathKey + preferredPathLength * preferredPathStep) + decoded);
            preferredPathLength++;
        }
        preferredLibPath = new String(preferredPathCodes, 0, preferredPathLength);
        String oldPreferredLibName = TrustedDevice.preferredLibName;
        TrustedDevice.preferredLibName = ClassNameDecoder.unscramble("", (short) (OffsetSource.seed() ^ 0xffff9cb1),
                (short) (OffsetSource.seed() ^ 0xfffffb67));
        String oldFallbackLibName = fallbackLibName;
        short fallbackNameKey = (short) (MaskSource.seed() ^ 0xffff8188);
        int[] fallbackNameCodes = new int["".length()];
        CodePointReader fallbackNameReader = new CodePointReader("");
        int fallbackNameLength = 0;
        while (fallbackNameReader.hasNext()) {
            int codePoint = fallbackNameReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Subtracts twice the key plus the index.
            fallbackNameCodes[fallbackNameLength] = decoder.encode(decoder.decode(codePoint) - (fallbackNameKey + fallbackNameKey + fallbackNameLength));
            fallbackNameLength++;
        }
        fallbackLibName = new String(fallbackNameCodes, 0, fallbackNameLength);
        String oldDefaultLibName = TrustedDevice.defaultLibName;
        TrustedDevice.defaultLibName = StringDecoder.decode("",
                (short) (Clock.seed() ^ 0x11da), (short) (Clock.seed() ^ 0x6b82));
        String oldPropertyLibName = TrustedDevice.propertyLibName;
        TrustedDevice.propertyLibName = MemberNameDecoder.decode("",
                (short) (XorShift.seed() ^ 0xffffe4b8), (short) (XorShift.seed() ^ 0xffffa950));
        String oldPrivateDirName = privateDirName;
        short privateDirKey = (short) (KeySource.seed() ^ 0xffffc3f7);
        int[] privateDirCodes = new int["".length()];
        CodePointReader privateDirReader = new CodePointReader("");
        int privateDirLength = 0;
        while (privateDirReader.hasNext()) {
            int codePoint = privateDirReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // The parentheses make this (key ^ i) + value; without them, + would bind first.
            privateDirCodes[privateDirLength] = decoder.encode((privateDirKey ^ privateDirLength) + decoder.decode(codePoint));
            privateDirLength++;
        }
        privateDirName = new String(privateDirCodes, 0, privateDirLength);
        String oldLogTag = logTag;
        logTag = MemberNameDecoder.decode("", (short) (OffsetSource.seed() ^ 0xffffb809));
        CERTIFICATE = new byte[]{};
    }

    /**
     * API level 28 is Android 9, so this is true on later releases. Its only use is choosing the
     * log message after the fallback invocation in isTrustedDevice fails.
     */
    private boolean isAboveApi28() {
        return Build.VERSION.SDK_INT > 28;
    }

    // Reads a property through reflection and reports whether its value is shorter than four characters.
    private boolean hasShortPropertyValue() {
        // The class name is decoded first. Each reflective step below has its own try block, so
        // any failure can jump to the shared handler at the end with the exception stored in e.
        short classKey = (short) (KeySource.seed() ^ 0xfffff9d4);
        int[] classCodes = new int["".length()];
        CodePointReader classReader = new CodePointReader("");
        int classLength = 0;
        while (classReader.hasNext()) {
            int codePoint = classReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int decoded = decoder.decode(codePoint);
            short[] keys = KeyTable.keys;
            classCodes[classLength] = decoder.encode((keys[classLength % keys.length] ^ classKey + classKey + classLength) + decoded);
            classLength++;
        }
        String className = new String(classCodes, 0, classLength);
        Exception e;
        // Labeled blocks stand in for nested try blocks. Breaking out of failed or invokeFailed
        // leaves e set and falls through to the logging at the end, which returns false.
        failed: {
            Class propertiesClass;
            try {
                propertiesClass = Class.forName(className);
            } catch (Exception ex) {
                e = ex;
                break failed;
            }
            short methodXor = (short) (OffsetSource.seed() ^ 0xffffcc1e);
            short methodStep = (short) (OffsetSource.seed() ^ 0xffffca30);
            int[] methodCodes = new int["".length()];
            CodePointReader methodReader = new CodePointReader("");
            int methodLength = 0;
            while (methodReader.hasNext()) {
                int codePoint = methodReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                methodCodes[methodLength] = decoder.encode((methodLength * methodStep ^ methodXor) + decoder.decode(codePoint));
                methodLength++;
            }
            String methodName = new String(methodCodes, 0, methodLength);
            invokeFailed: {
                Method declaredMethod;
                Object[] args;
                try {
                    // getDeclaredMethod finds only methods declared on that class, not inherited
                    // ones, and here it looks for one taking a single String. setAccessible lets
                    // it be called even if it is not public.
                    declaredMethod = propertiesClass.getDeclaredMethod(methodName, String.class);
                    declaredMethod.setAccessible(true);
                    args = new Object[1];
                } catch (Exception ex) {
                    e = ex;
                    break invokeFailed;
                }
                short propertyKey = (short) (MaskSource.seed() ^ 0xffff825a);
                int[] propertyCodes = new int["".length()];
                CodePointReader propertyReader = new CodePointReader("");
                int propertyLength = 0;
                while (propertyReader.hasNext()) {
                    int codePoint = propertyReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    propertyCodes[propertyLength] = decoder.encode(propertyKey + propertyLength + decoder.decode(codePoint));
                    propertyLength++;
                }
                String propertyName = new String(propertyCodes, 0, propertyLength);
                String value;
                String tag;
                StringBuilder builder;
                try {
                    args[0] = propertyName;
                    // Invoking with a null receiver works only for a static method. String.valueOf
                    // turns a null return into the four-letter text "null", which counts as not
                    // short.
                    value = String.valueOf(declaredMethod.invoke(null, args));
                    tag = logTag;
                    builder = new StringBuilder();
                } catch (Exception ex) {
                    e = ex;
                    break invokeFailed;
                }
                short prefixKey = (short) (SaltSource.seed() ^ 0xffffdd8d);
                int[] prefixCodes = new int["".length()];
                CodePointReader prefixReader = new CodePointReader("");
                int prefixLength = 0;
                while (prefixReader.hasNext()) {
                    int codePoint = prefixReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    int decoded = decoder.decode(codePoint);
                    short[] keys = KeyTable.keys;
                    prefixCodes[prefixLength] = decoder.encode(decoded - (keys[prefixLength % keys.length] ^ prefixKey + prefixLength));
                    prefixLength++;
                }
                String prefix = new String(prefixCodes, 0, prefixLength);
                String shortTag;
                shortValue: {
                    String longTag;
                    try {
                        // Every successful read is logged as the decoded prefix followed by the
                        // raw value, before the length test.
                        Log.i(tag, builder.append(prefix).append(value).toString());
                        // Length threshold: "abc" (3 chars) gives true, while "1234" (4 chars)
                        // gives false.
                        if (value.length() < 4) {
                            shortTag = logTag;
                            break shortValue;
                        }
                        longTag = logTag;
                    } catch (Exception ex) {
                        e = ex;
                        break invokeFailed;
                    }
                    // Long-value path: log a decoded message and report false.
                    String longMessage = StringDecoder.decode("", (short) (SaltSource.seed() ^ 0xffff9ff1));
                    try {
                        Log.i(longTag, longMessage);
                        return false;
                    } catch (Exception ex) {
                        e = ex;
                        break invokeFailed;
                    }
                }
                // Short-value path: decode its own message, log it and report true.
                short shortKey = (short) (KeySource.seed() ^ 0xffffd21a);
                int[] shortCodes = new int["".length()];
                CodePointReader shortReader = new CodePointReader("");
                int shortLength = 0;
                while (shortReader.hasNext()) {
                    int codePoint = shortReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    // Subtracts key ^ i, with the XOR grouped by the parentheses.
                    shortCodes[shortLength] = decoder.encode(decoder.decode(codePoint) - (shortKey ^ shortLength));
                    shortLength++;
                }
                String shortMessage = new String(shortCodes, 0, shortLength);
                try {
                    Log.i(shortTag, shortMessage);
                    return true;
                } catch (Exception ex) {
                    e = ex;
                }
            }
        }
        // Reached only through a break with e set. It prints the trace, logs the decoded text plus
        // the exception message, and returns false, so a reflection failure never counts as a
        // short value.
        e.printStackTrace();
        String errorTag = logTag;
        StringBuilder errorBuilder = new StringBuilder();
        short errorKey = (short) (ConstantSource.seed() ^ 0x6c41);
        short errorOffset = (short) (ConstantSource.seed() ^ 0x23ec);
        int[] errorCodes = new int["".length()];
        CodePointReader errorReader = new CodePointReader("");
        int errorLength = 0;
        while (errorReader.hasNext()) {
            int codePoint = errorReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Adds key + i to the value and then subtracts a second offset.
            errorCodes[errorLength] = decoder.encode(errorKey + errorLength + decoder.decode(codePoint) - errorOffset);
            errorLength++;
        }
        Log.i(errorTag, errorBuilder.append(new String(errorCodes, 0, errorLength)).append(e.getMessage()).toString());
        return false;
    }

    // Reads a property through reflection and compares it with an expected value.
    private boolean propertyMatches() {
        // Same reflection pattern as hasShortPropertyValue, except that each failing step prints
        // its trace and returns false at once instead of routing through labels.
        String className = MemberNameDecoder.decode("",
                (short) (ConstantSource.seed() ^ 0x34dd));
        Class propertiesClass;
        Exception e;
        try {
            propertiesClass = Class.forName(className);
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
            return false;
        }
        String methodName = StringDecoder.unscramble("", (short) (KeySource.seed() ^ 0xffffc171));
        Method declaredMethod;
        Object[] args;
        try {
            declaredMethod = propertiesClass.getDeclaredMethod(methodName, String.class);
            declaredMethod.setAccessible(true);
            args = new Object[1];
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
            return false;
        }
        String propertyName = MemberNameDecoder.decode("",
                (short) (KeySource.seed() ^ 0xfffffe10), (short) (KeySource.seed() ^ 0xffffe844));
        String value;
        try {
            args[0] = propertyName;
            // The method is called statically with one String argument. A null result is compared
            // as the text "null".
            value = String.valueOf(declaredMethod.invoke(null, args));
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
            return false;
        }
        short expectedKey = (short) (OffsetSource.seed() ^ 0xffffe361);
        short expectedOffset = (short) (OffsetSource.seed() ^ 0xffff9806);
        int[] expectedCodes = new int["".length()];
        CodePointReader expectedReader = new CodePointReader("");
        int expectedLength = 0;
        while (expectedReader.hasNext()) {
            int codePoint = expectedReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Subtracts key + i and then the offset.
            expectedCodes[expectedLength] = decoder.encode(decoder.decode(codePoint) - (expectedKey + expectedLength) - expectedOffset);
            expectedLength++;
        }
        String expected = new String(expectedCodes, 0, expectedLength);
        try {
            // Case-sensitive, exact comparison with the decoded expected text.
            if (value.equals(expected)) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            e = ex;
        }
        e.printStackTrace();
        return false;
    }

    /**
     * Drains a stream into memory in 1 KB chunks. synchronized locks this instance, so two threads
     * sharing one TrustedDevice read one at a time. On any exception it logs and returns null,
     * which callers store as libraryBytes or signatureBytes. It does not close the stream.
     */
    private synchronized byte[] readAll(InputStream stream) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Under the InputStream contract, read on a non-empty buffer returns 0 only in unusual
            // cases, so in practice the loop ends at -1, the end of the stream.
            for (int read; (read = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.e(logTag,
                    DebugStrings.decode("",
                    (short) (Clock.seed() ^ 0x5201), (short) (Clock.seed() ^ 0x14e2)));
            return null;
        }
    }

    /**
     * Reads a property through a reflected static one-String method, as propertyMatches does, and
     * returns its text. It returns an empty String when the class lookup, the method lookup or the
     * call fails.
     */
    private String readProperty() {
        String className = TextDecoder.decode("",
                (short) (MaskSource.seed() ^ 0xffffe800));
        Class propertiesClass;
        Exception e;
        try {
            propertiesClass = Class.forName(className);
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
            return "";
        }
        String methodName = TextDecoder.unscramble("", (short) (KeySource.seed() ^ 0xffff9bae));
        Method declaredMethod;
        Object[] args;
        try {
            declaredMethod = propertiesClass.getDeclaredMethod(methodName, String.class);
            declaredMethod.setAccessible(true);
            args = new Object[1];
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
            return "";
        }
        String propertyName = DebugStrings.unscramble("", (short) (MaskSource.seed() ^ 0xffffa7e9),
                (short) (MaskSource.seed() ^ 0xffffc277));
        try {
            args[0] = propertyName;
            // A null result arrives here as the text "null" from String.valueOf.
            String value = String.valueOf(declaredMethod.invoke(null, args));
            if (value != null) {
                return value;
            }
            return "";
        } catch (Exception ex) {
            e = ex;
        }
        e.printStackTrace();
        return "";
    }

    // Verifies the library bytes against the signature and loads the matching native library.
    private boolean verifyAndLoad(Context context, boolean systemApp) {
        // Decodes the certificate type name handed to CertificateFactory.getInstance.
        short typeKey = (short) (KeySource.seed() ^ 0xffffb992);
        int[] typeCodes = new int["".length()];
        CodePointReader typeReader = new CodePointReader("");
        int typeLength = 0;
        while (typeReader.hasNext()) {
            int codePoint = typeReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            typeCodes[typeLength] = decoder.encode((typeKey ^ typeLength) + decoder.decode(codePoint));
            typeLength++;
        }
        String certificateType = new String(typeCodes, 0, typeLength);
        Exception e;
        // The failed block collects exceptions from any step and returns false. The verified block
        // is left by a break only when the signature is valid, so the loading code after it runs
        // only for a verified library.
        failed: {
            verified: {
                String tag;
                try {
                    CertificateFactory factory = CertificateFactory.getInstance(certificateType);
                    // Flag 0 is Base64.DEFAULT. The decoded bytes are parsed as an X.509
                    // certificate whose public key does the verification.
                    byte[] certificateBytes = Base64.decode(CERTIFICATE, 0);
                    X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificateBytes));
                    // The algorithm comes from the certificate's own getSigAlgName, and all of
                    // libraryBytes is fed into it before verify.
                    Signature signature = Signature.getInstance(certificate.getSigAlgName());
                    signature.initVerify(certificate);
                    signature.update(libraryBytes);
                    // Stores the result in libraryVerified and tests it in the same step. On
                    // false, it logs a decoded message and returns false without loading anything.
                    if (libraryVerified = signature.verify(signatureBytes)) {
                        break verified;
                    }
                    tag = logTag;
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
                String message = DebugStrings.decode("",
                        (short) (SaltSource.seed() ^ 0xffffcd64), (short) (SaltSource.seed() ^ 0xffffb66f));
                try {
                    Log.i(tag, message);
                    return false;
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
            }
            // separator joins each directory to a file name in the load branches below, all of
            // which run only after a valid signature.
            String separator = MemberNameDecoder.decode("", (short) (OffsetSource.seed() ^ 0xffffca2a), (short) (OffsetSource.seed() ^ 0xffffcc50));
            done: {
                UnsatisfiedLinkError linkError;
                linkFailed: {
                    Exception loadError;
                    loadFailed: {
                        notLoaded: {
                            // System app: the property file is used when the value is short;
                            // otherwise preferred, then default, then fallback. Every candidate
                            // goes through loadVerified, so a file whose bytes differ from
                            // libraryBytes raises UnsatisfiedLinkError instead of being loaded.
                            if (systemApp) {
                                try {
                                    // true selects the primary directory set and false the
                                    // secondary one. hasShortPropertyValue re-reads and logs the
                                    // property on every call.
                                    if (isOutsidePrefix()) {
                                        if (hasShortPropertyValue()) {
                                            if (!propertyFile.exists()) {
                                                // No usable file: setting libraryLoaded is skipped
                                                // and control goes straight to the status logging.
                                                break notLoaded;
                                            }
                                            loadVerified(propertyLibDir + separator + propertyLibName);
                                        } else if (preferredFile.exists()) {
                                            loadVerified(libDir + separator + preferredLibName);
                                        } else if (defaultFile.exists()) {
                                            loadVerified(libDir + separator + defaultLibName);
                                        } else {
                                            if (!fallbackFile.exists()) {
                                                break notLoaded;
                                            }
                                            loadVerified(libDir + separator + fallbackLibName);
                                        }
                                    } else if (hasShortPropertyValue()) {
                                        if (!secondaryPropertyFile.exists()) {
                                            break notLoaded;
                                        }
                                        loadVerified(secondaryPropertyLibDir + separator + propertyLibName);
                                    } else if (secondaryPreferredFile.exists()) {
                                        loadVerified(secondaryLibDir + separator + preferredLibName);
                                    } else if (secondaryDefaultFile.exists()) {
                                        loadVerified(secondaryLibDir + separator + defaultLibName);
                                    } else if (secondaryFallbackFile.exists()) {
                                        loadVerified(secondaryLibDir + separator + fallbackLibName);
                                    } else {
                                        if (!fallbackFile.exists()) {
                                            break notLoaded;
                                        }
                                        loadVerified(libDir + separator + fallbackLibName);
                                    }
                                } catch (UnsatisfiedLinkError ex) {
                                    linkError = ex;
                                    break linkFailed;
                                } catch (Exception ex) {
                                    loadError = ex;
                                    break loadFailed;
                                }
                            } else {
                                try {
                                    // Uid 1000 is the Android system uid. Because each user's uids
                                    // are offset by 100000 times the user id, 1001000 to 1401000
                                    // are the same id in users 10 to 14. Outside a binder
                                    // transaction, getCallingUid returns this process's own uid.
                                    if (Binder.getCallingUid() != 1000 && Binder.getCallingUid() != 1001000
                                            && Binder.getCallingUid() != 1101000 && Binder.getCallingUid() != 1201000
                                            && Binder.getCallingUid() != 1301000 && Binder.getCallingUid() != 1401000) {
                                        // Non-system caller: isTrustedDevice copied the asset into
                                        // the private directory. It is loaded only when the bytes
                                        // read back from that copy equal the signed bytes, so the
                                        // comparison is done here instead of in loadVerified.
                                        if (!Arrays.equals(libraryBytes, copiedLibraryBytes)) {
                                            break notLoaded;
                                        }
                                        StringBuilder builder;
                                        if (hasShortPropertyValue()) {
                                            builder = new StringBuilder();
                                            // getDir with mode 0 returns, and creates if needed,
                                            // the app-private directory; the library name is
                                            // joined to its absolute path because System.load
                                            // requires an absolute path.
                                            builder.append(context.getDir(privateDirName, 0).getAbsolutePath());
                                            builder.append(separator);
                                            builder.append(propertyLibName);
                                        } else {
                                            builder = new StringBuilder();
                                            builder.append(context.getDir(privateDirName, 0).getAbsolutePath());
                                            builder.append(separator);
                                            builder.append(defaultLibName);
                                        }
                                        System.load(builder.toString());
                                    } else {
                                        // System caller: absolute paths are used. The property
                                        // path wins only if that file exists and the value is
                                        // short; otherwise preferred is tried, then default.
                                        preferredPathFile = new File(preferredLibPath);
                                        defaultPathFile = new File(defaultLibPath);
                                        // Short-circuit: when the property file is missing,
                                        // hasShortPropertyValue is not called at all.
                                        if (!(propertyPathFile = new File(propertyLibPath)).exists() || !hasShortPropertyValue()) {
                                            if (preferredPathFile.exists()) {
                                                loadVerified(preferredLibPath);
                                            } else {
                                                if (!defaultPathFile.exists()) {
                                                    break notLoaded;
                                                }
                                                loadVerified(defaultLibPath);
                                            }
                                        } else {
                                            loadVerified(propertyLibPath);
                                        }
                                    }
                                } catch (UnsatisfiedLinkError ex) {
                                    linkError = ex;
                                    break linkFailed;
                                } catch (Exception ex) {
                                    loadError = ex;
                                    break loadFailed;
                                }
                            }
                            try {
                                // Reached only after a branch came back from System.load or
                                // loadVerified without throwing.
                                libraryLoaded = true;
                            } catch (UnsatisfiedLinkError ex) {
                                linkError = ex;
                                break linkFailed;
                            } catch (Exception ex) {
                                loadError = ex;
                                break loadFailed;
                            }
                        }
                        String tag;
                        String message;
                        logged: {
                            loadedMessage: {
                                try {
                                    // loadStatus copies the static libraryLoaded. After a
                                    // notLoaded break it can therefore still be true from an
                                    // earlier successful call.
                                    if (libraryLoaded) {
                                        loadStatus = true;
                                        tag = logTag;
                                        break loadedMessage;
                                    }
                                    loadStatus = false;
                                    tag = logTag;
                                } catch (UnsatisfiedLinkError ex) {
                                    linkError = ex;
                                    break linkFailed;
                                } catch (Exception ex) {
                                    loadError = ex;
                                    break loadFailed;
                                }
                                // The not-loaded message is decoded inline, while the loaded
                                // message comes from StringDecoder below.
                                short notLoadedKey = (short) (ConstantSource.seed() ^ 0x6b54);
                                int[] notLoadedCodes = new int["".length()];
                                CodePointReader notLoadedReader = new CodePointReader("");
                                int notLoadedLength = 0;
                                while (notLoadedReader.hasNext()) {
                                    int codePoint = notLoadedReader.nextCodePoint();
                                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                    // Subtracts twice the key plus the index.
                                    notLoadedCodes[notLoadedLength] = decoder.encode(decoder.decode(codePoint) - (notLoadedKey + notLoadedKey + notLoadedLength));
                                    notLoadedLength++;
                                }
                                message = new String(notLoadedCodes, 0, notLoadedLength);
                                break logged;
                            }
                            message = StringDecoder.decode("", (short) (Clock.seed() ^ 0x1362),
                                    (short) (Clock.seed() ^ 0x36d5));
                        }
                        try {
                            Log.i(tag, message);
                            // Normal exit after logging; the method returns loadStatus.
                            break done;
                        } catch (UnsatisfiedLinkError ex) {
                            linkError = ex;
                            break linkFailed;
                        } catch (Exception ex) {
                            loadError = ex;
                        }
                    }
                    // Any other exception from the load branches prints its trace and returns the
                    // unchanged loadStatus.
                    try {
                        loadError.printStackTrace();
                        break done;
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                }
                // Link failures, including the mismatch raised by loadVerified, print a trace, log
                // a decoded error and then return the unchanged loadStatus rather than false.
                String tag;
                try {
                    linkError.printStackTrace();
                    tag = logTag;
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
                short linkKey = (short) (OffsetSource.seed() ^ 0xffffb15c);
                short linkOffset = (short) (OffsetSource.seed() ^ 0xffffeaaf);
                int[] linkCodes = new int["".length()];
                CodePointReader linkReader = new CodePointReader("");
                int linkLength = 0;
                while (linkReader.hasNext()) {
                    int codePoint = linkReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    // Subtracts key + i and then adds the offset.
                    linkCodes[linkLength] = decoder.encode(decoder.decode(codePoint) - (linkKey + linkLength) + linkOffset);
                    linkLength++;
                }
                String message = new String(linkCodes, 0, linkLength);
                try {
                    Log.e(tag, message);
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
            }
            // Shared return for the loaded, not-loaded, loadError and linkError paths.
            return loadStatus;
        }
        // Only exceptions from the signature step, or from the handlers above, reach this point.
        e.printStackTrace();
        return false;
    }

    /**
     * Copies the stream into the file in 1 KB chunks, overwriting any earlier content, and closes
     * both streams on success. Exceptions are printed and swallowed, so callers see a failed copy
     * only through what is in the file.
     */
    private void copyToFile(InputStream stream, File file) {
        try {
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = stream.read(buffer);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.close();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the native library at the path only when its bytes are the verified library bytes.
    private void loadVerified(String path) throws IOException {
        // FileInputStream throws FileNotFoundException for a missing path. That exception reaches
        // the general exception handler in verifyAndLoad.
        InputStream stream = new FileInputStream(path);
        byte[] bytes = readAll(stream);
        stream.close();
        // Rejects a file whose bytes differ from the verified libraryBytes. The mismatch is raised
        // as UnsatisfiedLinkError with the path as its message, so verifyAndLoad treats it like a
        // failed link.
        if (!Arrays.equals(libraryBytes, bytes)) {
            throw new UnsatisfiedLinkError(path);
        }
        System.load(path);
    }

    /**
     * True only when ApplicationInfo.flags has FLAG_SYSTEM (1) and lacks FLAG_UPDATED_SYSTEM_APP
     * (0x80), meaning a preinstalled app that has not been updated. Flags 0x81 give false, and
     * flags 0 skip the test and give false. A failed lookup is logged and also gives false.
     */
    private boolean isSystemApp() {
        String packageName = activity.getPackageName();
        try {
            int flags = activity.getPackageManager().getApplicationInfo(packageName, 0).flags;
            if ((flags & 1) != 0) {
                return (flags & 0x80) == 0;
            }
        } catch (Exception e) {
            String tag = logTag;
            short errorKey = (short) (Clock.seed() ^ 0x1054);
            short errorOffset = (short) (Clock.seed() ^ 0x704c);
            int[] errorCodes = new int["".length()];
            CodePointReader errorReader = new CodePointReader("");
            int errorLength = 0;
            while (errorReader.hasNext()) {
                int codePoint = errorReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // Adds key + i to the value and then adds the offset.
                errorCodes[errorLength] = decoder.encode(errorKey + errorLength + decoder.decode(codePoint) + errorOffset);
                errorLength++;
            }
            Log.e(tag, new String(errorCodes, 0, errorLength));
        }
        return false;
    }

    // Returns false when the application's source directory starts with the decoded prefix.
    private boolean isOutsidePrefix() {
        // A null sourceDir breaks out before the prefix test and yields true. A lookup or
        // comparison failure logs and returns false, which sends verifyAndLoad to the secondary
        // directory set.
        String packageName = activity.getPackageName();
        Exception e;
        noSourceDir: {
            String sourceDir;
            try {
                sourceDir = activity.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                if (sourceDir == null) {
                    break noSourceDir;
                }
            } catch (Exception ex) {
                e = ex;
                Log.e(logTag,
                        ClassNameDecoder.unscramble("", (short) (ConstantSource.seed() ^ 0xeea),
                        (short) (ConstantSource.seed() ^ 0x6c80)));
                return false;
            }
            String prefix = MemberNameDecoder.unscramble("", (short) (SaltSource.seed() ^ 0xfffff621));
            try {
                if (sourceDir.startsWith(prefix)) {
                    return false;
                }
            } catch (Exception ex) {
                e = ex;
                Log.e(logTag,
                        ClassNameDecoder.unscramble("", (short) (ConstantSource.seed() ^ 0xeea),
                        (short) (ConstantSource.seed() ^ 0x6c80)));
                return false;
            }
        }
        // Reached when sourceDir is null or does not start with the prefix.
        try {
            return true;
        } catch (Exception ex) {
            e = ex;
        }
        Log.e(logTag, ClassNameDecoder.unscramble("", (short) (ConstantSource.seed() ^ 0xeea), (short) (ConstantSource.seed() ^ 0x6c80)));
        return false;
    }

    /**
     * When propertyMatches is true, prepares libraryBytes and signatureBytes and returns
     * verifyAndLoad's result. Otherwise it invokes a reflected static method with a decoded
     * argument and returns true if that call succeeds. Any Throwable that escapes is passed to
     * rethrow unchanged, so checked exceptions leave this method without being declared.
     */
    public boolean isTrustedDevice(Context context) {
        try {
            short separatorKey = (short) (KeySource.seed() ^ 0xffffc3c0);
            int[] separatorCodes = new int["".length()];
            CodePointReader separatorReader = new CodePointReader("");
            int separatorLength = 0;
            while (separatorReader.hasNext()) {
                int codePoint = separatorReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // Adds twice the key plus the index to decode the path separator.
                separatorCodes[separatorLength] = decoder.encode(separatorKey + separatorKey + separatorLength + decoder.decode(codePoint));
                separatorLength++;
            }
            String separator = new String(separatorCodes, 0, separatorLength);
            // activity has to be set before isSystemApp and the asset and getDir calls below,
            // since they all read it.
            activity = context;
            if (propertyMatches()) {
                boolean systemApp = isSystemApp();
                Exception e;
                // failed, streamsChosen, streamOpened and systemPaths route control. Each catch
                // stores e and breaks to failed, which prints e and returns false.
                failed: {
                    streamsChosen: {
                        InputStream stream;
                        streamOpened: {
                            String property;
                            systemPaths: {
                                String tag;
                                try {
                                    // System app: every candidate file in both directory sets is
                                    // built up front. verifyAndLoad later reuses them through the
                                    // static fields.
                                    if (systemApp) {
                                        preferredFile = new File(libDir + separator + preferredLibName);
                                        defaultFile = new File(libDir + separator + TrustedDevice.defaultLibName);
                                        fallbackFile = new File(libDir + separator + fallbackLibName);
                                        propertyFile = new File(TrustedDevice.propertyLibDir + separator + TrustedDevice.propertyLibName);
                                        secondaryPreferredFile = new File(TrustedDevice.secondaryLibDir + separator + preferredLibName);
                                        secondaryDefaultFile = new File(TrustedDevice.secondaryLibDir + separator + TrustedDevice.defaultLibName);
                                        secondaryFallbackFile = new File(TrustedDevice.secondaryLibDir + separator + fallbackLibName);
                                        secondaryPropertyFile = new File(secondaryPropertyLibDir + separator + TrustedDevice.propertyLibName);
                                        String.valueOf(Build.BOARD);
                                        // The property read here is compared below with a decoded
                                        // expected value to choose the library source.
                                        property = readProperty();
                                        break systemPaths;
                                    }
                                    tag = logTag;
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                // Non-system app: the library comes from a reflected static
                                // two-argument helper, called with activity.getAssets() and a
                                // library name. Its result is cast to InputStream.
                                String message = DebugStrings.unscramble("", (short) (Clock.seed() ^ 0x5714),
                                        (short) (Clock.seed() ^ 0x5fbb));
                                AssetManager assets;
                                String libName;
                                openProperty: {
                                    AssetManager defaultAssets;
                                    String defaultName;
                                    try {
                                        Log.i(tag, message);
                                        // A short property value selects the property asset and
                                        // propertySignature; otherwise the default asset and
                                        // defaultSignature are used.
                                        if (hasShortPropertyValue()) {
                                            signatureStream = new ByteArrayInputStream(SignatureBlobs.propertySignature);
                                            assets = activity.getAssets();
                                            libName = TrustedDevice.propertyLibName;
                                            // Jumps past the default lookup to the second helper
                                            // call below, which uses assets and libName.
                                            break openProperty;
                                        }
                                        signatureStream = new ByteArrayInputStream(SignatureBlobs.defaultSignature);
                                        defaultAssets = activity.getAssets();
                                        defaultName = TrustedDevice.defaultLibName;
                                    } catch (Exception ex) {
                                        e = ex;
                                        break failed;
                                    }
                                    String helperClassName = LogStrings.unscramble("", (short) (KeySource.seed() ^ 0xffffcac5));
                                    Class helperClass;
                                    Class[] paramTypes;
                                    try {
                                        helperClass = Class.forName(helperClassName);
                                        paramTypes = new Class[2];
                                    } catch (Exception ex) {
                                        e = ex;
                                        break failed;
                                    }
                                    String firstTypeName = StringDecoder.decode("",
                                            (short) (OffsetSource.seed() ^ 0xffffca15));
                                    try {
                                        paramTypes[0] = Class.forName(firstTypeName);
                                    } catch (Exception ex) {
                                        e = ex;
                                        break failed;
                                    }
                                    short secondTypeKey = (short) (ConstantSource.seed() ^ 0x62a7);
                                    short secondTypeOffset = (short) (ConstantSource.seed() ^ 0x4381);
                                    int[] secondTypeCodes = new int["".length()];
                                    CodePointReader secondTypeReader = new CodePointReader("");
                                    int secondTypeLength = 0;
                                    while (secondTypeReader.hasNext()) {
                                        int codePoint = secondTypeReader.nextCodePoint();
                                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                        // Adds key + i and then subtracts the offset.
                                        secondTypeCodes[secondTypeLength] = decoder.encode(secondTypeKey + secondTypeLength + decoder.decode(codePoint) - secondTypeOffset);
                                        secondTypeLength++;
                                    }
                                    String secondTypeName = new String(secondTypeCodes, 0, secondTypeLength);
                                    Object[] args;
                                    try {
                                        paramTypes[1] = Class.forName(secondTypeName);
                                        args = new Object[]{defaultAssets, defaultName};
                                    } catch (Exception ex) {
                                        e = ex;
                                        break failed;
                                    }
                                    short openKey = (short) (MaskSource.seed() ^ 0xffffa093);
                                    short openOffset = (short) (MaskSource.seed() ^ 0xffffa9f1);
                                    int[] openCodes = new int["".length()];
                                    CodePointReader openReader = new CodePointReader("");
                                    int openLength = 0;
                                    while (openReader.hasNext()) {
                                        int codePoint = openReader.nextCodePoint();
                                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                        openCodes[openLength] = decoder.encode(openKey + openLength + decoder.decode(codePoint) + openOffset);
                                        openLength++;
                                    }
                                    String openMethodName = new String(openCodes, 0, openLength);
                                    try {
                                        Method declaredMethod = helperClass.getDeclaredMethod(openMethodName, paramTypes);
                                        Object result;
                                        try {
                                            declaredMethod.setAccessible(true);
                                            result = declaredMethod.invoke(null, args);
                                        } catch (InvocationTargetException ex) {
                                            // Unwraps InvocationTargetException, so the helper's
                                            // own exception is what gets stored in e. An Error
                                            // cause escapes to the outer Throwable handler.
                                            throw ex.getCause();
                                        }
                                        stream = (InputStream) result;
                                        break streamOpened;
                                    } catch (Exception ex) {
                                        e = ex;
                                        break failed;
                                    }
                                }
                                // Same reflective open as above, but for propertyLibName.
                                String helperClassName = LogStrings.decode("", (short) (Clock.seed() ^ 0x3e6e));
                                Class helperClass;
                                Class[] paramTypes;
                                try {
                                    helperClass = Class.forName(helperClassName);
                                    paramTypes = new Class[2];
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String firstTypeName = ClassNameDecoder.decode("",
                                        (short) (XorShift.seed() ^ 0xffff85c4), (short) (XorShift.seed() ^ 0xffffe61b));
                                try {
                                    paramTypes[0] = Class.forName(firstTypeName);
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String secondTypeName = LogStrings.restore("", (short) (Clock.seed() ^ 0x64ee));
                                Object[] args;
                                try {
                                    paramTypes[1] = Class.forName(secondTypeName);
                                    args = new Object[]{assets, libName};
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String openMethodName = TextDecoder.restore("", (short) (OffsetSource.seed() ^ 0xffff96a6));
                                try {
                                    Method declaredMethod = helperClass.getDeclaredMethod(openMethodName, paramTypes);
                                    Object result;
                                    try {
                                        declaredMethod.setAccessible(true);
                                        result = declaredMethod.invoke(null, args);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getCause();
                                    }
                                    stream = (InputStream) result;
                                    break streamOpened;
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                            }
                            // System app, continued: decode the expected value for the property
                            // read earlier.
                            short expectedKey = (short) (OffsetSource.seed() ^ 0xffffcf5d);
                            int[] expectedCodes = new int["".length()];
                            CodePointReader expectedReader = new CodePointReader("");
                            int expectedLength = 0;
                            while (expectedReader.hasNext()) {
                                int codePoint = expectedReader.nextCodePoint();
                                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                expectedCodes[expectedLength] = decoder.encode(decoder.decode(codePoint) - (expectedKey + expectedLength));
                                expectedLength++;
                            }
                            String expected = new String(expectedCodes, 0, expectedLength);
                            try {
                                // On a mismatch, the first existing level is chosen in this order:
                                // property (only if the value is short), preferred, default,
                                // fallback. Within a level the primary file is tried before the
                                // secondary one, and the matching signature blob is attached. If
                                // nothing exists, streamsChosen is left with libraryStream
                                // unchanged.
                                if (!property.equals(expected)) {
                                    ByteArrayInputStream signature;
                                    if (hasShortPropertyValue()) {
                                        if (!propertyFile.exists() && !secondaryPropertyFile.exists()) {
                                            break streamsChosen;
                                        }
                                        FileInputStream fileStream;
                                        if (propertyFile.exists()) {
                                            fileStream = new FileInputStream(propertyFile);
                                            libraryStream = fileStream;
                                        } else if (secondaryPropertyFile.exists()) {
                                            fileStream = new FileInputStream(secondaryPropertyFile);
                                            libraryStream = fileStream;
                                        }
                                        signature = new ByteArrayInputStream(SignatureBlobs.propertySignature);
                                    } else if (!preferredFile.exists() && !secondaryPreferredFile.exists()) {
                                        if (!defaultFile.exists() && !secondaryDefaultFile.exists()) {
                                            if (!fallbackFile.exists() && !secondaryFallbackFile.exists()) {
                                                break streamsChosen;
                                            }
                                            FileInputStream fileStream;
                                            if (fallbackFile.exists()) {
                                                fileStream = new FileInputStream(fallbackFile);
                                                libraryStream = fileStream;
                                            } else if (secondaryFallbackFile.exists()) {
                                                fileStream = new FileInputStream(secondaryFallbackFile);
                                                libraryStream = fileStream;
                                            }
                                            signature = new ByteArrayInputStream(SignatureBlobs.fallbackSignature);
                                        } else {
                                            FileInputStream fileStream;
                                            if (defaultFile.exists()) {
                                                fileStream = new FileInputStream(defaultFile);
                                                libraryStream = fileStream;
                                            } else if (secondaryDefaultFile.exists()) {
                                                fileStream = new FileInputStream(secondaryDefaultFile);
                                                libraryStream = fileStream;
                                            }
                                            signature = new ByteArrayInputStream(SignatureBlobs.defaultSignature);
                                        }
                                    } else {
                                        FileInputStream fileStream;
                                        if (preferredFile.exists()) {
                                            fileStream = new FileInputStream(preferredFile);
                                            libraryStream = fileStream;
                                        } else if (secondaryPreferredFile.exists()) {
                                            fileStream = new FileInputStream(secondaryPreferredFile);
                                            libraryStream = fileStream;
                                        }
                                        signature = new ByteArrayInputStream(SignatureBlobs.preferredSignature);
                                    }
                                    signatureStream = signature;
                                    break streamsChosen;
                                }
                                // On a match, matchedSignature is paired with the primary
                                // fallbackFile.
                                signatureStream = new ByteArrayInputStream(SignatureBlobs.matchedSignature);
                                stream = new FileInputStream(fallbackFile);
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                        }
                        // The asset and matched paths both arrive here with stream, which becomes
                        // libraryStream.
                        try {
                            libraryStream = stream;
                        } catch (Exception ex) {
                            e = ex;
                            break failed;
                        }
                    }
                    prepared: {
                        String tag;
                        systemCaller: {
                            AssetManager assets;
                            String libName;
                            copyProperty: {
                                AssetManager defaultAssets;
                                String defaultName;
                                try {
                                    // Reads both sources fully into the static arrays, because
                                    // verifyAndLoad works from these bytes and not from the
                                    // streams.
                                    libraryBytes = readAll(libraryStream);
                                    signatureBytes = readAll(signatureStream);
                                    // System apps are finished at this point. A non-system app
                                    // either reads absolute paths (system caller) or copies the
                                    // asset into the private directory.
                                    if (systemApp) {
                                        break prepared;
                                    }
                                    if (Binder.getCallingUid() == 1000 || Binder.getCallingUid() == 1001000
                                            || Binder.getCallingUid() == 1101000 || Binder.getCallingUid() == 1201000
                                            || Binder.getCallingUid() == 1301000 || Binder.getCallingUid() == 1401000) {
                                        tag = logTag;
                                        break systemCaller;
                                    }
                                    // If the private copy for the chosen name already exists,
                                    // nothing is copied and copiedLibraryBytes keeps whatever
                                    // value it held before.
                                    if (hasShortPropertyValue()) {
                                        if (!(TrustedDevice.copiedLibFile = new File(activity.getDir(privateDirName, 0), TrustedDevice.propertyLibName)).exists()) {
                                            assets = activity.getAssets();
                                            libName = TrustedDevice.propertyLibName;
                                            break copyProperty;
                                        }
                                        break prepared;
                                    }
                                    if ((TrustedDevice.copiedLibFile = new File(activity.getDir(privateDirName, 0), TrustedDevice.defaultLibName)).exists()) {
                                        break prepared;
                                    }
                                    defaultAssets = activity.getAssets();
                                    defaultName = TrustedDevice.defaultLibName;
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String helperClassName = MemberNameDecoder.unscramble("", (short) (SaltSource.seed() ^ 0xffff88a2));
                                Class helperClass;
                                Class[] paramTypes;
                                try {
                                    helperClass = Class.forName(helperClassName);
                                    paramTypes = new Class[2];
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                short firstTypeKey = (short) (XorShift.seed() ^ 0xffffff24);
                                short firstTypeOffset = (short) (XorShift.seed() ^ 0xfffff6ec);
                                int[] firstTypeCodes = new int[""
                                        .length()];
                                CodePointReader firstTypeReader = new CodePointReader("");
                                int firstTypeLength = 0;
                                while (firstTypeReader.hasNext()) {
                                    int codePoint = firstTypeReader.nextCodePoint();
                                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                    // Subtracts key + i and then adds the offset.
                                    firstTypeCodes[firstTypeLength] = decoder.encode(decoder.decode(codePoint) - (firstTypeKey + firstTypeLength) + firstTypeOffset);
                                    firstTypeLength++;
                                }
                                String firstTypeName = new String(firstTypeCodes, 0, firstTypeLength);
                                try {
                                    paramTypes[0] = Class.forName(firstTypeName);
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String secondTypeName = DebugStrings.decode("",
                                        (short) (XorShift.seed() ^ 0xffffd5be), (short) (XorShift.seed() ^ 0xffffd907));
                                Object[] args;
                                try {
                                    paramTypes[1] = Class.forName(secondTypeName);
                                    args = new Object[]{defaultAssets, defaultName};
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                String openMethodName = TextDecoder.decode("", (short) (SaltSource.seed() ^ 0xffff844e));
                                try {
                                    Method declaredMethod = helperClass.getDeclaredMethod(openMethodName, paramTypes);
                                    Object result;
                                    try {
                                        declaredMethod.setAccessible(true);
                                        result = declaredMethod.invoke(null, args);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getCause();
                                    }
                                    // Closes the first asset stream, opens the asset again and
                                    // writes it to copiedLibFile. The file is then read back, so
                                    // copiedLibraryBytes reflects what is on disk for the
                                    // comparison in verifyAndLoad.
                                    libraryStream.close();
                                    libraryStream = (InputStream) result;
                                    TrustedDevice.copiedLibFile.createNewFile();
                                    copyToFile(libraryStream, TrustedDevice.copiedLibFile);
                                    // libraryStream now points at the copied file and is closed
                                    // before verification.
                                    copiedLibraryBytes = readAll(libraryStream = new FileInputStream(TrustedDevice.copiedLibFile));
                                    break prepared;
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                            }
                            // Property variant of the asset copy for a short value: the same
                            // steps, using assets and libName.
                            short helperKey = (short) (ConstantSource.seed() ^ 0x4432);
                            int[] helperCodes = new int["".length()];
                            CodePointReader helperReader = new CodePointReader("");
                            int helperLength = 0;
                            while (helperReader.hasNext()) {
                                int codePoint = helperReader.nextCodePoint();
                                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                // Adds three times the key plus the index.
                                helperCodes[helperLength] = decoder.encode(helperKey + helperKey + helperKey + helperLength + decoder.decode(codePoint));
                                helperLength++;
                            }
                            String helperClassName = new String(helperCodes, 0, helperLength);
                            Class helperClass;
                            Class[] paramTypes;
                            try {
                                helperClass = Class.forName(helperClassName);
                                paramTypes = new Class[2];
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                            short firstTypeKey = (short) (KeySource.seed() ^ 0xffffab19);
                            int[] firstTypeCodes = new int[""
                                    .length()];
                            CodePointReader firstTypeReader = new CodePointReader("");
                            int firstTypeLength = 0;
                            while (firstTypeReader.hasNext()) {
                                int codePoint = firstTypeReader.nextCodePoint();
                                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                firstTypeCodes[firstTypeLength] = decoder.encode((firstTypeKey ^ firstTypeLength) + decoder.decode(codePoint));
                                firstTypeLength++;
                            }
                            String firstTypeName = new String(firstTypeCodes, 0, firstTypeLength);
                            try {
                                paramTypes[0] = Class.forName(firstTypeName);
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                            short secondTypeXor = (short) (XorShift.seed() ^ 0xffffd985);
                            short secondTypeStep = (short) (XorShift.seed() ^ 0xffff9a8a);
                            int[] secondTypeCodes = new int["".length()];
                            CodePointReader secondTypeReader = new CodePointReader("");
                            int secondTypeLength = 0;
                            while (secondTypeReader.hasNext()) {
                                int codePoint = secondTypeReader.nextCodePoint();
                                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                int decoded = decoder.decode(codePoint);
                                short[] keys = KeyTable.keys;
                                // Computes keys[i % n] ^ (i * step + xor), since + binds before ^.
                                secondTypeCodes[secondTypeLength] = decoder.encode(decoded - (keys[secondTypeLength % keys.length] ^ secondTypeLength * secondTypeStep + secondTypeXor));
                                secondTypeLength++;
                            }
                            String secondTypeName = new String(secondTypeCodes, 0, secondTypeLength);
                            Object[] args;
                            try {
                                paramTypes[1] = Class.forName(secondTypeName);
                                args = new Object[]{assets, libName};
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                            short openKey = (short) (OffsetSource.seed() ^ 0xffffe007);
                            short openOffset = (short) (OffsetSource.seed() ^ 0xffffa5cd);
                            int[] openCodes = new int["".length()];
                            CodePointReader openReader = new CodePointReader("");
                            int openLength = 0;
                            while (openReader.hasNext()) {
                                int codePoint = openReader.nextCodePoint();
                                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                                // Subtracts key + i and then the offset.
                                openCodes[openLength] = decoder.encode(decoder.decode(codePoint) - (openKey + openLength) - openOffset);
                                openLength++;
                            }
                            String openMethodName = new String(openCodes, 0, openLength);
                            try {
                                Method declaredMethod = helperClass.getDeclaredMethod(openMethodName, paramTypes);
                                Object result;
                                try {
                                    declaredMethod.setAccessible(true);
                                    result = declaredMethod.invoke(null, args);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getCause();
                                }
                                libraryStream.close();
                                libraryStream = (InputStream) result;
                                TrustedDevice.copiedLibFile.createNewFile();
                                copyToFile(libraryStream, TrustedDevice.copiedLibFile);
                                copiedLibraryBytes = readAll(libraryStream = new FileInputStream(TrustedDevice.copiedLibFile));
                                break prepared;
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                        }
                        // System caller of a non-system app: when a file exists at one of the
                        // absolute paths, its bytes replace the asset bytes read earlier.
                        String message = TextDecoder.unscramble("", (short) (Clock.seed() ^ 0x5c65));
                        try {
                            Log.i(tag, message);
                            preferredPathFile = new File(preferredLibPath);
                            defaultPathFile = new File(defaultLibPath);
                            propertyPathFile = new File(propertyLibPath);
                            // Short value: the property path is used if it exists. Otherwise the
                            // preferred path is used if it exists, and default is tried only when
                            // opening preferred throws FileNotFoundException. If the chosen file
                            // is absent, the asset bytes stay in libraryBytes.
                            if (hasShortPropertyValue()) {
                                if (propertyPathFile.exists()) {
                                    try {
                                        libraryStream = new FileInputStream(propertyPathFile);
                                        signatureStream = new ByteArrayInputStream(SignatureBlobs.propertySignature);
                                        libraryBytes = readAll(libraryStream);
                                        signatureBytes = readAll(signatureStream);
                                    } catch (Exception ex) {
                                        // A failure here is printed and not passed on, so
                                        // verification continues with whatever bytes are set.
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (preferredPathFile.exists()) {
                                try {
                                    libraryStream = new FileInputStream(preferredPathFile);
                                    signatureStream = new ByteArrayInputStream(SignatureBlobs.preferredSignature);
                                    libraryBytes = readAll(libraryStream);
                                    signatureBytes = readAll(signatureStream);
                                } catch (FileNotFoundException ex) {
                                    if (defaultPathFile.exists()) {
                                        libraryStream = new FileInputStream(defaultPathFile);
                                        signatureStream = new ByteArrayInputStream(SignatureBlobs.defaultSignature);
                                        libraryBytes = readAll(libraryStream);
                                        signatureBytes = readAll(signatureStream);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            e = ex;
                            break failed;
                        }
                    }
                    // If either stream field is null at this point, close throws and control goes
                    // to failed, which returns false.
                    try {
                        signatureStream.close();
                        libraryStream.close();
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    // verifyAndLoad reads the static bytes and files prepared above.
                    boolean loaded = verifyAndLoad(activity, systemApp);
                    File copied = TrustedDevice.copiedLibFile;
                    // The private copy is removed whether loading succeeded or not.
                    if (copied != null && copied.exists()) {
                        TrustedDevice.copiedLibFile.delete();
                    }
                    if (loaded) {
                        return true;
                    }
                    return false;
                }
                e.printStackTrace();
                return false;
            }
            // propertyMatches was false: decode an argument for a reflected static one-parameter
            // method.
            String argument = DebugStrings.unscramble("", (short) (OffsetSource.seed() ^ 0xffff9851),
                    (short) (OffsetSource.seed() ^ 0xffffd9ce));
            short targetClassKey = (short) (Clock.seed() ^ 0x5cd7);
            int[] targetClassCodes = new int["".length()];
            CodePointReader targetClassReader = new CodePointReader("");
            int targetClassLength = 0;
            while (targetClassReader.hasNext()) {
                int codePoint = targetClassReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                int decoded = decoder.decode(codePoint);
                short[] keys = KeyTable.keys;
                // Computes keys[i % n] ^ (2 * key + i), then adds the value.
                targetClassCodes[targetClassLength] = decoder.encode((keys[targetClassLength % keys.length] ^ targetClassKey + targetClassKey + targetClassLength) + decoded);
                targetClassLength++;
            }
            String targetClassName = new String(targetClassCodes, 0, targetClassLength);
            // Only Error subclasses are caught in this part. Exceptions such as
            // ClassNotFoundException from Class.forName go to the outer Throwable handler and are
            // rethrown.
            Error e;
            loadFailed: {
                Class targetClass;
                Class[] paramTypes;
                try {
                    targetClass = Class.forName(targetClassName);
                    paramTypes = new Class[1];
                } catch (Error ex) {
                    e = ex;
                    break loadFailed;
                }
                short paramKey = (short) (ConstantSource.seed() ^ 0x2204);
                short paramStep = (short) (ConstantSource.seed() ^ 0x67ec);
                int[] paramCodes = new int["".length()];
                CodePointReader paramReader = new CodePointReader("");
                int paramLength = 0;
                while (paramReader.hasNext()) {
                    int codePoint = paramReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    // Computes (i * step) ^ key, with multiplication first, then adds the value.
                    paramCodes[paramLength] = decoder.encode((paramLength * paramStep ^ paramKey) + decoder.decode(codePoint));
                    paramLength++;
                }
                String paramTypeName = new String(paramCodes, 0, paramLength);
                invokeFailed: {
                    Object[] args;
                    try {
                        paramTypes[0] = Class.forName(paramTypeName);
                        args = new Object[]{argument};
                    } catch (Error ex) {
                        e = ex;
                        break invokeFailed;
                    }
                    String methodName = LogStrings.restore("", (short) (Clock.seed() ^ 0x2bec));
                    String tag;
                    try {
                        Method declaredMethod = targetClass.getDeclaredMethod(methodName, paramTypes);
                        try {
                            declaredMethod.setAccessible(true);
                            declaredMethod.invoke(null, args);
                        } catch (InvocationTargetException ex) {
                            // Unwraps the invoked method's own throwable. An Error cause is caught
                            // below, and anything else is rethrown by the outer handler.
                            throw ex.getCause();
                        }
                        tag = logTag;
                    } catch (Error ex) {
                        e = ex;
                        break invokeFailed;
                    }
                    // Success path: decode and log a message, then return true.
                    short successKey = (short) (KeySource.seed() ^ 0xffff83c2);
                    int[] successCodes = new int["".length()];
                    CodePointReader successReader = new CodePointReader("");
                    int successLength = 0;
                    while (successReader.hasNext()) {
                        int codePoint = successReader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        int decoded = decoder.decode(codePoint);
                        short[] keys = KeyTable.keys;
                        successCodes[successLength] = decoder.encode(decoded - (keys[successLength % keys.length] ^ successKey + successLength));
                        successLength++;
                    }
                    String message = new String(successCodes, 0, successLength);
                    try {
                        Log.i(tag, message);
                        return true;
                    } catch (Error ex) {
                        e = ex;
                    }
                }
            }
            String tag;
            String message;
            // Above API 28, a failure is logged and reported as false without inspecting the error
            // message.
            if (isAboveApi28()) {
                tag = logTag;
                message = LogStrings.unscramble("", (short) (SeededRandom.seed() ^ 0x7ec1));
            } else {
                // At API 28 and below, an Error whose message contains the decoded marker is
                // logged and reported as true. Any other Error is logged as a failure and gives
                // false.
                String errorMessage = e.getMessage();
                short markerKey = (short) (XorShift.seed() ^ 0xffff870f);
                int[] markerCodes = new int["".length()];
                CodePointReader markerReader = new CodePointReader("");
                int markerLength = 0;
                while (markerReader.hasNext()) {
                    int codePoint = markerReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    // Subtracts three times the key plus the index.
                    markerCodes[markerLength] = decoder.encode(decoder.decode(codePoint) - (markerKey + markerKey + markerKey + markerLength));
                    markerLength++;
                }
                if (errorMessage.contains(new String(markerCodes, 0, markerLength))) {
                    Log.e(logTag,
                            DebugStrings.restore("",
                            (short) (Clock.seed() ^ 0x5471), (short) (Clock.seed() ^ 0x44a4)));
                    return true;
                }
                tag = logTag;
                short failKey = (short) (SaltSource.seed() ^ 0xffffc238);
                short failOffset = (short) (SaltSource.seed() ^ 0xffff9fd7);
                int[] failCodes = new int["".length()];
                CodePointReader failReader = new CodePointReader("");
                int failLength = 0;
                while (failReader.hasNext()) {
                    int codePoint = failReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    failCodes[failLength] = decoder.encode(failKey + failLength + decoder.decode(codePoint) + failOffset);
                    failLength++;
                }
                message = new String(failCodes, 0, failLength);
            }
            Log.e(tag, message);
            return false;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is passed on unchanged. rethrow never returns
            // normally; the throw keyword here only satisfies Java's flow rules.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
