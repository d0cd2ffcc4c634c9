// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private int id = NEXT_ID.getAndIncrement();
    private final Level level;
    private final SynchedEntityData entityData;
    private CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean onFire;
    private boolean swimming;
    private boolean underWater;
    private boolean sprinting;
    private int airSupply = 300;
    public int tickCount;

    protected Entity(Level level) {
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    /** Counts ticks; air runs out under water and comes back 4 a tick above it. */
    public void tick() {
        tickCount++;
        airSupply = underWater ? Math.max(0, airSupply - 1) : Math.min(getMaxAirSupply(), airSupply + 4);
    }

    public int getId() {
        return id;
    }

    protected void setId(int id) {
        this.id = id;
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    /** Forge's per-entity data for mods, saved with the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /**
     * The eye height is fixed at 1.62 here, whereas the game takes it from the entity's type and
     * pose.
     */
    public Vec3 getEyePosition() {
        return position.add(0.0D, 1.62D, 0.0D);
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** The unit vector a pitch and yaw (degrees) look along. */
    public Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.PI / 180.0F;
        float yaw = -yRot * Mth.PI / 180.0F;
        float horizontal = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * horizontal, -Mth.sin(pitch), Mth.cos(yaw) * horizontal);
    }

    /**
     * A plain flag here, while the game derives it from remaining fire ticks and synced flags.
     */
    public boolean isOnFire() {
        return onFire;
    }

    public void setOnFire(boolean onFire) {
        this.onFire = onFire;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /**
     * Set by hand here; the game works it out each tick from whether the eyes are in water.
     */
    public boolean isUnderWater() {
        return underWater;
    }

    public void setUnderWater(boolean underWater) {
        this.underWater = underWater;
    }

    /**
     * Any rain in the level counts here, while the game checks rain at the entity's own position.
     */
    public boolean isInWaterOrRain() {
        return swimming || underWater || level.isRaining();
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public void saveWithoutId(ValueOutput output) {
        // Air is written as an int here, where the game writes it as a short.
        output.putInt("Air", airSupply);
        output.store("ForgeData", persistentData);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        airSupply = input.getIntOr("Air", getMaxAirSupply());
        persistentData = input.read("ForgeData");
        readAdditionalSaveData(input);
    }

    /** Takes what the server sends about this entity each tick: its changed synced data and its state. */
    public void copyClientView(Entity server) {
        entityData.assignValues(server.entityData.packDirty());
        position = server.position;
        xRot = server.xRot;
        yRot = server.yRot;
        tickCount = server.tickCount;
        onFire = server.onFire;
        swimming = server.swimming;
        underWater = server.underWater;
        sprinting = server.sprinting;
        airSupply = server.airSupply;
    }
}
