/*
 * Read-only holder of one name string, exposed through getName.
 */
package com.galdevo.richinmed.entity.js;

public class GetStorageEntity {

    private String name;

    public String getName() {
        return name;
    }
}
