// Stand-in for AndServer 1.x (com.yanzhenjie.andserver), not served by the registry: the members this app calls, on NanoHTTPD 2.3.
package com.yanzhenjie.andserver.website;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files under a folder; a folder path serves its index.html.
 */
public class StorageWebsite {

    private final File root;

    public StorageWebsite(String rootPath) {
        root = new File(rootPath);
    }

    /**
     * The response for a request: the file, or 404 when the path is missing or leaves the folder.
     */
    public NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        try {
            File file = new File(root, path == null ? "" : path).getCanonicalFile();
            String rootPath = root.getCanonicalPath();
            if (!file.getPath().equals(rootPath) && !file.getPath().startsWith(rootPath + File.separator)) {
                return notFound();
            }
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            if (!file.isFile()) {
                return notFound();
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                    NanoHTTPD.getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
        } catch (IOException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    NanoHTTPD.MIME_PLAINTEXT, e.getMessage());
        }
    }

    private static NanoHTTPD.Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                "Not Found");
    }
}
