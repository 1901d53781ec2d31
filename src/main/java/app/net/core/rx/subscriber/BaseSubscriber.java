/*
 * Subscriber base that hands each item to onSafeNext, turns any error into display text through
 * ErrorParser for onError(String), and ignores completion.
 */
package app.net.core.rx.subscriber;

import app.net.core.rx.ErrorParser;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {

    public abstract void onSafeNext(T t);

    public abstract void onError(String message);

    @Override
    public void onNext(T t) {
        onSafeNext(t);
    }

    @Override
    public void onError(Throwable throwable) {
        onError(ErrorParser.getMessage(throwable));
    }

    @Override
    public void onComplete() {
    }
}
