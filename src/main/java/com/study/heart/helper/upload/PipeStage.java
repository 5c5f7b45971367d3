/*
 * One stage of a chain, taking the whole batch in one call.
 */
package com.study.heart.helper.upload;

import java.util.Collection;

public interface PipeStage<T> {
    void accept(Collection<T> wrapList);
}
