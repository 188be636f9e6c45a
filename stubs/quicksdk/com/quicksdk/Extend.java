// Stand-in for the channel SDK: the channel type is the setting quicksdk.channelType (default 0).
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }
}
