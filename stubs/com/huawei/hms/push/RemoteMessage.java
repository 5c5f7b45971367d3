/*
 * Each getter reads the Bundle key of its own name, so a missing key gives null, or 0 for the int
 * and long getters. A null Bundle is replaced by an empty one, so every getter still answers and
 * none of them throws.
 */
package com.huawei.hms.push;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for an HMS Push message (no Maven Central artifact): the fields live in a Bundle under
 * their own names, the notification part in the Bundle "notification".
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getData() {
        return bundle.getString("data");
    }

    public String getCollapseKey() {
        return bundle.getString("collapseKey");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("messageId");
    }

    public int getOriginalPriority() {
        return bundle.getInt("originalPriority");
    }

    public int getPriority() {
        return bundle.getInt("priority");
    }

    public long getSentTime() {
        return bundle.getLong("sentTime");
    }

    public String getMessageType() {
        return bundle.getString("messageType");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public Notification getNotification() {
        Bundle notification = bundle.getBundle("notification");
        return notification == null ? null : new Notification(notification);
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public Uri getImageUrl() {
            String url = bundle.getString("imageUrl");
            return url == null ? null : Uri.parse(url);
        }

        public String getTitle() {
            return bundle.getString("title");
        }

        public String getTitleLocalizationKey() {
            return bundle.getString("titleLocalizationKey");
        }

        public String[] getTitleLocalizationArgs() {
            return bundle.getStringArray("titleLocalizationArgs");
        }

        public String getBody() {
            return bundle.getString("body");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString("bodyLocalizationKey");
        }

        public String[] getBodyLocalizationArgs() {
            return bundle.getStringArray("bodyLocalizationArgs");
        }

        public String getIcon() {
            return bundle.getString("icon");
        }

        public String getSound() {
            return bundle.getString("sound");
        }

        public String getTag() {
            return bundle.getString("tag");
        }

        public String getColor() {
            return bundle.getString("color");
        }

        public String getClickAction() {
            return bundle.getString("clickAction");
        }

        public String getChannelId() {
            return bundle.getString("channelId");
        }

        public Uri getLink() {
            String link = bundle.getString("link");
            return link == null ? null : Uri.parse(link);
        }

        public int getNotifyId() {
            return bundle.getInt("notifyId");
        }
    }
}
