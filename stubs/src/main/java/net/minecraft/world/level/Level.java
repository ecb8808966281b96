// Stand-in for Minecraft's net.minecraft.world.level.Level: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** One side's world: its entities by id, with dropped items and played sounds kept in lists. */
public class Level {
    public final boolean isClientSide;
    public final Random random = new Random();
    private final Map<Integer, Entity> entities = new HashMap<>();
    /** Stacks dropped into the world, in order. */
    public final List<ItemStack> droppedItems = new ArrayList<>();
    /** Sounds played, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    private final TickRateManager tickRateManager = new TickRateManager();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public RegistryAccess registryAccess() {
        // Always the fixed built-in registries here; vanilla gives the world's own registry
        // access.
        return RegistryAccess.BUILT_IN;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public Random getRandom() {
        return random;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.putIfAbsent(entity.getId(), entity) == null;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId(), entity);
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // Only records the sound; vanilla plays it, while here position, source, volume, pitch and
        // the excluded player are ignored.
        playedSounds.add(sound);
    }
}
