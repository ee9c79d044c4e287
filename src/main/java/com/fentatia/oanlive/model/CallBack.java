/*
 * Single-method listener through which one URL string reaches an implementer.
 */
package com.fentatia.oanlive.model;

public interface CallBack {
    public void callback(String fullURL);
}
