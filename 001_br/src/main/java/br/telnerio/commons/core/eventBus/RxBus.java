/*
 * A process-wide event bus: one lazily created instance wraps a PublishSubject, post pushes events
 * into it, and register subscribes a consumer to events of one class.
 */
package br.telnerio.commons.core.eventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
	/**
	 * volatile lets the double-checked locking in getInstance hand out a fully built instance to
	 * every thread.
	 */
	private static volatile RxBus INSTANCE = null;
	private PublishSubject<Object> mBusSubject = PublishSubject.create();

	public static RxBus getInstance() {
		if (INSTANCE == null) {
			synchronized (RxBus.class) {
				if (INSTANCE == null) {
					INSTANCE = new RxBus();
				}
			}
		}
		return INSTANCE;
	}

	public <T> Disposable register(Class<T> tClass, Consumer<T> consumer) {

		// PublishSubject delivers only events posted after subscribing; consumers run on the
		// single scheduler, one at a time, and keep receiving until the returned Disposable is
		// disposed.
		return mBusSubject
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.single())
				.ofType(tClass)
				.subscribe(consumer);
	}

	public void post(Object event) {
		mBusSubject.onNext(event);
	}

}
