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
        groupUnit = query.getOption().getGroupUnit();
        aggregateTypes = new ArrayList<>(query.getOption().getAggregateTypes());
    }

    public Integer getGroupUnit() {
        return groupUnit;
    }

    public List<Integer> getAggregateTypes() {
        return aggregateTypes;
    }
}
