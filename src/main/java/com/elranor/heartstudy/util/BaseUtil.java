package com.elranor.heartstudy.util;

/**
 * Base of the static utility classes.
 */
public class BaseUtil {
}
