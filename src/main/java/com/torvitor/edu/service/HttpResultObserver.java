/*
 * Splits each HttpResult from a request stream into success, session-expired or server-error
 * callbacks by its code, and turns transport or parsing exceptions into a fixed message for
 * _onError. onSubscribe saves the Disposable that unSubscribe later cancels, so subclasses
 * implement the four abstract hooks and call unSubscribe to stop a pending request.
 */
package com.torvitor.edu.service;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class HttpResultObserver<T> implements Observer<HttpResult<T>>{

    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(HttpResult<T> tHttpResult) {
        // Only code 200 counts as success; every other code apart from 414 goes to _onErrorLocal
        // with the server's message and code.
        if (tHttpResult.code == 200){
            onSuccess(tHttpResult.data,tHttpResult.message);
        }else if (tHttpResult.code==414){
            _onLoginOut(new Throwable(),tHttpResult.message,tHttpResult.code);
        }else {
            _onErrorLocal(new Throwable(),tHttpResult.message,tHttpResult.code);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The subclass receives a new Throwable holding only a message, never the original
        // exception; a null error gets the same message as an unmatched exception type.
        if (e != null) {
            if (e instanceof SocketTimeoutException) {//网络超时
                _onError(new Throwable("网络连接异常，请稍后再试~"));
            } else if (e instanceof ConnectException) {//均视为网络错误
                _onError(new Throwable("网络不可用，请稍后再试~"));
            } else if (e instanceof JsonSyntaxException) {//均视为解析错误
                _onError(new Throwable("解析失败~"));
            } else {
                _onError(new Throwable("未知错误~"));
            }
        }else{
            _onError(new Throwable("未知错误~"));
        }
    }

    @Override
    public void onComplete() {

    }


    public void unSubscribe() {
        // Does nothing before onSubscribe has run or once the request is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    //处理返回成功
    public abstract void onSuccess(T data, String message);
    //处理返回错误信息
    public abstract void _onErrorLocal(Throwable e, String message, int code);
    //处理返回失败
    public abstract void _onError(Throwable e);
    //处理登录失效(code 414)
    public abstract void _onLoginOut(Throwable e, String message, int code);

}
