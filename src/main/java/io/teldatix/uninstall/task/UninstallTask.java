/*
 * Runs an uninstall shell script as root on an AsyncTask background thread and reports the outcome
 * to a subclass. The constructor creates the installer directory; runUninstallScript writes the
 * bundled asset script if none exists under extras, runs it through su, and checks stdout markers
 * and then the exit code. It returns null on success or a localized error message, and
 * onPostExecute passes that on to onSuccess or onFailure.
 */
package io.teldatix.uninstall.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.teldatix.R;
import io.teldatix.util.AssetReader;
import io.teldatix.util.CodecUtils;
import io.teldatix.util.FileUtils;
import io.teldatix.util.StreamUtils;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class UninstallTask extends AsyncTask<Void, Void, String>
{
    /**
     * Stored as the application context, so a task kept alive by its background work doesn't hold
     * onto an activity.
     */
    private Context context;
    
    private File installerDir;
    
    public UninstallTask(Context context)
    {
        this.installerDir = new File(context.getFilesDir(), "installer");
        FileUtils.ensureDirectory(this.installerDir);
        this.context = context.getApplicationContext();
    }
    
    private String runUninstallScript()
    {
        File extras = new File(this.installerDir, "extras");
        File scriptPath;
        try
        {
            scriptPath = (new File(extras, "uninstall.sh")).getCanonicalFile();
        }
        catch (IOException e)
        {
            CrashReport.report(e);
            return this.getString(R.string.uninstall_task__get_script_path);
        }
        // An existing script under extras is used as it is; only when it is absent is the bundled
        // asset copied into its place.
        if (!scriptPath.exists())
        {
            Logger.error("Using the internal installer instead of configured one");
            if (!FileUtils.ensureDirectory(scriptPath.getParentFile()))
                return this.getString(R.string.uninstall_task__make_dir);
            if (!FileUtils.deleteRecursively(scriptPath))
                return this.getString(R.string.uninstall_task__remove_tree);
            byte[] scriptData = AssetReader.readAsset(this.context, "scripts/uninstall.sh");
            // If the asset can't be read, nothing is written and execution still goes ahead with
            // the same path.
            if (scriptData != null)
            {
                try
                {
                    if (!scriptPath.createNewFile())
                        return this.getString(R.string.uninstall_task__create_file);
                    FileOutputStream outputStream = new FileOutputStream(scriptPath.getCanonicalFile());
                    try
                    {
                        outputStream.write(scriptData);
                    }
                    finally
                    {
                        outputStream.close();
                    }
                }
                catch (IOException e)
                {
                    CrashReport.report(e);
                    return this.getString(R.string.uninstall_task__write_to_file);
                }
            }
        }
        String combinedPath = System.getenv("PATH");
        // The child gets only PATH as its environment, so a missing or empty PATH falls back to
        // /system/bin to let su and sh be found.
        if (TextUtils.isEmpty(combinedPath))
            combinedPath = "/system/bin";
        Process process;
        String errorMessage;
        try
        {
            // Runs as root with the script's directory as its only argument and the installer
            // directory as the working directory.
            process = Runtime.getRuntime().exec
                    (new String[]{ "su", "root", "sh", scriptPath.getCanonicalPath(), scriptPath.getParent() },
                            new String[]{ "PATH=" + combinedPath }, this.installerDir);
            // Closing the child's stdin gives the script end-of-input at once, so it can't block
            // waiting for input.
            process.getOutputStream().close();
            String standardOutput = CodecUtils.escape(StreamUtils.readAllBytes(process.getInputStream()));
            // The script prints a start marker first and a return marker as its last line
            if (TextUtils.isEmpty(standardOutput))
            {
                Logger.error("stdout is empty");
                errorMessage = this.getString(R.string.uninstall_task__no_stdout);
            }
            else if (!standardOutput.contains("Witness The Mighty Start Line from KK"))
            {
                Logger.error("stdout missing start line");
                errorMessage = this.getString(R.string.uninstall_task__no_start_line);
            }
            else
            {
                // Success needs the return marker as the last trimmed line, so output after it, or
                // a script that stops early, fails.
                String[] lines = standardOutput.trim().split("\n");
                if (lines.length != 0 && "Witness The Mighty Return Code from KK".equals(lines[lines.length - 1]))
                {
                    errorMessage = null;
                }
                else
                {
                    Logger.error(standardOutput);
                    errorMessage = this.getString(R.string.uninstall_task__script_prematurely_ended);
                }
            }
            String standardError = CodecUtils.escape(StreamUtils.readAllBytes(process.getErrorStream()));
            if (!TextUtils.isEmpty(standardError))
                Logger.error(standardError);
        }
        catch (IOException e)
        {
            CrashReport.report(e);
            return this.getString(R.string.uninstall_task__script_io_exception);
        }
        // A marker failure is returned before waitFor, so the exit code is checked only when the
        // output looks complete.
        if (errorMessage != null)
            return errorMessage;
        try
        {
            if (process.waitFor() != 0)
                return this.getString(R.string.uninstall_task__script_non_zero_return);
            return null;
        }
        catch (InterruptedException e)
        {
            CrashReport.report(e);
            return this.context.getString(R.string.uninstall_task__interrupted);
        }
    }
    
    @Override
    protected String doInBackground(Void... params)
    {
        return this.runUninstallScript();
    }
    
    private String getString(int resId)
    {
        return this.context.getString(resId);
    }
    
    /**
     * Runs on the UI thread with the background result, where null means success.
     */
    @Override
    protected void onPostExecute(String errorMessage)
    {
        if (errorMessage == null)
            this.onSuccess();
        else
            this.onFailure(errorMessage);
    }
    
    public abstract void onSuccess();
    
    public abstract void onFailure(String message);
}
