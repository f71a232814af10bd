/*
 * A HostnameVerifier that fetches HttpsURLConnection's default verifier on every check, so a later
 * change to the default applies to later checks.
 */
package com.pelmevo.gamesdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only when the platform's default hostname verifier accepts it.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
