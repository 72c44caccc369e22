package cn.draritro.control.task;

import android.util.Log;

import cn.draritro.commonsdk.util.Logger;

/**
 * 封装执行过的任务动作
 */
class TaskRunner implements Runnable {

    final TaskManager.TaskQueue queue;
    final Runnable task;

    TaskRunner(TaskManager.TaskQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    /**
     * Runs its own task, then drains whatever is left in the shared queue on this same thread
     * until the queue is empty. A task that throws is logged and taken off the queue like the rest.
     */
    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("commonsdk", "task failed", e);
        }
        queue.poll();
        Logger.d("网络任务队列的个数--> " + this.queue.size());
        // 依次执行队列中剩余的任务
        while (true) {
            Runnable r = (Runnable) queue.peek();
            if (r == null) {return;}
            try {
                r.run();
            } catch (RuntimeException e) {
                Log.e("commonsdk", "task failed", e);
            }
            this.queue.poll();
            Logger.d("网络任务队列的个数--> " + this.queue.size());
        }
    }
}
