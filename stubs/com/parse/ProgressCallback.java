package com.parse;

/** Stand-in for Parse's ProgressCallback (see {@link Parse}): percentage of a download done. */
public interface ProgressCallback {
    void done(Integer percentDone);
}
