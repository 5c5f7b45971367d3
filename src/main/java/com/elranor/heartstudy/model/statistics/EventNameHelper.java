/*
 * Builds the event name sent to analytics: unchanged for the default database config, otherwise
 * the config's prefix, an underscore, then the name.
 */
package com.elranor.heartstudy.model.statistics;

import com.elranor.heartstudy.util.DatabaseConfig;

/**
 * 拼装事件名
 */

public final class EventNameHelper {

    public static String prefixEventName(String eventName) {
        if (DatabaseConfig.isDefault()) {
            return eventName;
        } else {
            return DatabaseConfig.getPrefix() + "_" + eventName;
        }
    }
}
