/*
 * Mutable holder for a project's name, description, count and status, with isActive derived from
 * the status.
 */
package com.study.common.project;

public class ProjectDetail {

    private String name;

    /**
     * 1为启用 禁用为0
     */
    private int status;

    private String description;

    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Only status 1 counts as active; the default 0 and any other value do not.
     */
    public boolean isActive() {
        return status == 1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
