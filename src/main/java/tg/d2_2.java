package tg;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import unnamed.k$e;
import unnamed.k$h;

// Static entry points that forward to the job helper classes.
public final class d2_2 {

    /**
     * Each method only forwards its arguments unchanged to the helper; behaviour, null handling
     * and exceptions are whatever the helper does.
     */
    public static final a0_2 a(z1_2 job) {
        return f2_2.a(job);
    }

    /**
     * The mask and trailing object are passed through untouched, so callers must supply what the
     * helper expects for them.
     */
    public static a0_2 b(z1_2 job, int mask, Object o) {
        return f2_2.b(job, mask, o);
    }

    public static final void c(k$h job, CancellationException cause) {
        f2_2.c(job, cause);
    }

    public static final void d(z1_2 job, String message, Throwable cause) {
        f2_2.d(job, message, cause);
    }

    public static void e(k$h job, CancellationException cause, int mask, Object o) {
        f2_2.e(job, cause, mask, o);
    }

    public static void f(z1_2 job, String message, Throwable cause, int mask, Object o) {
        f2_2.f(job, message, cause, mask, o);
    }

    public static final Object g(z1_2 scope, k$e<? super wf.e0_2> cont) {
        return f2_2.g(scope, cont);
    }

    public static final void h(k$h parent, CancellationException cause) {
        f2_2.h(parent, cause);
    }

    public static void i(k$h job, CancellationException cause, int mask, Object o) {
        f2_2.i(job, cause, mask, o);
    }

    /**
     * Unlike the other methods here, this one forwards to e2_2 rather than f2_2.
     */
    public static final void j(o_2<?> scope, Future<?> future) {
        e2_2.a(scope, future);
    }

    /**
     * The method letters here do not match the helper's letters: k calls j, l calls k, m calls l,
     * n calls m and o calls n.
     */
    public static final f1_2 k(z1_2 scope, f1_2 context) {
        return f2_2.j(scope, context);
    }

    public static final void l(k$h job) {
        f2_2.k(job);
    }

    public static final void m(z1_2 job) {
        f2_2.l(job);
    }

    public static final z1_2 n(k$h job) {
        return f2_2.m(job);
    }

    public static final boolean o(k$h job) {
        return f2_2.n(job);
    }
}
