package com.baidu.location;

/**
 * Stand-in for the location SDK (see README): receives a location from LocationClient.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
