package com.parse;

/**
 * Stand-in for Parse's two-argument callback (see {@link Parse}): a result and an error. The
 * app's callbacks extend it, so their raw forms take done(Object, Throwable).
 */
public interface ParseCallback2<T1, T2 extends Throwable> {
    void done(T1 t1, T2 t2);
}
