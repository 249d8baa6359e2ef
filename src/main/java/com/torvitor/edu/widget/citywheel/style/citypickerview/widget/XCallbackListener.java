/*
 * Callback base where call forwards its variable arguments unchanged to the subclass's callback
 * method.
 */
package com.torvitor.edu.widget.citywheel.style.citypickerview.widget;

/**
 * Description: 点击事件
 */

public abstract class XCallbackListener {
    public void call(Object... params) {callback(params);}
    protected abstract void callback(Object... params);
}
