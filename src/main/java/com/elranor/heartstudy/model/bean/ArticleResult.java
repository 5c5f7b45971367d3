package com.elranor.heartstudy.model.bean;

import java.util.List;

/**
 * One page of articles: the items and whether a next page exists.
 */
public class ArticleResult<T> {
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
