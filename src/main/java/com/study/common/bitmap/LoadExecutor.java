/*
 * Serves each ImageRequest: onLine shows the placeholder, tags the view with the url and returns a
 * memory-cache hit at once, so it must be called on the UI thread. On a miss, a LoadTask runs on a
 * shared pool, gets a bitmap from a provider built around a fresh policy, falls back to the error
 * drawable, and posts the result to a main-thread handler. The handler sets the bitmap only if the
 * view's tag still holds the task's url, so a reused view never shows an older image. The pool,
 * thread factory and tag key are static and shared by every LoadExecutor.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.study.common.R;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 能处理 ImageRequest 并把结果投递给 View 的线路类
 */
class LoadExecutor implements LineListener {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores, the core size is 5 and the maximum is 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * View tag key that binds each ImageView to the url of its latest load request.
     */
    private static final int TAG_KEY = R.id.tag_image_loader;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactoryImpl();
    /**
     * With an unbounded LinkedBlockingQueue, extra tasks wait in the queue rather than starting
     * threads beyond the core size.
     */
    private static final Executor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 10L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            THREAD_FACTORY);

    private final BitmapCachePolicy cache;
    private final PolicyFactory policyFactory;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever pool thread sends
     * the message.
     */
    private Handler handler = new MainHandler(Looper.getMainLooper());

    LoadExecutor(BitmapCachePolicy cache, PolicyFactory policyFactory) {
        this.cache = cache;
        this.policyFactory = policyFactory;
    }

    @Override
    public final void onLine(ImageRequest request) {
        ImageView imageView = request.imageView;
        // A resource id of 0 means no placeholder, so the view keeps whatever it showed before.
        if (request.placeholderRes != 0) {
            imageView.setImageResource(request.placeholderRes);
        }

        String url = request.url;
        // Binds the view to this url on the UI thread, before the cache lookup, so the result of
        // an older request still loading is dropped.
        imageView.setTag(TAG_KEY, url);
        // Skipping the cache drops the url's cached bitmap and always goes to the pool.
        if (request.skipCache) {
            // 这代表有人跳过了缓存
            cache.removeBitmap(url);
        } else {
            // 尝试 从缓存中加载 图片
            Bitmap bitmap = cache.getMemoryBitmap(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }

        // 否则 开一个线程加载图片
        submit(request);
    }

    private void submit(ImageRequest request) {
        EXECUTOR.execute(new LoadTask(request));
    }

    /**
     * 给线程取名字
     */
    private static class ThreadFactoryImpl implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named ImageLoader#1, ImageLoader#2 and so on, in creation order.
            return new Thread(r, "ImageLoader#" + threadNumber.getAndIncrement());
        }
    }

    /**
     * 加载一个图片的Task
     */
    private class LoadTask implements Runnable {
        private ImageRequest request;

        LoadTask(ImageRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            String url = request.url;
            ImageView imageView = request.imageView;
            // A new policy is made for each task, so tasks running at the same time don't share
            // one policy object.
            BitmapProvider task = BitmapLoaderTask.create(policyFactory.newPolicy());
            Bitmap bitmap = task.provide(request);

            // 加载出错时 显示错误图片
            if (bitmap == null && request.errorRes != 0) {
                bitmap = BitmapFactory.decodeResource(request.context.getResources(), request.errorRes);
            }

            if (bitmap != null) {
                ResultHolder holder = new ResultHolder(imageView, url, bitmap);
                // Hands the holder to the main-thread handler; the view is only touched there.
                handler.obtainMessage(1, holder).sendToTarget();
            }
        }

    }

    /**
     * 加载结果的容器
     */
    private static class ResultHolder {
        private ImageView view;
        private String url;
        private Bitmap bitmap;

        ResultHolder(ImageView view, String url, Bitmap bitmap) {
            this.view = view;
            this.url = url;
            this.bitmap = bitmap;
        }
    }

    /**
     * 主线程投递图片
     */
    private static class MainHandler extends Handler {

        MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultHolder holder = (ResultHolder) msg.obj;
            ImageView view = holder.view;
            // Example: a view tagged "a" is rebound to "b" before the load for "a" finishes; the
            // holder's url "a" no longer matches the tag "b", so that bitmap is logged and
            // dropped.
            String oldUrl = (String) view.getTag(TAG_KEY);
            // 只有当 view 绑定url 未发生改变时才设置 图片, ViewHolder 复用时有问题
            if (oldUrl.equals(holder.url)) {
                view.setImageBitmap(holder.bitmap);
            } else {
                Log.w("LoadExecutor", "set image bitmap,but url has changed, ignored!");
            }
        }

    }

}
