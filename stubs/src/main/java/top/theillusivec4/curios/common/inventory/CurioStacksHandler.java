// Stand-in for Curios' top.theillusivec4.curios.common.inventory.CurioStacksHandler: one slot group.
package top.theillusivec4.curios.common.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CurioStacksHandler implements ICurioStacksHandler {
    private DynamicStackHandler stacks;
    private final List<Boolean> renders = new ArrayList<>();
    private final List<Boolean> active = new ArrayList<>();
    private boolean visible = true;

    public CurioStacksHandler(int size) {
        this.stacks = new DynamicStackHandler(0);
        setSize(size);
    }

    /** Changes the slot count (as slot modifiers do), keeping the stacks that still fit. */
    public void setSize(int size) {
        DynamicStackHandler old = stacks;
        stacks = new DynamicStackHandler(size);
        for (int i = 0; i < Math.min(size, old.getSlots()); i++) {
            stacks.setStackInSlot(i, old.getStackInSlot(i));
        }
        for (List<Boolean> flags : List.of(renders, active)) {
            flags.clear();
            flags.addAll(Collections.nCopies(size, true));
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public DynamicStackHandler getStacks() {
        return stacks;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public List<Boolean> getRenders() {
        return renders;
    }

    @Override
    public List<Boolean> getActiveStates() {
        return active;
    }

    @Override
    public boolean canToggleRendering() {
        // Fixed at true in this stub, while in Curios the slot type decides whether rendering can
        // be toggled.
        return true;
    }
}
