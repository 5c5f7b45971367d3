/*
 * A small event bus built on one serialized PublishSubject. post wraps a type code and a payload
 * in a BusEvent and emits it. toObservable returns the payloads that match both a type code and a
 * class, delivered on the Android main thread. As with any PublishSubject, a subscriber sees only
 * events posted after it subscribes.
 */
package com.study.heart.manager;

import com.study.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于RXJava的事件通信封装类
 *
 */
public class RxBus {

    private final Subject<Object> subject;

    private RxBus() {
        // toSerialized lets post be called from several threads without breaking the subject's
        // emission contract.
        subject = PublishSubject.create().toSerialized();
    }

    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBus.SingletonHolder.INSTANCE;
    }


    public void post(int type, Object object) {
        Logger.info("RxBus", "onNext::" + type + object);
        subject.onNext(new BusEvent(type, object));
    }

    public <T> Observable<T> toObservable(final int type, final Class<T> classToken) {
        // Checking isInstance before cast means payloads of another class are skipped rather than
        // failing the cast. A null payload never passes isInstance, so it is never delivered.
        return subject.ofType(BusEvent.class)
                .filter(event -> event.getType() == type && classToken.isInstance(event.getPayload()))
                .map(BusEvent::getPayload)
                .observeOn(AndroidSchedulers.mainThread())
                .cast(classToken);
    }

    public class BusEvent {
        public BusEvent(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        /***
         * 消息类型
         */
        private int type;
        /***
         * 消息数据
         */
        private Object payload;

        public int getType() {
            return type;
        }

        public Object getPayload() {
            return payload;
        }

    }
}
