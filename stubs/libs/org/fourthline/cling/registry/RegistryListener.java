// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// what a registry tells its listeners.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.c;

public interface RegistryListener {
    void deviceAdded(Registry registry, c device);

    void deviceRemoved(Registry registry, c device);
}
