// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMImageElem.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * An image file. Before sending only its path is known; once sent it lists its variants
 * (TIMImageType Thumb, Large, Original).
 */
public class TIMImageElem extends TIMElem {

    private String path = "";
    private int level;
    private final List<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * 0 sends the original image, other values a compressed one. Kept only: the in-memory service
     * does not compress.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The variants of a sent image; empty before sending.
     */
    public ArrayList<TIMImage> getImageList() {
        return new ArrayList<>(imageList);
    }

    @Override
    void onSent() {
        if (imageList.isEmpty()) {
            String uuid = TIMManager.newUuid("image");
            imageList.add(new TIMImage(TIMImageType.Thumb, uuid, path));
            imageList.add(new TIMImage(TIMImageType.Large, uuid, path));
            imageList.add(new TIMImage(TIMImageType.Original, uuid, path));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
