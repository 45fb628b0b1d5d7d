/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

public class Character {
    private String race = "human", characterClass = "warrior";

    public String getRace() { return race; }
    public String getRaceName() { return race; }
    public String getCharacterClass() { return characterClass; }
    public void set(String race, String characterClass) { this.race = race; this.characterClass = characterClass; }
}
