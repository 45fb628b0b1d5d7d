/* Stand-in for Curios' class of this name: only the members the mod and the host call. */
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<Entity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(Entity entity) {
        return LazyOptional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler()));
    }
}
