package com.alreza.common.helper.chat;

import com.alreza.app.DollApplication;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files for chat media, created in the app's cache folder.
 */
public class FileUtil {

    public enum FileType {
        AUDIO(".aac");

        private final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * Creates a new empty file with a unique name and the suffix of the type.
     */
    public static File getTempFile(FileType type) throws IOException {
        return File.createTempFile("chat_" + type.name().toLowerCase(), type.suffix, DollApplication.getInstance().getCacheDir());
    }
}
