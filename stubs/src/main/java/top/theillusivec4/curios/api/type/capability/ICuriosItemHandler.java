// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICuriosItemHandler: only what the mod calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** The slot groups by id, in a fixed order. */
    Map<String, ICurioStacksHandler> getCurios();
}
