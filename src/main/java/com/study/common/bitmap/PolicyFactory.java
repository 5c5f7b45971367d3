/*
 * Supplies a new ImageCache policy for each load task.
 */
package com.study.common.bitmap;

/**
 * 缓存策略的工厂
 */
public interface PolicyFactory {

    ImageCache newPolicy();
}
