/*
 * Keeps a lazily created list of Observer instances and calls onChanged on each one.
 * notifyAllObservers loops over a copy, so observers may add or remove themselves during
 * notification.
 */
package com.belrivel.adsdk.support.observable;

import java.util.ArrayList;
import java.util.List;

//观察者被观察者模式
public class Observable {
    private List<Observer> mObservers;

    /**
     * Duplicates are kept, so an observer added twice gets onChanged twice; remove drops only its
     * first occurrence.
     */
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
        List<Observer> consumers = new ArrayList<>(mObservers);
        for (Observer observer : consumers) {
            observer.onChanged();
        }
    }
}
