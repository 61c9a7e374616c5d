/*
 * Read-only holder of one int count, which is zero when unset.
 */
package com.galdevo.richinmed.entity.js;

public class UnreadMessageEntity {

    private int count;

    public int getCount() {
        return count;
    }
}
