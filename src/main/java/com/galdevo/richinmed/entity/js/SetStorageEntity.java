package com.galdevo.richinmed.entity.js;

/**
 * A stored value with its lifetime: expire in seconds, startTime in milliseconds.
 */
public class SetStorageEntity {

    private String name;
    private String value;
    private long expire;
    private long startTime;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public long getExpire() {
        return expire;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
