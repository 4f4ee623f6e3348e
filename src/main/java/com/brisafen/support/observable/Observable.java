/*
 * Keeps a list of Observer callbacks, created on the first add, and calls onChanged on each
 * non-null entry when notifyAllObservers runs.
 */
package com.brisafen.support.observable;

import java.util.ArrayList;
import java.util.List;

public class Observable {

    private List<Observer> mObservers;

    public void addObserver(Observer observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        if (mObservers == null) {
            return;
        }
        mObservers.remove(observer);
    }

    public void notifyAllObservers() {
        if (mObservers == null) {
            return;
        }
        // Iterating a copy lets a callback add or remove observers during notification without a
        // ConcurrentModificationException; an observer added twice is called twice.
        List<Observer> copy = new ArrayList<>(mObservers);
        for (Observer observer : copy) {
            if (observer != null) {
                observer.onChanged();
            }
        }
    }
}
