package tg;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

// Static entry points that forward to kotlinx.coroutines' Job functions (JobKt).
public final class d2_2 {

    /**
     * Each method only forwards its arguments unchanged to JobKt; behaviour, null handling
     * and exceptions are whatever JobKt does.
     */
    public static final CompletableJob a(Job job) {
        return JobKt.Job(job);
    }

    /**
     * The mask works as in Kotlin's calls with default arguments: a set bit leaves that argument
     * at its default (null); the trailing object is unused.
     */
    public static CompletableJob b(Job job, int mask, Object o) {
        return JobKt.Job((mask & 1) != 0 ? null : job);
    }

    public static final void c(CoroutineContext job, CancellationException cause) {
        JobKt.cancel(job, cause);
    }

    public static final void d(Job job, String message, Throwable cause) {
        JobKt.cancel(job, message, cause);
    }

    public static void e(CoroutineContext job, CancellationException cause, int mask, Object o) {
        JobKt.cancel(job, (mask & 1) != 0 ? null : cause);
    }

    public static void f(Job job, String message, Throwable cause, int mask, Object o) {
        JobKt.cancel(job, message, (mask & 2) != 0 ? null : cause);
    }

    public static final Object g(Job scope, Continuation<? super Unit> cont) {
        return JobKt.cancelAndJoin(scope, cont);
    }

    public static final void h(CoroutineContext parent, CancellationException cause) {
        JobKt.cancelChildren(parent, cause);
    }

    public static void i(CoroutineContext job, CancellationException cause, int mask, Object o) {
        JobKt.cancelChildren(job, (mask & 1) != 0 ? null : cause);
    }

    public static final void j(CancellableContinuation<?> scope, Future<?> future) {
        JobKt.cancelFutureOnCancellation(scope, future);
    }

    public static final DisposableHandle k(Job scope, DisposableHandle context) {
        return JobKt.disposeOnCompletion(scope, context);
    }

    public static final void l(CoroutineContext job) {
        JobKt.ensureActive(job);
    }

    public static final void m(Job job) {
        JobKt.ensureActive(job);
    }

    public static final Job n(CoroutineContext job) {
        return JobKt.getJob(job);
    }

    public static final boolean o(CoroutineContext job) {
        return JobKt.isActive(job);
    }
}
