/*
 * Stand-in for the error report of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve: the class and method where the SDK failed, and the stack trace.
 */
package in.netcore.smartechfcm.exception;

public class SmartechException extends Exception {

    public final String className;
    public final String methodName;
    public final String stackTrace;

    public SmartechException(String className, String methodName, String stackTrace) {
        super(className + "." + methodName + ": " + stackTrace);
        this.className = className;
        this.methodName = methodName;
        this.stackTrace = stackTrace;
    }
}
