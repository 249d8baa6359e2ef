/*
 * Generic response envelope holding a status code, a message and a typed data payload.
 */
package com.torvitor.edu.service;

public class HttpResult<T>{
    public String message;
    public int code;
    public T data;
}
