package com.huawei.hihealth;

import java.util.ArrayList;
import java.util.List;

/**
 * A query whose results the kit service aggregates: grouped by the option's unit, with its
 * aggregate types.
 */
public class HiHealthAggregateQuery extends HiHealthDataQuery {
    private final Integer groupUnit;
    private final List<Integer> aggregateTypes;

    public HiHealthAggregateQuery(com.huawei.hihealthkit.HiHealthDataQuery query) {
        super(query);
        groupUnit = query.d().d();
        aggregateTypes = new ArrayList<>(query.d().g());
    }

    public Integer getGroupUnit() {
        return groupUnit;
    }

    public List<Integer> getAggregateTypes() {
        return aggregateTypes;
    }
}
