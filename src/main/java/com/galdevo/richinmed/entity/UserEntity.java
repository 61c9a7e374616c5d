/*
 * Read-only user record that carries only a phone string.
 */
package com.galdevo.richinmed.entity;

public class UserEntity {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
