package tg;

import unnamed.k$e;
import unnamed.k$h;

// Static entry points that forward to the coroutine builder helper classes.
public final class i_2 {

    /**
     * Every builder forwards its arguments unchanged to k or j; this class adds no checks of its
     * own.
     */
    public static final <T> u0_2<T> a(n0_2 receiver, k$h ctx, p0_2 startMode,
            ig.p_2<? super n0_2, ? super k$e<? super T>, ? extends Object> block) {
        return k.a(receiver, ctx, startMode, block);
    }

    public static u0_2 b(n0_2 receiver, k$h ctx, p0_2 startMode, ig.p_2 block, int mask, Object o) {
        return k.b(receiver, ctx, startMode, block, mask, o);
    }

    public static final z1_2 c(n0_2 receiver, k$h ctx, p0_2 startMode,
            ig.p_2<? super n0_2, ? super k$e<? super wf.e0_2>, ? extends Object> block) {
        return k.c(receiver, ctx, startMode, block);
    }

    public static z1_2 d(n0_2 receiver, k$h ctx, p0_2 startMode, ig.p_2 block, int mask, Object o) {
        return k.d(receiver, ctx, startMode, block, mask, o);
    }

    /**
     * This one can throw InterruptedException, which the helper j declares, so callers must handle
     * it.
     */
    public static final <T> T e(k$h ctx, ig.p_2<? super n0_2, ? super k$e<? super T>, ? extends Object> block)
            throws InterruptedException {
        return j.a(ctx, block);
    }

    public static Object f(k$h ctx, ig.p_2 block, int mask, Object o) throws InterruptedException {
        return j.b(ctx, block, mask, o);
    }

    /**
     * This variant takes a continuation and returns Object instead of T, so its result may not be
     * the block's value.
     */
    public static final <T> Object g(k$h ctx, ig.p_2<? super n0_2, ? super k$e<? super T>, ? extends Object> block,
            k$e<? super T> cont) {
        return k.e(ctx, block, cont);
    }
}
