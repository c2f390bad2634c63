/*
 * Provides a continuation that carries an execution context and wraps itself once with a
 * dispatcher taken from that context. intercepted() looks up the interceptor element, wraps this
 * continuation when one is found, and caches the result in a transient field. releaseIntercepted()
 * calls g() on a real wrapper and replaces the cache with a released marker. From then on
 * intercepted() returns that marker and does not wrap again.
 */
package app.coroutines.impl;

import continuation.ContextElement;
import continuation.ContinuationHandle;
import continuation.ExecutionContext;
import continuation.Interceptor;

import dispatch.TaskDispatcher;

import support.DefaultSerializer;

import checks.NullChecks;

public abstract class ContinuationImpl extends BaseContinuation {
    private final ExecutionContext _context;
    private transient ContinuationHandle intercepted;

    public ContinuationImpl(ContinuationHandle completion) {
        // With a null completion the stored context is null, so any later getContext() call fails
        // its null check.
        this(completion, completion != null ? completion.getContext() : null);
    }

    // Wraps this continuation with the context's dispatcher once and caches the result.
    public final ContinuationHandle intercepted() {
        ContinuationHandle intercepted = this.intercepted;
        if (intercepted == null) {
            ExecutionContext context = getContext();
            TaskDispatcher dispatcher = null;
            int key = Interceptor.KEY;
            Interceptor interceptor = (Interceptor) context.get(DefaultSerializer.INTERCEPTOR_KEY);
            if (interceptor != null) {
                dispatcher = (TaskDispatcher) interceptor;
            }
            // With no interceptor the continuation stands for itself, so the cache is non-null
            // after the first call.
            intercepted = this;
            if (dispatcher != null) {
                intercepted = new kotlinx.coroutines.internal.c_2(dispatcher, this);
            }
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public ExecutionContext getContext() {
        ExecutionContext context = this._context;
        NullChecks.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        ContinuationHandle intercepted = this.intercepted;
        // Only a wrapper built by intercepted() gets g(); a continuation that cached itself is
        // simply marked released.
        if (intercepted != null && intercepted != this) {
            ExecutionContext context = getContext();
            ContextElement element = context.get(DefaultSerializer.INTERCEPTOR_KEY);
            NullChecks.checkNotNull(element);
            Interceptor interceptor = (Interceptor) element;
            ((kotlinx.coroutines.internal.c_2) intercepted).g();
        }
        this.intercepted = ReleasedContinuation.INSTANCE;
    }

    public ContinuationImpl(ContinuationHandle completion, ExecutionContext context) {
        super(completion);
        this._context = context;
    }
}
