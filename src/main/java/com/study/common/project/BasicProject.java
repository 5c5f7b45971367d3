/*
 * Fixed ProjectIdentity holding an id and a name. The no-argument constructor leaves them as 0 and
 * null, and no setter can change them afterwards.
 */
package com.study.common.project;

/**
 * 项目的基本实现
 */
public class BasicProject implements ProjectIdentity {

    private int id;

    private String name;

    public BasicProject() {
    }

    public BasicProject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
