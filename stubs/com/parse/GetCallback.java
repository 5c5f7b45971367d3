package com.parse;

/** Stand-in for Parse's GetCallback (see {@link Parse}): one object or the error. */
public interface GetCallback<T extends ParseObject> extends ParseCallback2<T, ParseException> {
}
