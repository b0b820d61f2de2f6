/*
 * Stand-in for the error reporter of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve; the real one uploads the SDK's errors to Netcore's servers, which no
 * run or test here may reach. It keeps only the member the bundled copies call: each report is
 * kept in memory, where a test can read it, and logged.
 */
package in.netcore.smartechfcm.exception;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ExceptionReporter {

    private static final List<SmartechException> reported = new ArrayList<>();

    private ExceptionReporter() {
    }

    public static synchronized void report(Context context, SmartechException exception) {
        reported.add(exception);
        Log.e("Smartech", exception.getMessage());
    }

    public static synchronized List<SmartechException> getReported() {
        return new ArrayList<>(reported);
    }
}
