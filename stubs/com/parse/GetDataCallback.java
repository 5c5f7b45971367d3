package com.parse;

/** Stand-in for Parse's GetDataCallback (see {@link Parse}): a file's bytes or the error. */
public interface GetDataCallback extends ParseCallback2<byte[], ParseException> {
}
