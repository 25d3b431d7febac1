package com.zebra.oemconfig.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.restrictions.AdapterRegistry;
import app.restrictions.CharDecoder;
import app.restrictions.ClassNameDecoderE;
import app.restrictions.ClassNameDecoderY;
import app.restrictions.ClassNameDecoderZ;
import app.restrictions.Clock;
import restrictions.CodePointReader;
import app.restrictions.ConstantSourceK;
import app.restrictions.ConstantSourceP;
import app.restrictions.ConstantSourceQ;
import app.restrictions.ConstantSourceW;
import app.restrictions.DebugStrings;
import app.restrictions.EmptyArrays;
import app.restrictions.KeySourceA;
import restrictions.KeyTable;
import app.restrictions.LogStrings;
import app.restrictions.MemberNameDecoderO;
import app.restrictions.SeededRandom;
import app.restrictions.SecureStore;
import app.restrictions.TypeHelper;

public class MainActivity extends Activity {

    public Context appContext;
    public SecureStore secureStore;
    public TextView tvTransactionId = null, tvSeverity = null, tvMessage = null, tvData = null, tvVersion = null;

    private String[] truncateMessageIfNecessary(String[] messages) {
        int maxMessageLength = 1000;
        for (int i = 0; i < messages.length; i++) {
            if (messages[i].length() > maxMessageLength) {
                messages[i] = messages[i].substring(0, maxMessageLength - 1);
            }
        }
        return messages;
    }

    private String prepareErrorMessage() {
        String storedSetting = secureStore.getString(ClassNameDecoderY.decodeLookupKey("", (short) (ConstantSourceQ.value() ^ 0xffff9696)));
        if (!storedSetting.equalsIgnoreCase(LogStrings.decodeText("", (short) (Clock.value() ^ 0x41d0)))) {
            ArrayList<Error> errors = loadErrors();
            if (errors != null) {
                String errorMessage = "";
                String[] errorList = toStringArray(errors);
                if (errorList != null && errorList.length > 0) {
                    StringBuilder errorMessageBuilder = new StringBuilder();
                    errorList = truncateMessageIfNecessary(errorList);
                    for (String error : errorList) {
                        errorMessageBuilder.append(error + "\n");
                    }
                    errorMessage = errorMessageBuilder.toString();
                }
                return errorMessage;
            }
        }
        return "";
    }

    private String[] toStringArray(List<?> errorList) {
        if (errorList == null)
            return EmptyArrays.STRINGS;
        if (errorList.isEmpty())
            return EmptyArrays.STRINGS;
        String[] stringArray = new String[errorList.size()];
        for (int i = 0; i < errorList.size(); i++) {
            Object object = errorList.get(i);
            if (object instanceof String)
                stringArray[i] = (String) object;
            else
                stringArray[i] = ((Error) object).getMessage();
        }
        return stringArray;
    }

    public ArrayList<Error> loadErrors() {
        AdapterRegistry registry = new AdapterRegistry();
        // rebuild the store key from its encoded form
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
        String json = secureStore.getString(new String(codePoints, 0, count));
        Type arrayListType = new TypeHelper(this).listType();
        try {
            return registry.fromJson(json, arrayListType);
        } catch (Exception e) {
            String logMessage = DebugStrings.decodePrefix("", (short) (SeededRandom.value() ^ 0x5e2f), (short) (SeededRandom.value() ^ 0x60)) + e.getMessage();
            Log.e(ClassNameDecoderE.decodeTag("", (short) (ConstantSourceP.value() ^ 0xffff85cc), (short) (ConstantSourceP.value() ^ 0xffffe277)), logMessage);
            return null;
        }
    }

    public String getData() {
        String data = secureStore.getString(MemberNameDecoderO.decodeKey("", (short) (ConstantSourceQ.value() ^ 0xffff9a0b)));
        String errorMessage = prepareErrorMessage();
        if (!TextUtils.isEmpty(errorMessage))
            data = errorMessage;
        if (TextUtils.isEmpty(data))
            return "";
        return data;
    }

    public String getMessageText() {
        // rebuild the store key from its encoded form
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
        String message = secureStore.getString(new String(codePoints, 0, count));
        if (TextUtils.isEmpty(message))
            return "";
        return message;
    }

