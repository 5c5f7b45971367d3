package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that says which row type shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
