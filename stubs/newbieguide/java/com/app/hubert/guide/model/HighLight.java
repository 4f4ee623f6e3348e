// Stand-in for NewbieGuide (com.app.hubert.guide, not served): called members only.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    /** The highlighted area in the coordinates of the given view. */
    RectF getRectF(View view);
}
