/*
 * Continuation base whose context is always the empty context. The constructor rejects a
 * completion whose context is anything else with IllegalArgumentException.
 */
package app.coroutines.impl;

import continuation.ContinuationHandle;
import continuation.EmptyExecutionContext;
import continuation.ExecutionContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(ContinuationHandle completion) {
        super(completion);
        // A null completion passes without a check; it has no context to compare.
        if (completion != null && !(completion.getContext() == EmptyExecutionContext.INSTANCE)) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
