/*
 * Single hook that passes the extMsg returned by a mini program on to its listener.
 */
package com.pelmevo.gamesdk.mvc.controller;

/**
 * Gets the extMsg a WeChat mini program hands back when it returns to the app.
 */
public interface WXPayListener {

    void onWXResult(String extMsg);
}
