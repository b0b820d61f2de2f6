package tg;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

// Static entry points that forward to kotlinx.coroutines' builders (BuildersKt).
public final class i_2 {

    /**
     * Every builder forwards its arguments unchanged to BuildersKt; this class adds no checks of
     * its own. In the variants with a mask, a set bit leaves that argument at its default (no
     * context, the default start), as in Kotlin's calls with default arguments.
     */
    public static final <T> Deferred<T> a(CoroutineScope receiver, CoroutineContext ctx, CoroutineStart startMode,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(receiver, ctx, startMode, block);
    }

    public static Deferred b(CoroutineScope receiver, CoroutineContext ctx, CoroutineStart startMode, Function2 block, int mask, Object o) {
        return BuildersKt.async(receiver, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : ctx,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : startMode, block);
    }

    public static final Job c(CoroutineScope receiver, CoroutineContext ctx, CoroutineStart startMode,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(receiver, ctx, startMode, block);
    }

    public static Job d(CoroutineScope receiver, CoroutineContext ctx, CoroutineStart startMode, Function2 block, int mask, Object o) {
        return BuildersKt.launch(receiver, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : ctx,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : startMode, block);
    }

    /**
     * This one can throw InterruptedException, which runBlocking declares, so callers must handle
     * it.
     */
    public static final <T> T e(CoroutineContext ctx, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(ctx, block);
    }

    public static Object f(CoroutineContext ctx, Function2 block, int mask, Object o) throws InterruptedException {
        return BuildersKt.runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : ctx, block);
    }

    /**
     * This variant takes a continuation and returns Object instead of T, so its result may not be
     * the block's value.
     */
    public static final <T> Object g(CoroutineContext ctx, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> cont) {
        return BuildersKt.withContext(ctx, block, cont);
    }
}
