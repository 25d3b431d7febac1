// Stand-in for the device's configuration service (a device host): answers each payload with an outcome derived from it.
package devicehost;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import java.util.TreeSet;
import java.util.UUID;

import app.restrictions.DefaultProxyHolder;
import app.restrictions.DeviceService;

public class ConfigurationHost extends Binder {

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != DefaultProxyHolder.TRANSACTION_SUBMIT)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DefaultProxyHolder.DESCRIPTOR);
        Bundle outcome = answer(data.readString());
        reply.writeNoException();
        reply.writeBundle(outcome);
        return true;
    }

    // A fresh transaction; severity 0 with the payload's setting names, or 2 when it cannot be read.
    static Bundle answer(String payload) {
        Bundle settings = null;
        try {
            byte[] bytes = Base64.decode(payload, Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            settings = parcel.readBundle(ConfigurationHost.class.getClassLoader());
            parcel.recycle();
        } catch (RuntimeException e) {
            // unreadable payload
        }
        Bundle outcome = new Bundle();
        outcome.putString(DeviceService.TRANSACTION_ID, UUID.randomUUID().toString());
        outcome.putInt(DeviceService.SEVERITY, settings == null ? 2 : 0);
        outcome.putString(DeviceService.MESSAGE, settings == null ? "payload unreadable" : "configuration applied");
        outcome.putString(DeviceService.DATA, settings == null ? "payload: " + payload : "settings: " + new TreeSet<>(settings.keySet()));
        return outcome;
    }
}
