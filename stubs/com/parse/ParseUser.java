package com.parse;

import org.json.JSONObject;

import java.util.Map;

import bolts.Task;

/**
 * Stand-in for Parse's ParseUser (see {@link Parse}): the signed-in user, who signs in on the
 * server's /users endpoint with third-party auth data and out on /logout. Requests carry the
 * user's session token.
 */
public class ParseUser extends ParseObject {
    private static volatile ParseUser currentUser;

    public ParseUser() {
        super("_User");
    }

    public static ParseUser getCurrentUser() {
        return currentUser;
    }

    String getSessionToken() {
        return getString("sessionToken");
    }

    /** Signs in (a first sign-in makes the user) with authData under authType; the user becomes the current one. */
    public static Task<ParseUser> logInWithInBackground(String authType, Map<String, String> authData) {
        return Task.callInBackground(() -> {
            JSONObject body = new JSONObject().put("authData", new JSONObject().put(authType, new JSONObject(authData)));
            ParseUser user = new ParseUser();
            user.fill((JSONObject) Parse.request("POST", "users", body, null), ParseDecoder.get());
            currentUser = user;
            return user;
        });
    }

    /** Ends the current user's session on the server; there is no current user from the call on. */
    public static Task<Void> logOutInBackground() {
        ParseUser user = currentUser;
        currentUser = null;
        return Task.callInBackground(() -> {
            if (user != null) {
                Parse.request("POST", "logout", new JSONObject(), user.getSessionToken());
            }
            return null;
        });
    }
}
