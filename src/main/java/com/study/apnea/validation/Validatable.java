package com.study.apnea.validation;

/**
 * Returns true only when the content passes validation, as IError.handleError expects.
 */
public interface Validatable {

    /**
     * 验证函数
     *
     * @return 失败false，成功true
     */
    boolean isValid();

}
