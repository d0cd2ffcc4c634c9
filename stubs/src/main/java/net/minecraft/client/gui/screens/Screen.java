// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.gui.screens;

/** The stand-in opens no screens; Minecraft.screen stays null. */
public class Screen {
}
