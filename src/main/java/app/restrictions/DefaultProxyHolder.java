package app.restrictions;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Turns the service's binder into a DeviceService: its local object, else a proxy that transacts with it.
public class DefaultProxyHolder {
    public static final String DESCRIPTOR = "app.restrictions.DeviceService";
    /**
     * The first code available for user-defined transactions.
     */
    public static final int TRANSACTION_SUBMIT = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * A null binder gives null. A binder in the same process answers with its own object, so no
     * parcels are used.
     */
    public static DeviceService asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DeviceService)
            return (DeviceService) local;
        return new Proxy(binder);
    }

    private static class Proxy implements DeviceService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public Bundle submit(String payload) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token goes first so the receiving side can check the descriptor.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(payload);
                remote.transact(TRANSACTION_SUBMIT, data, reply, 0);
                // Rethrows an exception the service wrote into the reply, before the Bundle is
                // read.
                reply.readException();
                return reply.readBundle(getClass().getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
