// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// what a registry tells its listeners.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
