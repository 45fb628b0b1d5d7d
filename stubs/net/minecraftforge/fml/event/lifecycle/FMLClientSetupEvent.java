/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) { work.add(task); }

    /** Runs the queued work on the main thread once every listener was called. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
