/*
 * Context-carrying continuation that records the arity given by its caller. While it has no
 * completion it prints through the lambda renderer. getArity and toString are final, so subclasses
 * keep this behaviour.
 */
package app.coroutines.impl;

import continuation.ContinuationHandle;

import reflect.ArityFunction;
import reflect.LambdaRenderer;

public abstract class SuspendLambdaImpl extends ContinuationImpl implements ArityFunction {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String invoke;
        if (getCompletion() == null) {
            invoke = LambdaRenderer.renderLambdaToString(this);
        } else {
            invoke = super.toString();
        }
        return invoke;
    }

    public SuspendLambdaImpl(int arity, ContinuationHandle completion) {
        super(completion);
        this.arity = arity;
    }
}
