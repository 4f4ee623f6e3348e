/*
 * Collects listeners into a public list that is created on the first add, so before that the field
 * is null.
 */
package app.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调的监听器
 *
 */
public class ListenerList {
    public List<Listener> listeners;
    public void addListener(Listener listener) {
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
}
