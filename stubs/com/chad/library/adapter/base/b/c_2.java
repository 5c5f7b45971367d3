package com.chad.library.adapter.base.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: MultiItemEntity under the short name some
 * files use.
 */
public interface c_2 extends MultiItemEntity {
}
