package com.obrora.extra.callback;

/**
 * Another name of {@link com.obrora.extra.listener.InputCallback}.
 */
public interface InputCallback extends com.obrora.extra.listener.InputCallback {
}
