/*
 * Checked exception with no message, thrown by the hex record parser on unreadable input.
 */
package com.study.heart.risk.parse;

public class MalformedDataException extends Exception {
}
