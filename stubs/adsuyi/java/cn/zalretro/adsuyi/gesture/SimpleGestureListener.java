// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.gesture;

import android.view.GestureDetector;

public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
}
