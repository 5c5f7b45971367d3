package com.parse;

/**
 * Stand-in for Parse's SaveCallback (see {@link Parse}): null when the save succeeded, else its
 * error. The app overrides either form: done(ParseException), which the stand-in calls, or the
 * raw done(Throwable), which it passes on to.
 */
public interface SaveCallback {
    default void done(ParseException e) {
        done((Throwable) e);
    }

    default void done(Throwable e) {
    }
}
