/*
 * Builds API URLs by joining the configured base-URL string resource with a fixed path for each
 * endpoint.
 */
package io.teldatix.api;

import io.teldatix.R;
import io.teldatix.util.AppContext;

/**
 * The API server's paths, under the base URL that the app's settings name.
 */
public class ApiEndpoints {

    private static String url(String path) {
        // This is plain concatenation, so the base must end in "/"; a base B gives B +
        // "api/questions" for questions().
        return AppContext.get().getString(R.string.api_base_url) + path;
    }

    public static String solutionFiles() {
        return url("api/solution-files");
    }

    public static String questions() {
        return url("api/questions");
    }

    public static String feedback() {
        return url("api/feedback");
    }

    public static String packages() {
        return url("api/packages");
    }

    public static String solution(String id) {
        // The id is inserted as given, without URL encoding, so it must already be valid in a
        // path.
        return url("api/solution/" + id);
    }

    public static String logUpload() {
        return url("api/log");
    }

    public static String upgrade() {
        return url("api/update");
    }
}
