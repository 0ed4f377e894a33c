/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (Google Sign-In cannot run
 * here): makes tasks that are already complete.
 */
package com.google.android.gms.tasks;

/**
 * Here getResult turns a failure of another type into IllegalStateException, where Play services
 * throws RuntimeExecutionException.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompletedTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exception == null) {
                return result;
            }
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new IllegalStateException(exception);
        }
    }
}
