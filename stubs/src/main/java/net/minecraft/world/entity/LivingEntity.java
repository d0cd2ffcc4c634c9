// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(Map.of(InteractionHand.MAIN_HAND, ItemStack.EMPTY, InteractionHand.OFF_HAND, ItemStack.EMPTY));
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean walking;
    private int walkDirection = 1;

    protected LivingEntity(Level level) {
        super(level);
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
    }

    /** Walking goes back and forth along z beside the pool, as fast as getSpeed says. */
    protected void aiStep() {
        if (!walking) {
            return;
        }
        double z = getZ() + walkDirection * getSpeed();
        if (z > 2.5D || z < -1.5D) {
            walkDirection = -walkDirection;
        }
        setPos(getX(), getY(), z);
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        // Any other stack object in the hand stops the use here, even one of the same item, while
        // the game stops only when the held item itself changes.
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
        } else if (--useItemRemaining <= 0 && !level().isClientSide()) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            setItemInHand(usedHand, result.isEmpty() ? ItemStack.EMPTY : result);
            stopUsingItem();
        }
    }

    public void setWalking(boolean walking) {
        this.walking = walking;
    }

    public float getSpeed() {
        return 0.1F;
    }

    public float getFlyingSpeed() {
        return 0.02F;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.get(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    /** Letting go of the use key before the use is done: nothing is finished. */
    public void releaseUsingItem() {
        // The item's releaseUsing call, which the game makes first, is skipped here, so a bow or
        // similar item does nothing on release.
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** The stand-in draws no arm swing. */
    public void swing(InteractionHand hand, boolean updateSelf) {
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Health loses the full amount here, with no armor, effects or hurt cooldown as in the
        // game.
        if (isDeadOrDying()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        return true;
    }

    @Override
    public void copyClientView(Entity server) {
        super.copyClientView(server);
        LivingEntity living = (LivingEntity) server;
        health = living.health;
        for (InteractionHand hand : InteractionHand.values()) {
            setItemInHand(hand, living.getItemInHand(hand).copy());
        }
        usedHand = living.usedHand;
        useItem = living.isUsingItem() ? getItemInHand(usedHand) : ItemStack.EMPTY;
        useItemRemaining = living.useItemRemaining;
    }
}
