package com.elranor.heartstudy.view.helper;

/**
 * Helper of a fragment's page view; BaseFragment keeps one per page.
 */
public class ViewHelper {
}
