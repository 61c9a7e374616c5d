package com.baidu.location;

/**
 * Stand-in for the location SDK (see README): the options LocationClient honours.
 */
public class LocationClientOption {

    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
