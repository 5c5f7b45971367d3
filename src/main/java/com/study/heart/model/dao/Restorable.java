/*
 * Contract for the objects RestorerFactory builds, each exposing a single restore step.
 */
package com.study.heart.model.dao;

public interface Restorable {
    void restore();
}
