/*
 * Both methods take plain Strings, so callers parse the body themselves, for example into the
 * reply beans.
 */
package com.pelmevo.gamesdk.interfaces;

/**
 * Result of one request, delivered on the thread that created NetworkManager. onSuccess gets the
 * reply body (possibly empty), onFailure a message to show.
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String msg);
}
