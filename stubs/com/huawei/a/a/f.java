package com.huawei.a.a;

/**
 * Stand-in for the HMF task (com.huawei.hmf.tasks.Task, obfuscated name kept as the code calls
 * it): b() isSuccessful, d() getResult, e() getException, a(e) addOnSuccessListener, a(d)
 * addOnFailureListener. The stand-ins that hand out tasks complete them at once, so a listener
 * added to a finished task runs immediately.
 */
public final class f<T> {
    private final T result;
    private final Exception exception;

    private f(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> f<T> forResult(T result) {
        return new f<>(result, null);
    }

    public static <T> f<T> forException(Exception exception) {
        return new f<>(null, exception);
    }

    public boolean b() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return exception;
    }

    public f<T> a(e<T> listener) {
        if (b()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public f<T> a(d listener) {
        if (!b()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
