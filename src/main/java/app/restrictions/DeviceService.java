package app.restrictions;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

// The device configuration service: takes a serialized configuration, answers the transaction's outcome.
public interface DeviceService extends IInterface {
    /**
     * Keys of the Bundle that submit returns. They must match what the service writes.
     */
    String TRANSACTION_ID = "transactionId";
    String SEVERITY = "severity";
    String MESSAGE = "message";
    String DATA = "data";

    /** Hands the configuration (BundleSerializer's text) over; the outcome holds the keys above. */
    Bundle submit(String payload) throws RemoteException;
}
