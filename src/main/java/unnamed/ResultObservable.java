/*
 * Turns a stream of Response values into a stream of Result values that does not end in an error.
 * Subscribing wraps the downstream observer in ResultObserver, which passes subscription and
 * completion through, wraps each response, and turns an upstream error into a final Result item.
 */
package unnamed;

public final class ResultObservable<T> extends Observable<Result<T>> {
  public final Observable<Response<T>> source;

  public ResultObservable(Observable<Response<T>> source) {
    this.source = source;
  }

  @Override public void subscribeActual(Observer<? super Result<T>> observer) {
    source.subscribe(new ResultObserver<T>(observer));
  }

  public static class ResultObserver<R> implements Observer<Response<R>> {
    public final Observer<? super Result<R>> observer;

    public ResultObserver(Observer<? super Result<R>> observer) {
      this.observer = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      observer.onSubscribe(disposable);
    }

    @Override public void onNext(Response<R> response) {
      observer.onNext(Result.response(response));
    }

    @Override public void onError(Throwable error) {
      // the error is delivered as a result; if that fails, the failure is reported instead
      try {
        observer.onNext(Result.<R>error(error));
      } catch (Throwable error2) {
        try {
          observer.onError(error2);
        } catch (Throwable error3) {
          // Fatal errors are rethrown here; anything else goes to the global RxJava error handler,
          // since the observer can take nothing more.
          Exceptions.throwIfFatal(error3);
          RxJavaPlugins.onError(new CompositeException(error2, error3));
        }
        return;
      }
      // Reached only when the error Result was accepted, so the stream then completes normally;
      // the failure branch returns before this.
      observer.onComplete();
    }

    @Override public void onComplete() {
      observer.onComplete();
    }
  }
}
