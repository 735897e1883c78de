package unnamed;

import io.reactivex.Observer;

/**
 * An Rx observer of one result: each emitted value arrives in onSuccess.
 */
public interface ResultObserver<T> extends Observer<T> {
    void onSuccess(T result);

    @Override
    default void onNext(T result) {
        onSuccess(result);
    }
}
