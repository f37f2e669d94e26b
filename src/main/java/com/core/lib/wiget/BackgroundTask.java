/*
 * Runs one job supplied by a TaskCallback on an AsyncTask. onPreExecute runs before the work,
 * onBackground runs on the worker thread and onPostExecute runs on the main thread afterwards.
 * Each start creates a new worker, and cancel acts on the most recent one. cancel needs a prior
 * start, because task is null until then.
 */
package com.core.lib.wiget;

import android.os.AsyncTask;

public class BackgroundTask {

    private final String tag = CountdownTimer.class.getSimpleName();

    private TaskCallback callback;
    private TaskWorker task;

    public BackgroundTask(TaskCallback callback)
    {
        this.callback = callback;
    }

    public void start()
    {
        task = new TaskWorker();
        // execute uses AsyncTask's default executor, so this job queues behind other tasks on that
        // executor.
        task.execute();
    }

    public void cancel()
    {
        // A cancelled AsyncTask skips onPostExecute, so callback.onPostExecute is not invoked
        // after cancel.
        task.cancel(true);
    }

    private class TaskWorker extends AsyncTask<Void, Void, Void>
    {
        private final String tag = TaskWorker.class.getSimpleName();

        @Override
        protected Void doInBackground(Void... params) {

            return doWork(params);
        }

        @Override
        protected void onPostExecute(Void result) {

            finish(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            reportProgress(values);
        }

        protected Void doWork(Void... params)
        {
            callback.onBackground();
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            callback.onPreExecute();
        }

        protected void finish(Void result)
        {
            callback.onPostExecute();
        }

        protected void reportProgress(Void... values)
        {
            callback.onProgress();
        }
    }

    public interface TaskCallback
    {
        /**
         * 准备执行
         */
        void onPreExecute();

        /**
         * 执行完成
         */
        void onPostExecute();

        /**
         * 执行中
         */
        void onProgress();

        /**
         * 执行后台任务
         */
        void onBackground();
    }
}
