/*
 * Keeps compression jobs so all can be destroyed together; the list is cleared afterwards and is
 * not synchronized.
 */
package com.brisafen.imagecompress.core;

import java.util.ArrayList;
import java.util.List;

public class CompositeCompress {

    private final List<IImageCompress> mCompresses = new ArrayList<>();

    public void add(IImageCompress compress) {
        mCompresses.add(compress);
    }

    public void destroy() {
        for (IImageCompress compress : mCompresses) {
            compress.destroy();
        }
        mCompresses.clear();
    }
}
