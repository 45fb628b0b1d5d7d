/* Stand-in for Curios' class of this name: only the members the mod and the host call. */
package top.theillusivec4.curios.api.type.capability;

import java.util.HashMap;
import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** A player's curio slots by slot type. */
public class ICuriosItemHandler {
    private final Map<String, ICurioStacksHandler> curios = new HashMap<>();

    public Map<String, ICurioStacksHandler> getCurios() { return curios; }
}
