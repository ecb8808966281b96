// Stand-in for Curios' top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: only what the mod calls.
package top.theillusivec4.curios.api.type.inventory;

import java.util.List;

import top.theillusivec4.curios.common.inventory.DynamicStackHandler;

public interface ICurioStacksHandler {
    DynamicStackHandler getStacks();

    boolean isVisible();

    List<Boolean> getRenders();

    List<Boolean> getActiveStates();

    boolean canToggleRendering();
}
