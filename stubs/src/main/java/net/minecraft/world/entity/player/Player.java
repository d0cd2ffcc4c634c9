// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends LivingEntity {
    public static final EntityDataAccessor<Integer> DATA_SCORE_ID = SynchedEntityData.defineId(Player.class, EntityDataSerializers.INT);
    private GameType gameType = GameType.SURVIVAL;
    private boolean sprintKeyDown;

    protected Player(Level level) {
        super(level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_SCORE_ID, 0);
    }

    @Override
    public void tick() {
        super.tick();
    }

    /** The sprint key starts a sprint only while the player has the energy for it. */
    @Override
    protected void aiStep() {
        if (!sprintKeyDown) {
            setSprinting(false);
        } else if (!isSprinting() && hasEnoughFoodToDoExhaustiveManoeuvres()) {
            setSprinting(true);
        }
        super.aiStep();
    }

    /** The stand-in has no hunger, so food never stops a sprint. */
    public boolean hasEnoughFoodToDoExhaustiveManoeuvres() {
        return true;
    }

    @Override
    public float getSpeed() {
        // These are fixed values here, while the game reads the movement speed attribute, which
        // sprinting and other modifiers change.
        return isSprinting() ? 0.13F : 0.1F;
    }

    @Override
    public float getFlyingSpeed() {
        return isSprinting() ? 0.026F : 0.02F;
    }

    public double blockInteractionRange() {
        // This is always 4.5 here, while the game reads the block interaction range attribute,
        // which modifiers can change.
        return 4.5D;
    }

    public void setSprintKeyDown(boolean sprintKeyDown) {
        this.sprintKeyDown = sprintKeyDown;
    }

    public GameType gameMode() {
        return gameType;
    }

    public void setGameMode(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setHealth(input.getFloatOr("Health", 20.0F));
        gameType = GameType.valueOf(input.getStringOr("playerGameType", "survival").toUpperCase(java.util.Locale.ROOT));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", getHealth());
        output.putString("playerGameType", gameType.getName());
    }

    @Override
    public void copyClientView(Entity server) {
        super.copyClientView(server);
        gameType = ((Player) server).gameType;
    }
}
