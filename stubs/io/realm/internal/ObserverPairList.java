package io.realm.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm's ObserverPairList: the (observer, listener) pairs registered on a collection.
 */
public class ObserverPairList<T extends ObserverPairList.ObserverPair> {

    /** One listener and the object it observes. */
    public abstract static class ObserverPair<T, S> {
        protected final T observer;
        protected final S listener;

        public ObserverPair(T observer, S listener) {
            this.observer = observer;
            this.listener = listener;
        }
    }

    final List<T> pairs = new CopyOnWriteArrayList<>();

    public void add(T pair) {
        if (!pairs.contains(pair)) {
            pairs.add(pair);
        }
    }

    public boolean isEmpty() {
        return pairs.isEmpty();
    }
}
