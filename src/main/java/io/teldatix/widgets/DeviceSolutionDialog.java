package io.teldatix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.teldatix.R;
import io.teldatix.util.AssetReader;
import io.teldatix.util.JsonUtils;
import io.teldatix.util.StringUtils;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.Logger;

import java.util.ArrayList;

public class DeviceSolutionDialog {

    /**
     * The solution button opens a device search, and the exit button finishes the activity.
     */
    public static void showUnsupportedDialog(Activity activity, int messageRes) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.solution__not_supported_more, new RetryErrorListener(activity, messageRes));
        builder.setNegativeButton(R.string.exit, new FinishActivityListener(activity));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Builds the query from manufacturer, model, product, the looked-up name and a fixed phrase.
     * Each is split on whitespace, and exact duplicates are dropped. A null messageRes skips the
     * repeat dialog.
     */
    public static void openDeviceSearch(Activity activity, Integer messageRes) {
        ArrayList<String> queries = new ArrayList<>(10);

        addUniqueTokens(Build.MANUFACTURER, queries);
        addUniqueTokens(Build.MODEL, queries);
        addUniqueTokens(Build.PRODUCT, queries);

        String deviceName = lookupDeviceName(activity, Build.MANUFACTURER, Build.MODEL);
        Logger.debug("Got device name " + deviceName);
        if (!TextUtils.isEmpty(deviceName)) {
            addUniqueTokens(deviceName, queries);
        }

        addUniqueTokens("安装 Google Play", queries);

        // Starting at the token count allows one space per token. For example, 5 tokens totalling
        // 30 characters give 35, so a DISPLAY shorter than 25 characters is appended.
        int totalLength = queries.size();
        for (String query : queries) {
            totalLength += query.length();
        }

        if (totalLength + Build.DISPLAY.length() < 60) {
            addUniqueTokens(Build.DISPLAY, queries);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String target = StringUtils.join(queries, " ");
        intent.setData(Uri.parse("https://m.baidu.com/s?word=" + Uri.encode(target)));

        // If no app handles the URL, nothing is started, but the repeat below still runs.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }

        if (messageRes != null) {
            // A new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
            new Handler().postDelayed(new DelayedRetryRunnable(activity, messageRes), 500);
        }
    }

    /**
     * The input must not be null. Matching is exact and case-sensitive.
     */
    private static void addUniqueTokens(String str, ArrayList<String> result) {
        str = str.trim();
        String[] tokens = str.split("\\s+");
        for (String token : tokens) {
            if (!result.contains(token)) {
                result.add(token);
            }
        }
    }

    /**
     * Returns null when the asset is missing, the vendor or model is absent, or the JSON has an
     * unexpected shape.
     */
    private static String lookupDeviceName(Context context, String vendor, String model) {
        byte[] bytes = AssetReader.readAsset(context, "devices.json");
        if (bytes == null) {
            Logger.error("devices.json could not be found!");
            return null;
        }

        // Decoded with the platform default charset, which is UTF-8 on Android.
        String json = new String(bytes);
        try {
            JsonObject vendors = JsonUtils.fromJson(json, JsonObject.class);
            if (vendors == null) {
                return null;
            }

            JsonPrimitive name = null;
            JsonObject vendorObj = vendors.getAsJsonObject(vendor);
            if (vendorObj != null) {
                name = vendorObj.getAsJsonPrimitive(model);
            }

            return (name == null) ? null : name.getAsString();
        } catch (IllegalStateException | ClassCastException e) {
            CrashReport.report(e);
        }

        return null;
    }
}
