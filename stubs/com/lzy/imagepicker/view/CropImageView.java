// Stand-in for lzy ImagePicker (com.lzy.imagepicker), not served by the registry: the members this app calls.
package com.lzy.imagepicker.view;

/**
 * Holder of the crop frame shapes.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
