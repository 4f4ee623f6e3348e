package app.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调的监听器
 *
 */
public class ListenerList {
    /**
     * Stays null until the first addListener call, so readers must handle null.
     */
    public List<Listener> mListeners;
    public void addListener(Listener listener) {
        if(mListeners == null){
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }
}
