/*
 * Example host: does FML's part for dmzbptpscaling and no more. It boots Mixin with the mod's
 * mixins config on the stand-in transforming class loader, lists the loaded mods (dragonminez
 * always, the optional mods named on the command line), constructs the @Mod class, registers the
 * subscriber classes, loads the server configs from run/, fires client setup and
 * RegisterCommandsEvent, and then reads standard input as a dedicated server console with one
 * player logged in on an attached client. A line is a server command (bptp ...) run as the
 * console, "player <level> <command>" run as that player, or one of the host verbs in VERBS.
 */
package example;

import com.butterjaffa.noeabosses.PassiveTrainingReward;
import com.dmzultra.client.hub.sections.fighter.FighterRead;
import com.dmzrevamp.revamp.classes.DmzClassConfigManager;
import com.dragonminez.client.gui.character.CharacterStatsScreen;
import com.dragonminez.client.init.menu.screens.GravityDeviceScreen;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.init.block.entity.GravityDeviceBlockEntity;
import com.dragonminez.common.init.menu.menutypes.GravityDeviceMenu;
import com.dragonminez.common.quest.QuestUnlocks;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.server.util.GravityLogic;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.yami.dmzsparking.client.menu.frame.StatsPage;
import com.yami.dmzsparking.client.menu.frame.StatsTexts;

