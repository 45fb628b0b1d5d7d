/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private boolean handled;

        public Context(NetworkDirection direction) { this.direction = direction; }

        public NetworkDirection getDirection() { return direction; }
        /** Runs the task on the receiving side's main thread, here the calling thread. */
        public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
        public boolean getPacketHandled() { return handled; }
    }
}
