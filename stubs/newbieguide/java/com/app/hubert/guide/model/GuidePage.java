// Stand-in for NewbieGuide (com.app.hubert.guide, not served): called members only.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One guide page: highlighted views, each with a guide placed relative to it. */
public class GuidePage {
    private final List<RelativeGuide> relativeGuides = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        relativeGuide.highLight = target -> {
            int[] a = new int[2];
            int[] b = new int[2];
            view.getLocationInWindow(a);
            target.getLocationInWindow(b);
            float left = a[0] - b[0];
            float top = a[1] - b[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        };
        relativeGuides.add(relativeGuide);
        return this;
    }

    public List<RelativeGuide> getRelativeGuides() {
        return relativeGuides;
    }
}
