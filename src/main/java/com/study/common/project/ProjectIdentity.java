/*
 * Minimal identity of a project: its numeric id and its name.
 */
package com.study.common.project;

public interface ProjectIdentity {

    int getId();

    String getName();


}
