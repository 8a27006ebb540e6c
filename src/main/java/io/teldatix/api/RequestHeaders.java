package io.teldatix.api;

import android.os.Build;

import io.teldatix.support.AbiInfo;
import io.teldatix.support.DeviceId;

import java.util.HashMap;

/**
 * Headers that tell the server which app and device send the request.
 */
public class RequestHeaders extends HashMap<String, String> {

    public RequestHeaders() {
        put("X-App-Version", "23");
        put("X-Device-Id", DeviceId.getOrCreateUuid());
        put("X-Device-Model", Build.MANUFACTURER + " " + Build.MODEL);
        put("X-Device-Sdk", String.valueOf(Build.VERSION.SDK_INT));
        put("X-Device-Abi", AbiInfo.getAbi());
    }
}
