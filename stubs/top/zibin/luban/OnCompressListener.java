// Stand-in for Luban (top.zibin.luban), not served by the registry: the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Progress of an asynchronous compression, reported on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
