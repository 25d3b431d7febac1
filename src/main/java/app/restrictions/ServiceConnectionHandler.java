package app.restrictions;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionHandler implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		DeviceOwnerService.setService(DefaultProxyHolder.asInterface(binder));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		DeviceOwnerService.setService(null);
	}
}
