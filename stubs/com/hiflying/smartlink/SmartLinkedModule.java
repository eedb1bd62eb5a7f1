/*
 * Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink, a vendor jar that can't be
 * had here): a device that answered the linker. See v3/SnifferSmartLinker.
 */
package com.hiflying.smartlink;

public class SmartLinkedModule {

    private final String mac;

    public SmartLinkedModule(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
