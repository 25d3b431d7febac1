package app.restrictions;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
	@Override
	public void execute(Runnable runnable) {
		DefaultTaskExecutor.getInstance().executeInBackground(runnable);
	}
}
