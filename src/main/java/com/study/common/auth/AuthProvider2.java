package com.study.common.auth;

/**
 * Another name of {@link AuthProvider}: the app's login manager implements it, so it can be
 * handed to AuthManager.setProvider.
 */
public interface AuthProvider2 extends AuthProvider {
}
