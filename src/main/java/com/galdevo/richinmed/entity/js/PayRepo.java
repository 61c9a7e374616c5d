package com.galdevo.richinmed.entity.js;

/**
 * A payment's answer to the page: result 0 paid, 1 pending, 2 cancelled, 3 failed.
 */
public class PayRepo {

    private int result;
    private String msg;

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
