/*
 * Submits solution results in two steps. submitSolution stores the serialized SolutionConfig in
 * CacheManager under this loader's cache key. createRequest parses its param as SolutionConfig
 * JSON and rebuilds a SolutionRequest from its fields.
 */
package io.teldatix.g.solution;

import io.teldatix.api.ApiResult;
import io.teldatix.api.BaseLoader;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.request.CacheManager;

public class SolutionLoader extends BaseLoader<ApiResult> {

    public static void submitSolution(String solutionId, boolean success, boolean isRooted, boolean viaRoot) {
        SolutionConfig config = new SolutionConfig(solutionId, success, isRooted, viaRoot);
        // A throwaway instance exists only to read the cache key, so submission uses the same key
        // the loader itself reports.
        String cacheKey = new SolutionLoader().getCacheKey();
        CacheManager.getInstance().submit(cacheKey, "", config.toJson());
    }

    @Override
    protected BaseRequest<ApiResult> createRequest(String param, ResponseListener<ApiResult> listener) {
        final SolutionConfig config = SolutionConfig.fromJson(param);
        if (config == null) {
            // When fromJson returns null, a RuntimeException is thrown and no request is built.
            throw new RuntimeException("could not load the config");
        }
        return new SolutionRequest(config.solutionId, config.success.equals("yes"), config.rooted, config.installedViaRoot, listener);
    }
}
