/*
 * Client setup for the optional dmzultra mod, queued by ClientSetup only when dmzultra is loaded.
 * It loads the fighter hub class that UltraStatsMixin targets, so the mixin is applied at setup,
 * and logs it as ClientSetup logs its own target.
 */
package de.sylaria.dmzbptp.compat.ultra;

import com.dmzultra.client.hub.sections.fighter.FighterRead;
import com.mojang.logging.LogUtils;

public final class UltraClientCompat {
	public static void init() {
		LogUtils.getLogger().info("[DMZBPTP] Ultra client target loaded: {}", FighterRead.class.getName());
	}

	private UltraClientCompat() {
	}
}
