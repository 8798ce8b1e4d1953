/*
 * Stand-in for the device's VPN tunnel (Android's VpnService with its proxy core), which this
 * machine cannot run. start() takes the chosen server and stop() drops it; all that is kept is
 * the server and the running state that MainActivity observes. No traffic is routed.
 */
package stub.tunnel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class VpnTunnel {
    private static final MutableLiveData<Boolean> RUNNING = new MutableLiveData<>(false);
    private static String server;

    private VpnTunnel() {
    }

    public static LiveData<Boolean> getRunning() {
        return RUNNING;
    }

    /** The "address:port" of the server the tunnel runs to, or null when stopped. */
    public static String getServer() {
        return server;
    }

    public static void start(String address, int port) {
        server = address + ":" + port;
        RUNNING.setValue(true);
    }

    public static void stop() {
        server = null;
        RUNNING.setValue(false);
    }
}
