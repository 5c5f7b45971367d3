package com.huawei.hiresearch.common.utli.function;

import java.util.Objects;

/**
 *  Consumer接口只有一个参数，返回值为void
 * @param <T> 输入参数类型
 */
@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);

    /**
     * 参数聚合
     * @param after 另一个消费者
     * @return 新的Consumer
     */
    default Consumer<T> andThen(Consumer<? super T> after) {
       //首先检查参数，不能为空
        Objects.requireNonNull(after);
        // Captured so the lambda calls this consumer first and after second. A null after fails
        // here, before anything runs.
        Consumer<T> before = this;
       //返回新的Consumer对象
        return t -> {
            before.accept(t);
            after.accept(t);
        };
    }
}
