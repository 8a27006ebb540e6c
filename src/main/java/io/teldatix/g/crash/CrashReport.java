/*
 * Reports a caught exception in three steps. It prints the exception locally and hands it to
 * CrashHandler. It then queues an "exception" log upload through RequestQueueManager, with no
 * response listener. The upload's payload carries both the exception's stack trace and the stack
 * of the code that called report.
 */
package io.teldatix.g.crash;

import com.netease.nis.bugrpt.CrashHandler;

import io.teldatix.api.ResponseListener;
import io.teldatix.request.RequestQueueManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReport extends LogUploadRequest {

    private CrashReport(CrashPayload payload, ResponseListener<LogUploadResponse> listener) {
        super("exception", payload, listener);
    }

    public static void report(Exception exception) {
        exception.printStackTrace();
        // Both local steps run before the server payload is built, so they still happen even if
        // building or queuing the request later throws.
        CrashHandler.uploadCatchedException(exception);
        CrashPayload payload = new CrashPayload();
        payload.exception = stackTraceToString(exception);

        // capture the stack of the reporting caller
        try {
            // Throwing and catching a fresh Exception records the stack at this point, so
            // callStack shows who called report while exception shows where the failure arose.
            throw new Exception();
        } catch (Exception e) {
            payload.callStack = stackTraceToString(e);
        }

        CrashReport req = new CrashReport(payload, null);
        RequestQueueManager.getInstance().add(req);
    }

    private static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        sw.flush();
        return sw.toString();
    }

    private static final class CrashPayload {

        @SerializedName("exception")
        @Expose
        String exception;

        @SerializedName("call_stack")
        @Expose
        String callStack;
    }
}
