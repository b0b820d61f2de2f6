/*
 * Stand-in for the HTTP reply of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve: the status code and the body that HttpClient read.
 */
package in.netcore.smartechfcm.helper;

public final class NetworkResponse {

    public final int statusCode;
    public final String body;

    public NetworkResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
