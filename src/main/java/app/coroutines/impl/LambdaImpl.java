/*
 * Continuation limited to the empty context that also reports a function arity, which the
 * constructor always sets to 2, whatever the subclass is.
 */
package app.coroutines.impl;

import continuation.ContinuationHandle;

import reflect.ArityFunction;
import reflect.LambdaRenderer;

public abstract class LambdaImpl extends RestrictedContinuation implements ArityFunction {
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String invoke;
        // Without a completion the object prints through the lambda renderer; otherwise it uses
        // the parent's text.
        if (getCompletion() == null) {
            invoke = LambdaRenderer.renderLambdaToString(this);
        } else {
            invoke = super.toString();
        }
        return invoke;
    }

    public LambdaImpl(ContinuationHandle completion) {
        super(completion);
        this.arity = 2;
    }
}
