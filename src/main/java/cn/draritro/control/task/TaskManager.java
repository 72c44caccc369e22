/*
 * Runs background work on a cached thread pool. execute hands a task straight to the pool, while
 * login requests go through TaskQueue: only the add that brings the queue size to one starts a
 * TaskRunner, which runs that task and then drains the queue on the same thread, so queued logins
 * run one after another.
 */
package cn.draritro.control.task;

import android.app.Activity;
import android.os.Handler;

import cn.draritro.commonsdk.api.CommonInterface;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.util.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络任务执行线程管理
 */
public class TaskManager {

	private ExecutorService executor;

	private Timer timer;
	
	private TaskQueue queue;

	private static TaskManager instance;

	public static synchronized TaskManager getInstance() {
		if (null == instance) {
			instance = new TaskManager();
		}
		return instance;
	}

	public TaskManager() {
		executor = Executors.newCachedThreadPool();
		timer = new Timer();
		queue = new TaskQueue();
	}

	public void execute(Runnable r) {
		if (null != r) {
			executor.execute(r);
		}
	}

	/**
	 * Queues a login request with the account's params.
	 */
	public void login(Activity activity, HashMap params, CommonSdkCallBack callBack, Handler handler, CommonInterface commonInterface) {
		queue.add(new LoginTask(activity, params, callBack, handler, commonInterface));
	}

	/* 继承ConcurrentLinkedQueue，入队后交由线程池执行队列中的任务 */
	class TaskQueue extends ConcurrentLinkedQueue {

		private TaskQueue() {}

		@Override
		public boolean add(Object o) {
			return enqueue((Runnable) o);
		}

		public boolean enqueue(Runnable r) {
			super.add(r);
			Logger.d("网络任务队列的个数--> " + this.size());
			// The runner polls a task only after it has finished, so a size above one means a
			// runner is already draining and will reach this task.
			if (this.size() == 1) {
				executor.execute(new TaskRunner(this, r));
			}
			return true;
		}

	}

}
