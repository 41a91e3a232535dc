package com.sms.savemysim.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a screen's requests while it is attached; detaching disposes them, so no late response
 * reaches a destroyed screen.
 */
public class BasePresenterImp<V> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public void onAttach(V view) {
        this.view = view;
    }

    public void onDetach() {
        disposables.clear();
        view = null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
