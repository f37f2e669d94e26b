/*
 * Wraps an AsyncTask so a listener gets onPreExecute on the main thread, onStartBackground on a
 * worker thread, and onPostExecute back on the main thread once that returns. The listener is the
 * only state the callbacks share.
 */
package com.core.lib.wiget;

import android.os.AsyncTask;

public class AsynTask {

    private final String tag = DelayTask.class.getSimpleName();

    private BackgroundWorker worker;
    private OnAsynExecuteListener listener;

    public AsynTask(OnAsynExecuteListener listener) {
        this.listener = listener;
    }

    public void start() {
        // An AsyncTask can run only once, so each start builds a fresh worker; cancel must come
        // after start, because worker is only assigned here.
        worker = new BackgroundWorker();
        // Plain execute uses AsyncTask's default executor, unlike DelayTask, which asks for the
        // thread pool.
        worker.execute();
    }

    public void cancel() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener's
        // onPostExecute does not run.
        worker.cancel(true);
    }

    private class BackgroundWorker extends AsyncTask<Void, Void, Void> {

        private final String tag = BackgroundWorker.class.getSimpleName();

        @Override
        protected Void doInBackground(Void... params) {
            return runBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            postResult(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }

        protected Void runBackground(Void... params) {
            listener.onStartBackground();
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

    public interface OnAsynExecuteListener {
        void onPreExecute();
        void onStartBackground();
        void onPostExecute();
        void onProgressUpdate();
    }
}
