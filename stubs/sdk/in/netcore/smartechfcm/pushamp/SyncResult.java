/*
 * Stand-in for the push-amp poll result of the Netcore Smartech SDK (in.netcore.smartechfcm), which
 * the registry does not serve: whether polling stays on, and whether its interval changed.
 */
package in.netcore.smartechfcm.pushamp;

public final class SyncResult {

    public final boolean active;
    public final boolean intervalChanged;

    public SyncResult(boolean active, boolean intervalChanged) {
        this.active = active;
        this.intervalChanged = intervalChanged;
    }
}
