/*
 * Sticky event bus shared through getDefault(), with one BehaviorSubject per event class created
 * on the first post or subscription, so either one may come first.
 */
package app.common.core.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest event of each type and gives it to each new subscriber, then the ones posted
 * after.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Map<Class<?>, BehaviorSubject<Object>> subjects = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    private BehaviorSubject<Object> subject(Class<?> type) {
        // computeIfAbsent on the concurrent map gives racing callers the same subject.
        return subjects.computeIfAbsent(type, key -> BehaviorSubject.create());
    }

    public void post(Object event) {
        // Keyed by the exact runtime class, so subscribers to a supertype don't get subtype
        // events.
        subject(event.getClass()).onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return subject(type).cast(type);
    }
}
