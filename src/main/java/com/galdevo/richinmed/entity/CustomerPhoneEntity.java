/*
 * Read-only holder of one string, content, exposed through getContent.
 */
package com.galdevo.richinmed.entity;

public class CustomerPhoneEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
