/*
 * Carries battle-power state from server to clients over one SimpleChannel with two client-bound
 * messages. One is a Snapshot of the settings plus a player's base and current BP; the other is
 * the raw bytes of the saved balance TOML. The server pushes a snapshot every tenth tick and after
 * each settings change. The client keeps the latest snapshot in a volatile field, and view prefers
 * it over a local calculation, so client displays follow the server's numbers.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = DMZBattlePowerTPScaling.MODID)
@SuppressWarnings("null")
public final class BattlePowerSync {
	/**
	 * Both sides accept only the exact protocol string "1.7.13", so the channel refuses a
	 * connection whose other side reports any other value.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(DMZBattlePowerTPScaling.MODID, "bp"), () -> "1.7.13",
			"1.7.13"::equals, "1.7.13"::equals);
	/**
	 * Written on the client's main thread through enqueueWork and read by view. It stays null
	 * until the first snapshot arrives, and clearClient sets it back to null.
	 */
	private static volatile Snapshot client;

	public static void init() {
		// The balance payload is a length-prefixed byte array capped on read at 1024 * 1024 =
		// 1,048,576 bytes. The client hands the bytes to the balance ModConfig, so they replace
		// the values from the local file.
		CHANNEL.registerMessage(1, BalanceUpdate.class,
				(msg, buf) -> buf.m_130087_(msg.toml()),
				buf -> new BalanceUpdate(buf.m_130101_(1024 * 1024)),
				(msg, context) -> {
					context.get().enqueueWork(() -> balanceFile().acceptSyncedConfig(msg.toml()));
					context.get().setPacketHandled(true);
				},
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		// Discriminators 0 and 1 must stay distinct and be identical on both sides.
		CHANNEL.registerMessage(0, Snapshot.class, BattlePowerSync::encode, BattlePowerSync::decode,
				(s, ctx) -> {
					ctx.get().enqueueWork(() -> client = s);
					ctx.get().setPacketHandled(true);
				}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	/**
	 * The key matches MODID + "-server.toml", the name DMZBattlePowerTPScaling registers for
	 * BalanceConfig.SPEC; if the two differ, this lookup returns null.
	 */
	private static ModConfig balanceFile() {
		return ConfigTracker.INSTANCE.fileMap().get("dmzbptpscaling-server.toml");
	}

	/**
	 * Reads the file from disk, so callers must save the spec first. An IOException from the read
	 * propagates before any packet is sent.
	 */
	static void syncBalance(MinecraftServer server) throws IOException {
		BalanceUpdate update = new BalanceUpdate(Files.readAllBytes(
				balanceFile().getFullPath()));
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			// Skip in-memory connections of the integrated server's host
			if (player.f_8906_.f_9742_.m_129531_()) {
				continue;
			}
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), update);
		}
	}

	public static Snapshot view(StatsData d) {
		// On the client, prefer the last snapshot received from the server
		if (d.getPlayer() != null && d.getPlayer().m_9236_().f_46443_ && client != null)
			return client;
		// On the server, or on a client before any snapshot arrives, both BP values are computed
		// now from the current config.
		return new Snapshot(BattlePowerConfig.get(), BattlePowerSourceCalculator.base(d),
				BattlePowerSourceCalculator.current(d));
	}

	public static void clearClient() {
		client = null;
	}

	public static void send(ServerPlayer p) {
		StatsProvider.get(StatsCapability.INSTANCE, p).ifPresent(d -> CHANNEL.send(
				PacketDistributor.PLAYER.with(() -> p), view(d)));
	}

	/**
	 * Sends at the end phase of the player tick when the tick count is a multiple of 10, for
	 * example at 0, 10 and 20. At 20 ticks per second that is twice a second.
	 */
	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent e) {
		if (e.phase == TickEvent.Phase.END && e.player instanceof ServerPlayer p
				&& p.f_19797_ % 10 == 0)
			send(p);
	}

	/**
	 * The wire order is three enums, then seven settings doubles, then base and current; decode
	 * must read in exactly this order.
	 */
	private static void encode(Snapshot snapshot, FriendlyByteBuf b) {
		BattlePowerSettings s = snapshot.settings();
		b.m_130068_(s.source());
		b.m_130068_(s.curve());
		b.m_130068_(s.stacking());
		for (double n : new double[] { s.lowBP(), s.lowMultiplier(), s.midBP(), s.midMultiplier(),
				s.targetBP(), s.targetMultiplier(), s.cap(), snapshot.base(), snapshot.current() })
			b.writeDouble(n);
	}

	private static Snapshot decode(FriendlyByteBuf b) {
		// Java evaluates constructor arguments left to right, so the seven reads fill the settings
		// in the order encode wrote them. That leaves base and current for the last two reads.
		BattlePowerSettings s = new BattlePowerSettings(b.m_130066_(BattlePowerSettings.Source.class),
				b.m_130066_(BattlePowerSettings.Curve.class), b.m_130066_(BattlePowerSettings.Stacking.class),
				b.readDouble(), b.readDouble(), b.readDouble(), b.readDouble(), b.readDouble(),
				b.readDouble(), b.readDouble());
		return new Snapshot(s, b.readDouble(), b.readDouble());
	}

	private BattlePowerSync() {
	}

	public record Snapshot(BattlePowerSettings settings, double base, double current) {
		/**
		 * Base form picks base BP; any other source picks current BP.
		 */
		public double selected() {
			return settings.source() == BattlePowerSettings.Source.BASE_FORM ? base : current;
		}

		public double multiplier() {
			return settings.multiplier(selected());
		}
	}

	private record BalanceUpdate(byte[] toml) {
	}

}
