/*
 * Runs a root install script off the main thread. doInBackground extracts the extras zip, builds
 * an su command and judges the script's output, checking in a fixed order. onPostExecute then
 * picks the subclass hook. Each check that fails returns its own message at once, so later checks
 * never run.
 */
package io.teldatix.download;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import io.teldatix.R;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.Logger;
import io.teldatix.util.CodecUtils;
import io.teldatix.util.StreamUtils;
import io.teldatix.util.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unpacks the root extras into filesDir/installer/extras and runs their install.sh as root with
 * each package and APK path. As with the uninstall script, success needs the start marker and the
 * return marker on the last line. The result is null on success or a localised error, passed to
 * onSuccess or onFailure on the main thread.
 */
abstract class InstallTask extends AsyncTask<Void, Void, String> {

    private final ArrayList<Pair<String, String>> packages;
    private final File extrasZip;
    private final Context context;

    InstallTask(ArrayList<Pair<String, String>> packages, File extrasZip, Context context) {
        this.packages = packages;
        this.extrasZip = extrasZip;
        // Keeps the application context so a running task holds no Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        File installerDir = new File(context.getFilesDir(), "installer");
        File extras = new File(installerDir, "extras");
        try {
            // A false return and an IOException both end with the same extract message; only the
            // exception is also reported.
            if (!ZipExtractor.extract(extrasZip, extras)) {
                return context.getString(R.string.install_task__extract);
            }
        } catch (IOException e) {
            CrashReport.report(e);
            return context.getString(R.string.install_task__extract);
        }
        // Arguments are su root sh <script> <extrasDir>, then each package name followed by its
        // APK path; two pairs give 5 + 4 = 9 arguments.
        ArrayList<String> command = new ArrayList<>(Arrays.asList("su", "root", "sh",
                new File(extras, "install.sh").getAbsolutePath(), extras.getAbsolutePath()));
        for (Pair<String, String> apk : packages) {
            command.add(apk.first);
            command.add(apk.second);
        }
        try {
            // A null environment inherits this process's environment; the script runs with
            // installerDir as its working directory.
            Process process = Runtime.getRuntime().exec(command.toArray(new String[0]), null, installerDir);
            // Closing stdin gives a script that reads input an end of stream, so it does not wait
            // forever.
            process.getOutputStream().close();
            String output = CodecUtils.escape(StreamUtils.readAllBytes(process.getInputStream()));
            String error = CodecUtils.escape(StreamUtils.readAllBytes(process.getErrorStream()));
            if (!TextUtils.isEmpty(error)) {
                Logger.error(error);
            }
            // trim drops the trailing newline, so the last element is the script's real last line.
            String[] lines = output.trim().split("\n");
            if (TextUtils.isEmpty(output)) {
                return context.getString(R.string.uninstall_task__no_stdout);
            } else if (!output.contains("Witness The Mighty Start Line from KK")) {
                return context.getString(R.string.uninstall_task__no_start_line);
            } else if (!"Witness The Mighty Return Code from KK".equals(lines[lines.length - 1])) {
                Logger.error(output);
                return context.getString(R.string.uninstall_task__script_prematurely_ended);
            } else if (process.waitFor() != 0) {
                return context.getString(R.string.uninstall_task__script_non_zero_return);
            }
            return null;
        } catch (IOException e) {
            CrashReport.report(e);
            return context.getString(R.string.uninstall_task__script_io_exception);
        } catch (InterruptedException e) {
            CrashReport.report(e);
            return context.getString(R.string.install_task__interrupted);
        }
    }

    @Override
    protected void onPostExecute(String errorMessage) {
        if (errorMessage == null) {
            onSuccess();
        } else {
            onFailure(errorMessage);
        }
    }

    public abstract void onSuccess();

    public abstract void onFailure(String reason);
}
