/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task (Google Sign-In cannot run
 * here): a task that is already complete, with a result or an exception.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** Throws the task's exception when it is of the given type. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
