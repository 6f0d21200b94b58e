package app.router.registry;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.thread.CancelableCountDownLatch;

import java.lang.reflect.Method;

import java.util.concurrent.CountDownLatch;

/**
 * Callback that continues the interceptor chain or interrupts it.
 */
public final class InterceptorContinuation implements InterceptorCallback {

    public final int index;
    public final Postcard postcard;
    public final CancelableCountDownLatch latch;

    public InterceptorContinuation(final CancelableCountDownLatch latch, final int index, final Postcard postcard) {
        this.latch = latch;
        this.index = index;
        this.postcard = postcard;
    }

    @Override
    public void onContinue(Postcard postcard) {
        // Counts down once for this interceptor, then hands on to the library's chain runner with
        // the next index and the postcard it received.
        latch.countDown();
        execute(index + 1, latch, postcard);
    }

    /** Runs interceptor {@code index} of the chain: ARouter's InterceptorServiceImpl._execute. */
    static void execute(int index, CancelableCountDownLatch latch, Postcard postcard) {
        try {
            Method execute = InterceptorServiceImpl.class.getDeclaredMethod("_execute", int.class, CancelableCountDownLatch.class, Postcard.class);
            execute.setAccessible(true);
            execute.invoke(null, index, latch, postcard);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
