package com.study.common.util;

/**
 * Another name of {@link DensityUtils2}.
 */
public final class DensityUtils extends DensityUtils2 {

    private DensityUtils() {
    }
}
