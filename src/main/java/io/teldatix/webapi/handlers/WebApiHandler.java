/*
 * Contract for one web API: handle returns the immediate result, and ParamException signals bad
 * parameters.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

/**
 * 处理WEB API的接口。
 */

public interface WebApiHandler {

    WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException;
}
