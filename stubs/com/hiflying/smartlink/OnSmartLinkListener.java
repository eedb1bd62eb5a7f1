/*
 * Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink, a vendor jar that can't be
 * had here): what the SDK reports while it links a device to a WiFi network. See
 * v3/SnifferSmartLinker.
 */
package com.hiflying.smartlink;

public interface OnSmartLinkListener {

    /** A device took the network and answered with its MAC. */
    void onLinked(SmartLinkedModule module);

    /** Linking is over (after the devices that answered). */
    void onCompleted();

    /** No device answered in time. */
    void onTimeOut();
}
