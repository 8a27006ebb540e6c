/*
 * Volley request that decodes the response body as text, using the charset from its headers, and
 * turns it into the class named by a subclass's type argument. Any non-null result is a success
 * carrying Volley cache headers, and a null result becomes a ParseError.
 */
package io.teldatix.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import io.teldatix.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A convenient request that parses JSON data automatically.
 *
 * @see BaseRequest#BaseRequest
 *
 * @param <T> Parsed class. Should implement {@link ApiResponse}
 */
public class JsonRequest<T extends ApiResponse> extends BaseRequest<T> {

    public JsonRequest(int method, String url, NameValuePair[] params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unknown charset raises UnsupportedEncodingException, which the outer catch turns
            // into a ParseError instead of a crash.
            String str = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            try {
                T data = parseJson(str);
                if (data != null) {
                    return Response.success(data, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    return Response.error(new ParseError(response));
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
                throw new ClassCastException("Response data class should extends BaseResponse");
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    public T parseJson(String json) {
        Class<?> clazz = getClass();
        // Climbs from the runtime class toward JsonRequest; a plain new JsonRequest<Foo>(...) has
        // no subclass to inspect, so the loop is skipped and the exception below is thrown, while
        // an anonymous new JsonRequest<Foo>(...){} yields Foo on the first step.
        while (clazz != JsonRequest.class) {
            // Get the parametrized type of current generic superclass
            Type sc = clazz.getGenericSuperclass();
            if (sc instanceof ParameterizedType) {
                // Only the first type argument of the nearest parameterized superclass is used, so
                // an intermediate class with several type parameters must put the response type
                // first.
                return JsonUtils.fromJsonType(json, ((ParameterizedType) sc).getActualTypeArguments()[0]);
            } else {
                // Wasn't parametrized, try parent
                clazz = clazz.getSuperclass();
            }
        }
        throw new RuntimeException("I don't have the information to implicate the actual class");
    }
}
