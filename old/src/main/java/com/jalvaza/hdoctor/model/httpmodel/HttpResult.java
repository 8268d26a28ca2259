package com.jalvaza.hdoctor.model.httpmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The basic-data server's answer: the rows of one table in data.
 */
public class HttpResult<T> implements Serializable {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
