package com.study.apnea.iview;

import com.study.apnea.validation.Validatable;

/**
 * Shows or hides error views, and decides the outcome from a Validatable's result.
 */
public interface IError {
    /**
     * 显示错误视图
     */
    void showErrorViews();

    /**
     * 隐藏错误视图
     */
    void hideErrorViews();

    /**
     * 处理错误
     * @param validatable 可校验内容
     * @return 失败false，成功true
     */
    boolean handleError(Validatable validatable);
}
