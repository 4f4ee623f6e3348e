// Stand-in for NewbieGuide (com.app.hubert.guide, not served): called members only.
package com.app.hubert.guide;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/** Shows guide pages one after another over the activity; a tap moves to the next page. */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Shows on every call and only dims the window, while the library by default shows a
         * label's guide once and cuts a clear hole over each highlighted view.
         */
        public void show() {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout layout = new FrameLayout(activity);
            layout.setBackgroundColor(0xB3000000);
            decor.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showPage(decor, layout, 0);
        }

        private void showPage(ViewGroup decor, FrameLayout layout, int index) {
            layout.removeAllViews();
            if (index == pages.size()) {
                decor.removeView(layout);
                return;
            }
            layout.setOnClickListener(v -> showPage(decor, layout, index + 1));
            layout.post(() -> {
                for (RelativeGuide guide : pages.get(index).getRelativeGuides()) {
                    layout.addView(guide.getGuideLayout(layout));
                }
            });
        }
    }
}
