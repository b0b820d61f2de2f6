/*
 * Stand-in for a stored event row of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve: the row id, its sync status (1 while an upload runs), the URL it goes
 * to and its payload, as EventDatabase reads them.
 */
package in.netcore.smartechfcm.model;

public final class PendingEvent {

    public long rowId;
    public int syncStatus;
    public String url;
    public String payload;
}
