package com.onesignal;

import java.util.function.Consumer;

/**
 * Stand-in for OneSignal's continuation helper, which no registry here serves: it hands the
 * outcome of a call to the callback given to with().
 */
public final class Continue<R> {
    private final Consumer<Result<R>> callback;

    private Continue(Consumer<Result<R>> callback) {
        this.callback = callback;
    }

    public static <R> Continue<R> with(Consumer<Result<R>> callback) {
        return new Continue<>(callback);
    }

    void resume(boolean success, R data) {
        callback.accept(new Result<>(success, data));
    }

    public static final class Result<R> {
        private final boolean success;
        private final R data;

        Result(boolean success, R data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public R getData() {
            return data;
        }
    }
}
