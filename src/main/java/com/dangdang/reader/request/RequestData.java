/*
 * Plain holder pairing a name with an arbitrary data object and a RequestState status; the setters
 * accept any value, including null, and nothing is validated.
 */
package com.dangdang.reader.request;

public class RequestData {
    private String name;
    private Object data;
    private RequestState status;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public RequestState getStatus() {
        return this.status;
    }

    public void setStatus(RequestState status) {
        this.status = status;
    }
}
