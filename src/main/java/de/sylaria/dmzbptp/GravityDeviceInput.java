/*
 * Widens the gravity device screen's input so players can type targets above four digits. This
 * happens only while the gravity override is active and the configured device limit exceeds 9,999.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.client.init.menu.screens.GravityDeviceScreen;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.init.menu.menutypes.GravityDeviceMenu;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZBattlePowerTPScaling.MODID, value = Dist.CLIENT)
@SuppressWarnings("null")
public final class GravityDeviceInput {
	private GravityDeviceInput() {
	}

	@SubscribeEvent
	public static void initialized(ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof GravityDeviceScreen screen)
				|| !BalanceConfig.active(BalanceConfig.GRAVITY)) {
			return;
		}
		int limit = ConfigManager.getServerConfig().getGravity().getDeviceMaxGravity();
		if (limit <= 9_999) {
			return;
		}
		// Widen the first text field so it accepts every digit of the configured limit
		int digits = Integer.toString(limit).length();
		// For a limit of 250000, digits is 6, so up to six characters are allowed.
		for (GuiEventListener listener : event.getListenersList()) {
			if (listener instanceof EditBox input) {
				input.m_94199_(digits);
				// The filter accepts empty text, or up to digits characters that are all 0-9 and
				// parse to at most Integer.MAX_VALUE. Parsing as a long cannot overflow, so a
				// ten-digit entry such as 3000000000 is rejected instead of throwing.
				input.m_94153_(text -> text.isEmpty() || text.length() <= digits
						&& text.chars().allMatch(character -> character >= '0' && character <= '9')
						&& Long.parseLong(text) <= Integer.MAX_VALUE);
				// Max length and filter are set before the value, so the menu's current target,
				// raised to at least 1, is neither cut short nor refused.
				input.m_94144_(Integer.toString(Math.max(1,
						((GravityDeviceMenu) screen.m_6262_()).getTargetGravity())));
				break;
			}
		}
	}
}
