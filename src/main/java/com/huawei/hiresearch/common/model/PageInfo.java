/*
 * Fixed pair of page number and page size, stored as given with no range check on either value.
 */
package com.huawei.hiresearch.common.model;

/**
 * 分页信息
 */
public class PageInfo {
    private int currentPage;

    private int pageSize;

    public PageInfo(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
