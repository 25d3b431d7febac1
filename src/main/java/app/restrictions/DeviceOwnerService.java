package app.restrictions;

// The bound device configuration service, null while not connected.
public class DeviceOwnerService {
    /**
     * Volatile, so a service set on one thread is seen by the others.
     */
    private static volatile DeviceService service;

    public static void setService(DeviceService deviceService) {
        service = deviceService;
    }

    public static DeviceService getService() {
        return service;
    }
}
