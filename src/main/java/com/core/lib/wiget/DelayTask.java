/*
 * Runs a repeating timer: a worker thread sleeps interval milliseconds, then publishes progress,
 * which reaches the listener's onProgressUpdate on the main thread. With a count it stops after
 * that many ticks and calls onPostExecute; with the two-argument constructor, count stays
 * Integer.MAX_VALUE and ticks continue until cancel interrupts the sleep. It runs on the thread
 * pool executor.
 */
package com.core.lib.wiget;

import android.os.AsyncTask;

public class DelayTask {

    private final String tag = DelayTask.class.getSimpleName();

    private DelayWorker worker;
    private OnDelayExecuteListener listener;
    /**
     * Integer.MAX_VALUE works as the no-limit marker and is never decremented; the field is
     * counted down in place, so a second start only continues from what is left.
     */
    private int count = Integer.MAX_VALUE;
    private int interval;

    public DelayTask(int interval, int count, OnDelayExecuteListener listener) {
        this.interval = interval;
        this.count = count;
        this.listener = listener;
    }

    public DelayTask(int interval, OnDelayExecuteListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void start() {
        worker = new DelayWorker();
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        worker.cancel(true);
    }

    private class DelayWorker extends AsyncTask<Void, Void, Void> {

        private final String tag = DelayWorker.class.getSimpleName();

        @Override
        protected Void doInBackground(Void... params) {
            return runDelay(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            postResult(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }

        protected Void runDelay(Void... params) {
            try {
                while (true) {
                    // Thread.sleep takes milliseconds and throws IllegalArgumentException for a
                    // negative interval, which the catch below does not handle.
                    Thread.sleep(interval);
                    publishProgress();
                    // Each tick happens before the check, so count 3 gives ticks at 1, 2 and 3
                    // intervals and then stops, while a count of 0 or below still gives one tick.
                    if(count > 0 && count != Integer.MAX_VALUE){
                        count--;
                    }
                    if(count <= 0 && count != Integer.MAX_VALUE){
                        break;
                    }
                }
            } catch (InterruptedException e) { }
            return null;
        }

        @Override
        protected void onPreExecute() {
            listener.onPreExecute();
        }

        protected void postResult(Void result) {
            listener.onPostExecute();
        }

        protected void reportProgress(Void... values) {
            listener.onProgressUpdate();
        }
    }

    public interface OnDelayExecuteListener {
        void onPreExecute();
        void onPostExecute();
        void onProgressUpdate();
    }
}
