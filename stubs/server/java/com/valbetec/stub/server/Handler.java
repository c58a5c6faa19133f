// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

/**
 * One endpoint. Returns the entry (any Gson-serialisable value, a JsonElement, or null), or a
 * {@link Reply} for a special envelope; throws {@link ApiError} for status:false.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req);
}
