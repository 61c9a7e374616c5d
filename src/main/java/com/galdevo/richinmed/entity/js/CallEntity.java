/*
 * Read-only holder of one phone string, exposed through getPhone.
 */
package com.galdevo.richinmed.entity.js;

public class CallEntity {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
