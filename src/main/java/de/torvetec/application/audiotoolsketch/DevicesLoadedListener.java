/*
 * Listener that ignores the value it is signalled with and instead builds a DeviceGroup from the
 * device currently held by each of four DeviceHolder objects. It then forwards that group to the
 * callback listener it was built with.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

/**
 * Collects the four loaded devices into one DeviceGroup once the plugin loader finishes.
 */
final class DevicesLoadedListener implements Listener {

    private Listener callback;

    private DeviceHolder mixerHandle;

    private DeviceHolder tb303Handle;

    private DeviceHolder tr808Handle;

    private DeviceHolder tr909Handle;

    DevicesLoadedListener(Listener callback, DeviceHolder mixerBuffer, DeviceHolder tb303Handle, DeviceHolder tr808Handle, DeviceHolder tr909Handle) {
        this.callback = callback;
        this.mixerHandle = mixerBuffer;
        this.tb303Handle = tb303Handle;
        this.tr808Handle = tr808Handle;
        this.tr909Handle = tr909Handle;
    }

    @Override
    public final void onValue(Object next) {
        // The holders are read now, at signal time, not when the listener was constructed.
        // Whatever each holder's device field holds at this moment goes into the group, in the
        // fixed order mixer, tb303, tr808, tr909.
        DeviceGroup group = new DeviceGroup(this.mixerHandle.device, this.tb303Handle.device, this.tr808Handle.device, this.tr909Handle.device);
        this.callback.onValue(group);
    }
}
