package app.restrictions;

import android.content.Context;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import restrictions.CodePointReader;
import restrictions.KeyTable;

// Syncs the managed configuration: validates it against the manifest's schema, hands it to the
// device service and stores the outcome (or the errors) under the keys MainActivity reads.
public class PayloadWorker {

    /**
     * Set while a sync runs; volatile so the reset in the finally block, made outside the lock, is
     * seen by other threads.
     */
    public volatile boolean busy;

    public void syncRestrictions() {
        // Test and set happen under the lock, so two calls cannot both start; the second returns
        // at once instead of waiting.
        synchronized (this) {
            if (busy)
                return;
            busy = true;
        }
        try {
            sync();
        } finally {
            // Cleared even when sync throws, so later refreshes are not blocked.
            busy = false;
        }
    }

    private void sync() {
        DeviceService service = DeviceOwnerService.getService();
        if (service == null)
            return; // not connected yet: the next refresh tries again
        Context context = AppContextHolder.context;
        RestrictionsManager manager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        List<RestrictionEntry> schema = manager.getManifestRestrictions(context.getPackageName());
        // Every key the manifest schema declares; an empty string under one of them counts as
        // unset.
        List<String> names = new ArrayList<>();
        for (RestrictionEntry entry : schema)
            names.add(entry.getKey());
        Bundle restrictions = manager.getApplicationRestrictions();
        // none set reads as an empty configuration
        RestrictionContext restrictionContext = new RestrictionContext(restrictions != null ? restrictions : new Bundle(), names);
        RestrictionValidator validator = new RestrictionValidator(null);
        // Validation runs first, and any error ends the sync before anything reaches the service.
        validator.validateBundle(schema, restrictionContext, null);
        SecureStore store = new SecureStore(context);
        // On errors, the flag and the JSON error list are stored; the keys of the last outcome
        // keep their values.
        if (validator.hasErrors()) {
            store.putString(errorFlagKey(), String.valueOf(true));
            store.putString(errorsKey(), new AdapterRegistry().toJson(validator.getErrors(), new ErrorListKey(this).getType()));
            return;
        }
        Bundle outcome;
        try {
            // The whole validated configuration goes to the service in a single call.
            outcome = service.submit(BundleSerializer.getInstance().serialize(restrictionContext));
        } catch (RemoteException e) {
            return; // the next refresh tries again
        }
        // After a successful submit, the error flag, transaction id, severity, message and data
        // are all overwritten from the service's reply.
        store.putString(errorFlagKey(), LogStrings.decodeText("", (short) (Clock.value() ^ 0x41d0)));
        store.putString(ClassNameDecoderY.decodeStoreKey("", (short) (ConstantSourceQ.value() ^ 0xffffe708)), outcome.getString(DeviceService.TRANSACTION_ID));
        store.putInt(severityKey(), outcome.getInt(DeviceService.SEVERITY));
        store.putString(messageKey(), outcome.getString(DeviceService.MESSAGE));
        store.putString(MemberNameDecoderO.decodeKey("", (short) (ConstantSourceQ.value() ^ 0xffff9a0b)), outcome.getString(DeviceService.DATA));
    }

    // the keys below are built as MainActivity builds them

    private static String errorFlagKey() {
        return ClassNameDecoderY.decodeLookupKey("", (short) (ConstantSourceQ.value() ^ 0xffff9696));
    }

    private static String errorsKey() {
        short mask = (short) (ConstantSourceK.value() ^ 0x7a88);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.fromOffset(decoder.toOffset(codePoint) - (mask + mask + mask + count));
            count++;
        }
        return new String(codePoints, 0, count);
    }

    private static String messageKey() {
        short mask = (short) (KeySourceA.value() ^ 0xffffe2a9);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.fromOffset((mask ^ count) + decoder.toOffset(codePoint));
            count++;
        }
        return new String(codePoints, 0, count);
    }

    private static String severityKey() {
        short mask = (short) (SeededRandom.value() ^ 0x10c7);
        short step = (short) (SeededRandom.value() ^ 0x621c);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int offset = decoder.toOffset(codePoint);
            short[] key = KeyTable.VALUES;
            codePoints[count] = decoder.fromOffset(offset - (key[count % key.length] ^ count * step + mask));
            count++;
        }
        return new String(codePoints, 0, count);
    }
}
