package com.tellenix.utils;

/**
 * This interface used for callback of VolleyResponse
 */

public interface VolleyCallback {
    /**
     * Receives the response text and an int whose meaning each caller defines.
     */
    public void Success(String result,int data);
    /**
     * Receives only a message string.
     */
    public void Failure(String result);
}