import de.sylaria.dmzbptp.BattlePowerSync;
import de.sylaria.dmzbptp.DMZBattlePowerTPScaling;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.mixin.StandInClassLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.network.simple.SimpleChannel;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class Host {
	/**
	 * Help text only: the ready banner and unknown lines print it, but handle's switch does the
	 * dispatch, so a new verb needs a case there as well as an entry here. Each verb listed has a
	 * case in handle.
	 */
	static final String VERBS = "stats <str skp def vit pwr ene> | race <race> [class] | form <multiplier> | android on|off"
			+ " | ritual on|off | absorb <power> | wear <weight> | quest <id> | dmz <setting> <value> | train <tp>"
			+ " | award <tp> | buy <stat> <n> | tick <n> | show | gravity <target> | logout";
	/**
	 * These are the only ids accepted as command-line arguments. run throws
	 * IllegalArgumentException for any other id and names these in the message.
	 */
	private static final String[] OPTIONAL = { "dmzrevamp", "noeabosses", "dmzsparking", "dmzultra", "curios" };

	/**
	 * There is one server and one dispatcher per Host. RegisterCommandsEvent fills this dispatcher
	 * in start, and command() executes against it with this server in every source.
	 */
	private final MinecraftServer server = new MinecraftServer();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	/**
	 * player and stats are set once in start, before the read loop. Every verb changes this
	 * server-side copy.
	 */
	private ServerPlayer player;
	private StatsData stats;
	/**
	 * This client-side player sits on a Level(true) and has its own StatsData. Only show() fills
	 * that StatsData, by copying from stats just before reading it.
	 */
	private Player clientPlayer;
	private StatsData clientStats;

	/** Starts the host inside the stand-in transforming class loader. */
	public static void main(String[] args) throws Exception {
		// SimpleLogger reads its properties when the first logger is created, so this is set
		// before anything else runs. Log lines then reach standard output, the same stream as the
		// host's own printouts.
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		ClassLoader loader = StandInClassLoader.create();
		// Host is loaded a second time through the transforming loader and run is called
		// reflectively. Host and every class it reaches are therefore defined where Mixin can
		// apply to them, not by the loader that ran main. The cast to Object passes args as one
		// argument instead of spreading it as varargs.
		Class.forName(Host.class.getName(), true, loader).getMethod("run", String[].class).invoke(null, (Object) args);
	}

	/**
	 * Builds the mod list, starts Mixin and hands over to start. Every ModFileInfo points at one
	 * root folder, the optional ones too: five getParent calls climb from StatsData.class past
	 * stats, common, dragonminez and com.
	 */
	public static void run(String[] args) throws Exception {
		// The stand-in mods are folders of class files; DragonMineZ's is the one that holds StatsData.
		Path classes = Path.of(ClassLoader.getSystemResource("com/dragonminez/common/stats/StatsData.class").toURI())
				.getParent().getParent().getParent().getParent().getParent();
		List<ModFileInfo> mods = new ArrayList<>();
		mods.add(new ModFileInfo(classes, "dragonminez", "2.2.1"));
		mods.add(new ModFileInfo(classes, DMZBattlePowerTPScaling.MODID, "1.7.13"));
		for (String id : args) {
			// Any id outside OPTIONAL aborts the run before anything is loaded. noeabosses is the
			// only optional mod given a version other than 1.0.0.
			if (!Arrays.asList(OPTIONAL).contains(id)) throw new IllegalArgumentException("Unknown mod " + id + "; known: " + String.join(", ", OPTIONAL));
			mods.add(new ModFileInfo(classes, id, id.equals("noeabosses") ? "1.2.2" : "1.0.0"));
		}
		// The loading list is set before Mixin starts, so anything that consults it while the
		// mixins config is read already sees the optional mods chosen above.
		FMLLoader.setLoadingModList(new LoadingModList(mods));
		StandInClassLoader.startMixin("dmzbptpscaling.mixins.json");
		new Host().start(classes);
	}

	private void start(Path classes) throws Exception {
		// The container is made active before the @Mod constructor runs, so
		// ModLoadingContext.get() inside it resolves to this mod. The lookup cannot be empty,
		// because run always adds this id.
		ModLoadingContext.get().setActiveContainer(ModList.get().getModContainerById(DMZBattlePowerTPScaling.MODID).orElseThrow());
		new DMZBattlePowerTPScaling();
		// A local EventBus acts as the mod bus. Only Bus.MOD subscribers and the client setup
		// event go to it; everything else uses MinecraftForge.EVENT_BUS.
		IEventBus modBus = new EventBus();
		Path mod = classes.resolve("de/sylaria/dmzbptp");
		try (Stream<Path> files = Files.walk(mod)) {
			// The mixin package is skipped because Mixin refuses to load mixin classes directly.
			// Every other class file under de/sylaria/dmzbptp is loaded so its annotation can be
			// read.
			for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.startsWith(mod.resolve("mixin"))).toList()) {
				// For example, de/sylaria/dmzbptp/compat/ultra/UltraClientCompat.class becomes
				// de.sylaria.dmzbptp.compat.ultra.UltraClientCompat. Class.forName then uses
				// Host's own loader, which is the transforming one.
				String name = classes.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
				Mod.EventBusSubscriber subscriber = Class.forName(name).getAnnotation(Mod.EventBusSubscriber.class);
				// Registering the Class, not an instance, subscribes its static @SubscribeEvent
				// methods. Classes without the annotation are loaded but not registered.
				if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(name));
			}
		}
		// The folder comes from the host.run property and defaults to run. HostRun points it at a
		// temporary folder for each test, and CommandsTest reads the saved toml files back from
		// this same path.
		ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, Path.of(System.getProperty("host.run", "run"), "world", "serverconfig"));
		// These calls are made only for their side effects; the returned race stats are discarded.
		for (String race : new String[] { "human", "saiyan", "majin" }) ConfigManager.getRaceStats(race);
		// The guard means DmzClassConfigManager is touched only when dmzrevamp is in the mod list.
		if (ModList.get().isLoaded("dmzrevamp")) DmzClassConfigManager.separateAll();
		FMLClientSetupEvent setup = new FMLClientSetupEvent();
		modBus.post(setup);
		// Handlers may queue work on the event instead of running it at once. Without this call,
		// queued client work such as the dmzultra init would never run, and its "Ultra client
		// target loaded" log line would be missing.
		setup.runEnqueuedWork();
		// This must follow subscriber registration, because the bptp tree reaches dispatcher only
		// through subscribers of this event.
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		// Each message handed to this hook is printed as a "[channel]" line, so sync traffic
		// appears in the output the tests read.
		SimpleChannel.client = target -> System.out.println("[channel] " + target);

		player = new ServerPlayer(new Level(false), UUID.randomUUID(), new ServerGamePacketListenerImpl(new Connection(false)));
		stats = new StatsData(player);
		StatsProvider.attach(player, stats);
		server.m_6846_().m_11314_().add(player);
		// The client player is built from player.m_20148_() on a client-side Level, with a
		// separate StatsData. Server and client figures can differ until show() copies them
		// across.
		clientPlayer = new Player(new Level(true), player.m_20148_());
		clientStats = new StatsData(clientPlayer);
		StatsProvider.attach(clientPlayer, clientStats);
		System.out.println("[host] ready; a player is logged in. Commands: bptp ... | player <level> bptp ... | " + VERBS);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Reads until end of input. HostRun closes standard input after writing its script, which
		// ends this loop and lets the JVM exit with status 0.
		for (String line; (line = in.readLine()) != null;) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			// Each line is echoed first, so the output that follows can be matched to the line
			// that caused it.
			System.out.println("> " + line);
			try {
				handle(line.split("\\s+"), line);
			} catch (RuntimeException e) {
				// Any RuntimeException is printed and the loop goes on: NumberFormatException from
				// "tick x", or ArrayIndexOutOfBoundsException from "stats 1 2". One bad line never
				// ends the run.
				System.out.println("[host] " + e);
			}
		}
	}

	/**
	 * w[0] is never empty, because the loop strips each line and skips empty ones. The unsplit
	 * line is kept for command dispatch.
	 */
	private void handle(String[] w, String line) {
		switch (w[0]) {
			// A plain bptp line runs as the console, with no player source and permission level 4.
			case "bptp" -> command(line, null, 4);
			// "player 2 bptp status" runs "bptp status" as player at level 2: the text from the
			// first occurrence of the third word onwards is dispatched.
			case "player" -> command(line.substring(line.indexOf(w[2])), player, Integer.parseInt(w[1]));
			// The six values go in VERBS order. show() reads them back as strength, strike power,
			// resistance, vitality, ki power and energy.
			case "stats" -> stats.getStats().set(i(w[1]), i(w[2]), i(w[3]), i(w[4]), i(w[5]), i(w[6]));
			// Without a class word the current class is kept, so "race majin" changes only the
			// race.
			case "race" -> stats.getCharacter().set(w[1], w.length > 2 ? w[2] : stats.getCharacter().getCharacterClass());
			case "form" -> stats.setFormMultiplier(d(w[1]));
			// Only the exact word "on" enables it; any other word disables it.
			case "android" -> stats.getStatus().setAndroidUpgraded(w[1].equals("on"));
			case "ritual" -> stats.getStatus().setGodRitual(w[1].equals("on"));
			case "absorb" -> {
				CompoundTag noea = new CompoundTag();
				// Writes absorptionPower into a compound in the player's persistent data,
				// replacing any earlier one.
				noea.m_128347_("absorptionPower", d(w[1]));
				player.getPersistentData().m_128365_("DragonBlockNoeaV090", noea);
			}
			// ifPresent makes this do nothing when there is no Curios inventory. The weight goes
			// into slot 0 of a "weights" handler, created with one slot if missing, so a second
			// wear replaces the first.
			case "wear" -> CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
				ItemStack weight = new ItemStack("dragonminez:weight", 1);
				weight.m_41784_().m_128405_("WeightValue", i(w[1]));
				inv.getCurios().computeIfAbsent("weights", k -> new ICurioStacksHandler(1)).getStacks().setStackInSlot(0, weight);
			});
			case "quest" -> QuestUnlocks.complete(player, w[1]);
			case "dmz" -> {
				try {
					// Settings are set by name. An unknown name raises
					// ReflectiveOperationException, which is reported here without stopping the
					// host.
					ConfigManager.getServerConfig().set(w[1], w[2]);
				} catch (ReflectiveOperationException e) {
					System.out.println("[host] no DragonMineZ setting " + w[1]);
				}
			}
			// train passes the raw amount through calculateTPGain with the TRAINING source before
			// adding it; award adds its number as given. BattlePowerTest expects train 100 to add
			// about floor(100 × Final TP).
			case "train" -> tp(() -> stats.getResources().addTrainingPoints(stats.calculateTPGain(i(w[1]), TpSource.TRAINING), true, true));
			// Double.parseDouble accepts "NaN", so "award NaN" does reach addTrainingPoints. The
			// tests expect it to be refused there, with a zero change.
			case "award" -> tp(() -> stats.getResources().addTrainingPoints(d(w[1]), false, false));
			// Prints what purchaseStats reports as bought, which can be fewer than asked for: the
			// high-total test asks for 100 STR and expects 29.
			case "buy" -> tp(() -> System.out.println("[host] bought " + stats.purchaseStats(w[1], i(w[2])) + " " + w[1]));
			case "tick" -> tp(() -> {
				// Each tick posts the START phase, ticks the player and posts END, then runs the
				// Noea passive reward with player.f_19797_ when noeabosses is loaded. A count of
				// zero or less runs nothing but still prints the TP line.
				for (int n = i(w[1]); n > 0; n--) {
					MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
					player.m_8119_();
					MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
					if (ModList.get().isLoaded("noeabosses")) PassiveTrainingReward.tick(stats, player.f_19797_);
				}
			});
			case "show" -> show();
			case "gravity" -> gravity(i(w[1]));
			case "logout" -> {
				// The logging-out event is posted before the player is removed from the list it
				// was added to in start. clientStats itself is left untouched.
				MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
				server.m_6846_().m_11314_().remove(player);
				System.out.println("[host] the player logged out");
			}
			default -> System.out.println("[host] unknown line; commands: bptp ... | player <level> bptp ... | " + VERBS);
		}
	}

	private void command(String command, ServerPlayer source, int permission) {
		try {
			// A null source means the console. A CommandSyntaxException becomes an "[error]" line:
			// "Unknown command" for a subcommand above the caller's level, or a number outside an
			// argument's range.
			dispatcher.execute(command, new CommandSourceStack(server, source, permission, System.out::println));
		} catch (CommandSyntaxException e) {
			System.out.println("[error] " + e.getMessage());
		}
	}

	/** Runs a player action and prints the TP it changed. */
	private void tp(Runnable action) {
		// TP is read before and after the action. Locale.ROOT keeps a dot as the decimal mark,
		// which HostRun.number's pattern needs. For example, 12.5 rising to 140.75 prints "[host]
		// TP 12.50 -> 140.75 (+128.25)".
		double before = stats.getResources().getTrainingPointsExact();
		action.run();
		System.out.printf(Locale.ROOT, "[host] TP %.2f -> %.2f (+%.2f)%n", before, stats.getResources().getTrainingPointsExact(),
				stats.getResources().getTrainingPointsExact() - before);
	}

	/** What the client's screens draw: the client copy of the player's stats, as DragonMineZ syncs them. */
	private void show() {
		// Only the six stats, race and class, and the android and ritual flags are copied. The
		// form multiplier is not, so the client's current BP after "form 3" comes through
		// BattlePowerSync.
		var s = stats.getStats();
		clientStats.getStats().set(s.getStrength(), s.getStrikePower(), s.getResistance(), s.getVitality(), s.getKiPower(), s.getEnergy());
		clientStats.getCharacter().set(stats.getCharacter().getRace(), stats.getCharacter().getCharacterClass());
		clientStats.getStatus().setAndroidUpgraded(stats.getStatus().isAndroidUpgraded());
		clientStats.getStatus().setGodRitual(stats.getStatus().hasGodRitual());
		BattlePowerSync.Snapshot view = BattlePowerSync.view(clientStats);
		System.out.printf(Locale.ROOT, "[client] base BP %.2f, current BP %.2f, multiplier x%.4f%n", view.base(), view.current(), view.multiplier());
		// The six stats are summed as a long and clamped to Integer.MAX_VALUE before
		// getSingleStatCost. Six stats of 400,000,000 add up to 2,400,000,000, which is past the
		// int range.
		System.out.printf(Locale.ROOT, "[server] level %d, remaining stats %d, stat cost %d, damage reduction %.4f, BP %.2f%n", stats.getLevel(),
				stats.getRemainingAssignableStats(), stats.getSingleStatCost((int) Math.min(Integer.MAX_VALUE, (long) s.getStrength() + s.getStrikePower()
						+ s.getResistance() + s.getVitality() + s.getKiPower() + s.getEnergy())), stats.getBaseDamageReduction(s.getResistance()),
				stats.getBattlePowerExact());
		System.out.println("[client] " + new CharacterStatsScreen(clientStats).tpMultiplierLine());
		// The screen texts of optional mods are printed only when those mods are loaded.
		// CompatTest compares their numbers with the server status lines.
		if (ModList.get().isLoaded("dmzsparking")) {
			System.out.println("[client] sparking plate: " + new StatsPage().rightPlate(clientStats));
			System.out.println("[client] sparking total: " + StatsTexts.tpMultiplier(clientStats) + " parts: " + StatsTexts.tpParts(clientStats));
		}
		if (ModList.get().isLoaded("dmzultra")) System.out.println("[client] ultra factors: " + FighterRead.tpFactors(clientStats));
	}

	/** The player stands in a gravity room set to the target and opens its device. */
	private void gravity(int target) {
		// Each call builds a fresh device and sets the target both on the device for the menu and
		// through GravityLogic for the player. The screen is then initialised, and its first
		// widget is read as the input box.
		GravityDeviceBlockEntity device = new GravityDeviceBlockEntity(new Level(true));
		device.setTargetGravity(target);
		GravityLogic.setMachineGravity(player, target);
		GravityDeviceMenu menu = new GravityDeviceMenu(device);
		GravityDeviceScreen screen = new GravityDeviceScreen(menu);
		screen.init();
		EditBox box = (EditBox) screen.m_6702_().get(0);
		System.out.printf(Locale.ROOT, "[client] gravity device: menu target %d, input \"%s\" (max length %d); resistance %.2f, room relief %.4f%n",
				menu.getTargetGravity(), box.m_94155_(), box.maxLength(), GravityLogic.getResistance(player),
				GravityLogic.getGravityRoomReliefFraction(player));
	}

	/**
	 * Both throw NumberFormatException on bad text, which the read loop reports. d also accepts
	 * NaN and Infinity.
	 */
	private static int i(String s) { return Integer.parseInt(s); }
	private static double d(String s) { return Double.parseDouble(s); }
}
