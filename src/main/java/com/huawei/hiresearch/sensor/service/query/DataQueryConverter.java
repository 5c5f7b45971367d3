/*
 * Turns the module's DataQuery into a HiHealthDataQuery for the given data type. It copies the
 * start and end time and, when an option is present, the limit, offset and order.
 */
package com.huawei.hiresearch.sensor.service.query;

import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;

/**
 * 查询参数的转换器
 */

public class DataQueryConverter {

    public static HiHealthDataQuery toHiHealthQuery(int hiDataType, DataQuery dataQuery) {
        if (dataQuery == null) {
            return null;
        }
        HiHealthDataQueryOption queryOption = new HiHealthDataQueryOption();
        QueryOption option = dataQuery.getOption();
        // Without an option, a fresh HiHealthDataQueryOption is still passed, left at its own
        // defaults.
        if (option != null) {
            queryOption.setLimit(option.getLimit());
            queryOption.setOffset(option.getOffset());
            queryOption.setOrder(option.getOrder());
        }
        return new HiHealthDataQuery(hiDataType, dataQuery.getStartTime(), dataQuery.getEndTime(), queryOption);
    }
}
