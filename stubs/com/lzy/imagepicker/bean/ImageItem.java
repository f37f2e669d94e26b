// Stand-in for lzy ImagePicker (com.lzy.imagepicker), not served by the registry: the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image. Two items are equal when their paths are equal.
 */
public class ImageItem implements Serializable {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
