// Stand-in for OkGo 3 (com.lzy.okgo), not served by the registry: the members this app calls, on OkHttp 3.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Callback that saves the response body as destFileDir/destFileName, reporting downloadProgress
 * on the main thread as it goes.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        String name = destFileName;
        if (name == null || name.length() == 0) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(current, total);
                }
            }
            out.flush();
        } finally {
            out.close();
            response.close();
        }
        postProgress(current, total <= 0 ? current : total);
        return file;
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress();
        progress.fraction = total > 0 ? (float) current / total : 0f;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
