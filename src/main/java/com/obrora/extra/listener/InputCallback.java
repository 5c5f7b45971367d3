package com.obrora.extra.listener;

/**
 * The text typed into an input dialog when it is confirmed.
 */
public interface InputCallback {

    void onInputConfirmed(String value);
}
