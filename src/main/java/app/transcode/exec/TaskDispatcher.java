/*
 * A lazily created singleton that pairs a fixed-size background thread pool with a main-thread
 * Handler. runOnMain runs a task inline when already on the main thread and posts it to the
 * Handler otherwise. execute does the reverse: it moves work off the main thread and runs it
 * inline on any other thread.
 */
package app.transcode.exec;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    // 获取设备CPU核心数
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    // 计算线程池大小
    public static final int POOL_SIZE = Math.max(2,
            Math.min(CPU_COUNT - 1, 4));

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static TaskDispatcher INSTANCE; // 单例对象

    // 可延迟和周期执行任务的线程池
    public final ExecutorService executor =
            Executors.newScheduledThreadPool(POOL_SIZE);
    public final Handler mainHandler =
            new Handler(Looper.getMainLooper());//主线程Handler


    public static TaskDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TaskDispatcher();
                }
            }
        }
        return INSTANCE;
    }


    //分发后台任务
    public void execute(Runnable r) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            executor.execute(r);
        } else {
            r.run();
        }
    }


    public void runOnMain(Runnable task) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

}
