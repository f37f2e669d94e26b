/*
 * Repeating timer: a worker thread sleeps intervalMs, then publishes progress, which calls onTick
 * on the main thread. It then counts down remaining and stops when the count reaches zero or the
 * sleep is interrupted. Integer.MAX_VALUE marks an unlimited count, so a timer built with the
 * two-argument constructor ticks until cancel. onStart runs before the loop, and onFinish runs
 * only when the loop ends without cancellation.
 */
package com.core.lib.wiget;

import android.os.AsyncTask;

public class CountdownTimer {

    private final String tag = CountdownTimer.class.getSimpleName();

    /**
     * Integer.MAX_VALUE is the unlimited-count marker; passing it to the three-argument
     * constructor also means unlimited.
     */
    private int remaining = Integer.MAX_VALUE;
    private int intervalMs;
    private CountdownListener listener;

    private CountdownWorker worker;

    public CountdownTimer(int intervalMs, int remainingCount, CountdownListener listener)
    {
        this.intervalMs = intervalMs;
        // remainingCount 3 gives three ticks (3→2, 2→1, 1→0, then stop). A value of 0 or less
        // still gives one tick, because the exit test runs after the first tick.
        this.remaining = remainingCount;
        this.listener = listener;
    }

    public CountdownTimer(int intervalMs, CountdownListener listener)
    {
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    public void start()
    {
        worker = new CountdownWorker();
        // The thread-pool executor lets the timer run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    public void cancel()
    {
        // cancel(true) interrupts the sleep, so the loop exits through the catch, and onFinish is
        // not called. Calling it before start fails because worker is still null.
        worker.cancel(true);
    }

    private class CountdownWorker extends AsyncTask<Void, Void, Void>
    {
        private final String tag = CountdownWorker.class.getSimpleName();

        @Override
        protected Void doInBackground(Void... params) {

            return countDown(params);
        }

        @Override
        protected void onPostExecute(Void result) {

            notifyFinish(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            notifyTick(values);
        }

        protected Void countDown(Void... params)
        {
            while (true)
            {
                try
                {
                    // The sleep comes before the tick, so the first onTick arrives one interval
                    // after start.
                    Thread.sleep(intervalMs);
                    // 触发定时操作
                    publishProgress();

                    // The MAX_VALUE check keeps an unlimited timer from being counted down.
                    if (remaining > 0
                            && remaining != Integer.MAX_VALUE)
                    {
                        remaining -= 1;
                    }

                    // 次数用完而退出
                    if (remaining <= 0
                            && remaining != Integer.MAX_VALUE)
                    {
                        break;
                    }
                }
                catch (InterruptedException e)
                {
                    // 异常退出
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            listener.onStart();
        }

        protected void notifyFinish(Void result)
        {
            listener.onFinish();
        }

        protected void notifyTick(Void... values)
        {
            listener.onTick();
        }
    }

    public interface CountdownListener
    {
        /**
         * 开始
         */
        void onStart();

        /**
         * 结束
         */
        void onFinish();

        /**
         * 定时回调
         */
        void onTick();
    }
}