    public String getSeverity() {
        // rebuild the store key from its encoded form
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
        String severity = secureStore.getValue(new String(codePoints, 0, count)) + "";
        if (TextUtils.isEmpty(severity))
            severity = "";
        if (severity.equalsIgnoreCase(ClassNameDecoderZ.decodeValue(" ", (short) (ConstantSourceQ.value() ^ 0xffffa8dd), (short) (ConstantSourceQ.value() ^ 0xffffecdd)))) {
            severity = MemberNameDecoderO.decodeText("", (short) (ConstantSourceW.value() ^ 0xffffb08e));
        } else {
            short compareMask = (short) (KeySourceA.value() ^ 0xffffd740);
            short compareShift = (short) (KeySourceA.value() ^ 0xfffff3ac);
            int[] compareCodePoints = new int["".length()];
            CodePointReader compareReader = new CodePointReader("");
            int compareCount = 0;
            while (compareReader.hasNext()) {
                int codePoint = compareReader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                compareCodePoints[compareCount] = decoder.fromOffset(decoder.toOffset(codePoint) - (compareMask + compareCount) + compareShift);
                compareCount++;
            }
            if (severity.equalsIgnoreCase(new String(compareCodePoints, 0, compareCount))) {
                short textMask = (short) (ConstantSourceP.value() ^ 0xffff8f2d);
                short textStep = (short) (ConstantSourceP.value() ^ 0xffffc2a2);
                int[] textCodePoints = new int["".length()];
                CodePointReader textReader = new CodePointReader("");
                int textCount = 0;
                while (textReader.hasNext()) {
                    int codePoint = textReader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    int offset = decoder.toOffset(codePoint);
                    short[] key = KeyTable.VALUES;
                    textCodePoints[textCount] = decoder.fromOffset((key[textCount % key.length] ^ textMask + textMask + textCount * textStep) + offset);
                    textCount++;
                }
                severity = new String(textCodePoints, 0, textCount);
            }
        }
        return severity;
    }

    public String getTransactionId() {
        String transactionId = secureStore.getString(ClassNameDecoderY.decodeStoreKey("", (short) (ConstantSourceQ.value() ^ 0xffffe708)));
        if (TextUtils.isEmpty(transactionId))
            return "";
        return transactionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = ClassNameDecoderY.decodeLogTag("", (short) (Clock.value() ^ (short) 20733));
        Log.i(tag, DebugStrings.decodeMessage("", (short) (ConstantSourceK.value() ^ (short) 32727), (short) (ConstantSourceK.value() ^ (short) 12581)));
        appContext = this.getApplicationContext();
        setContentView( R.layout.activity_main);
        secureStore = new SecureStore(appContext);
        if (getTransactionId().isEmpty()) {
            short mask = (short) (ConstantSourceK.value() ^ 0x36d0);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                int offset = decoder.toOffset(codePoint);
                short[] key = KeyTable.VALUES;
                codePoints[count] = decoder.fromOffset((key[count % key.length] ^ mask + mask + count) + offset);
                count++;
            }
            Log.i(tag, new String(codePoints, 0, count));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // rebuild the log tag from its encoded form
        short tagMask = (short) (ConstantSourceW.value() ^ 0xffffe202);
        short tagStep = (short) (ConstantSourceW.value() ^ 0xffff98d7);
        int[] tagCodePoints = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagCount = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            tagCodePoints[tagCount] = decoder.fromOffset((tagCount * tagStep ^ tagMask) + decoder.toOffset(codePoint));
            tagCount++;
        }
        String tag = new String(tagCodePoints, 0, tagCount);
        Log.i(tag, LogStrings.decodeMessage("", (short) (SeededRandom.value() ^ (short) 21515)));
        tvTransactionId = findViewById(R.id.tv_transaction_id);
        tvSeverity = findViewById(R.id.tv_severity);
        tvMessage = findViewById(R.id.tv_message);
        tvData = findViewById(R.id.tv_data);
        tvVersion = findViewById(R.id.tv_version);
        this.setVisible(true);
        if (getTransactionId().isEmpty()) {
            short mask = (short) (SeededRandom.value() ^ 0x453b);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                int offset = decoder.toOffset(codePoint);
                short[] key = KeyTable.VALUES;
                codePoints[count] = decoder.fromOffset(offset - (key[count % key.length] ^ mask + count));
                count++;
            }
            Log.i(tag, new String(codePoints, 0, count));
            tvTransactionId.setVisibility(View.GONE);
            tvSeverity.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            tvData.setVisibility(View.GONE);
        } else {
            Log.i(tag, LogStrings.decodeText("", (short) (ConstantSourceW.value() ^ 0xffffbe33)));
            tvTransactionId.setText(getTransactionId());
            tvSeverity.setText(getSeverity());
            tvMessage.setText(getMessageText());
            tvData.setText(getData());
            short mask = (short) (SeededRandom.value() ^ (short) 6219);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.fromOffset(decoder.toOffset(codePoint) - (mask + mask + mask + count));
                count++;
            }
            String versionPrefix = new String(codePoints, 0, count);
            try {
                tvVersion.setText(versionPrefix + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
