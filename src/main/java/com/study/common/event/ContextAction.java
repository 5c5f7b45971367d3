/*
 * Performs the action identified by an int code against the given Context.
 */
package com.study.common.event;

import android.content.Context;

public interface ContextAction {

    void applyAction(Context context, int action);

}
