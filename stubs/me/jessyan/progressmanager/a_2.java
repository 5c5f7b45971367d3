package me.jessyan.progressmanager;

/**
 * Stand-in for me.jessyan:progressmanager: ProgressListener under its short name.
 */
public interface a_2 extends ProgressListener {
}
