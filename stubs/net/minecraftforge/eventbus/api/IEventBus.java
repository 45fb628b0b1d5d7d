/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers every static @SubscribeEvent method of the given class. */
    void register(Object target);

    /** Hands the event to each listener of its type; true when a listener canceled it. */
    boolean post(Event event);
}
