/*
 * The second overload ignores current.
 */
package com.pelmevo.gamesdk;

/**
 * Stand-in for the native host decoder, which this source does not hold. It decodes nothing:
 * both overloads return host unchanged.
 */
public class CppKey {

    public String dhost(String host) {
        return host;
    }

    public String dhost(String host, String current) {
        return host;
    }
}
