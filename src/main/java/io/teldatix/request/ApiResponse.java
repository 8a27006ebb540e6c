package io.teldatix.request;

import io.teldatix.util.Validatable;

/**
 * Interface for all readable API response.
 * <p>An API response is readable only if it's valid.</p>
 */
public interface ApiResponse extends Validatable {
    // ApiResponse have only one thing to do: ensure it's valid
}
