package com.parse;

import java.util.List;

/** Stand-in for Parse's FindCallback (see {@link Parse}): a query's results or its error. */
public interface FindCallback<T extends ParseObject> extends ParseCallback2<List<T>, ParseException> {
}
