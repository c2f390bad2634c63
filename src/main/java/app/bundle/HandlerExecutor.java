/*
 * Adapts an Android Handler to Executor, so each submitted task is posted to the handler's queue.
 */
package app.bundle;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
	public final Handler handler;

	public HandlerExecutor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void execute(Runnable command) {
		// The getClass call throws NullPointerException for a null command before anything is
		// posted.
		command.getClass();
		// A false return from post means the task was not queued, which becomes
		// RejectedExecutionException.
		if (!handler.post(command)) {
			throw new RejectedExecutionException(handler + " is shutting down");
		}
	}
}
