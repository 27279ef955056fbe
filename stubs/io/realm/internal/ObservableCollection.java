package io.realm.internal;

import io.realm.RealmChangeListener;

/**
 * Stand-in for Realm's ObservableCollection: the pair and wrapper types with which change
 * listeners are registered on results.
 */
public interface ObservableCollection {

    /** A collection and the listener wrapper registered on it. */
    class CollectionObserverPair<T> extends ObserverPairList.ObserverPair<T, Object> {

        public CollectionObserverPair(T observer, Object listener) {
            super(observer, listener);
        }

        @SuppressWarnings("unchecked")
        void onChange() {
            ((RealmChangeListenerWrapper<T>) listener).onChange(observer);
        }
    }

    /** Passes a collection change on to a RealmChangeListener. */
    class RealmChangeListenerWrapper<T> {
        private final RealmChangeListener<T> listener;

        public RealmChangeListenerWrapper(RealmChangeListener<T> listener) {
            this.listener = listener;
        }

        void onChange(T collection) {
            listener.onChange(collection);
        }
    }
}
