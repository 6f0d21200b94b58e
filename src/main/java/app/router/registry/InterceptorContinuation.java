package app.router.registry;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import app.router.registry.b_2;
import f.a.a.a.c.a_2;

import java.util.concurrent.CountDownLatch;

/**
 * Callback that continues the interceptor chain or interrupts it.
 */
public final class InterceptorContinuation implements InterceptorCallback {

    public final int index;
    public final Postcard postcard;
    public final a_2 latch;

    public InterceptorContinuation(final a_2 latch, final int index, final Postcard postcard) {
        this.latch = latch;
        this.index = index;
        this.postcard = postcard;
    }

    @Override
    public void onContinue(Postcard postcard) {
        // Counts down once for this interceptor, then hands on to b_2.a with the next index and
        // the postcard it received.
        latch.countDown();
        b_2.a(index + 1, latch, postcard);
    }

    @Override
    public void onInterrupt(Throwable exception) {
        // The tag holds a HandlerException when no exception is given, and otherwise the message
        // string. Readers must handle both types.
        postcard.setTag(null == exception ? new HandlerException("No message.") : exception.getMessage());    // save the exception message.

        final CountDownLatch latch = this.latch;

        // Release all remaining counts so any waiter is unblocked.
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }

}
