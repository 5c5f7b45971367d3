package com.parse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Parse's ParseACL (see {@link Parse}): who may read and write an object (users by
 * object id, roles as "role:name"), as the server checks it; and the default ACL of new objects.
 */
public class ParseACL {
    private static ParseACL defaultACL;
    private static boolean defaultWithCurrentUser;

    /** Who to "read"/"write" to true; who is absent when allowed nothing. */
    private final Map<String, Map<String, Boolean>> permissions = new HashMap<>();

    public ParseACL() {
    }

    ParseACL(JSONObject json) {
        for (Iterator<String> who = json.keys(); who.hasNext(); ) {
            String id = who.next();
            JSONObject access = json.optJSONObject(id);
            set(id, "read", access != null && access.optBoolean("read"));
            set(id, "write", access != null && access.optBoolean("write"));
        }
    }

    /**
     * The ACL of objects made from now on: a copy of acl, also granting read and write to the
     * user signed in when each object is made if withAccessForCurrentUser.
     */
    public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
        defaultACL = acl;
        defaultWithCurrentUser = withAccessForCurrentUser;
    }

    /** The ACL a new object starts with, or null. */
    static ParseACL forNewObject() {
        ParseACL base = defaultACL;
        if (base == null) {
            return null;
        }
        ParseACL acl = new ParseACL(base.toJSON());
        ParseUser user = ParseUser.getCurrentUser();
        if (defaultWithCurrentUser && user != null) {
            acl.setReadAccess(user, true);
            acl.setWriteAccess(user, true);
        }
        return acl;
    }

    public void setReadAccess(ParseUser user, boolean allowed) {
        set(user.getObjectId(), "read", allowed);
    }

    public void setWriteAccess(ParseUser user, boolean allowed) {
        set(user.getObjectId(), "write", allowed);
    }

    public void setRoleReadAccess(String roleName, boolean allowed) {
        set("role:" + roleName, "read", allowed);
    }

    private void set(String who, String access, boolean allowed) {
        Map<String, Boolean> granted = permissions.computeIfAbsent(who, k -> new HashMap<>());
        if (allowed) {
            granted.put(access, true);
        } else {
            granted.remove(access);
        }
        if (granted.isEmpty()) {
            permissions.remove(who);
        }
    }

    /** As the REST protocol writes it: {who: {"read": true, "write": true}}. */
    JSONObject toJSON() {
        return new JSONObject(permissions);
    }
}
