/*
 * Shared tuning values, counted either in thirst points (0 to MAX_THIRST) or in game ticks.
 */
package com.cyleto.drinkwater;

public final class ThirstConstants {
    public static final int MAX_THIRST = 20;
    public static final int LOW_THIRST = 8;
    public static final int CRITICAL_THIRST = 2;

    public static final int DRINK_AMOUNT = 6;
    public static final int DIRECT_DRINK_AMOUNT = 5;
    public static final int FLASK_DRINK_AMOUNT = 6;
    public static final int VANILLA_WATER_BOTTLE_AMOUNT = 6;

    public static final int FLASK_MAX_WATER = 10;
    public static final int FLASK_USE_TICKS = 20;
    public static final int DRINK_COOLDOWN_TICKS = 20;
    public static final int SOURCE_HOLD_INTERACT_INTERVAL = 4;
    public static final int SOURCE_DRINK_ANIMATION_TICKS = 60;
    public static final int SOURCE_DRINK_KEEPALIVE_TICKS = 8;
    public static final int SOURCE_DRINK_EFFECT_INTERVAL = 10;

    /**
     * Each interval is the number of ticks per point lost. At 20 ticks a second,
     * BASE_DRAIN_INTERVAL drains one point a minute, so a full bar of 20 lasts 20 minutes, or
     * under 12 minutes of steady sprinting.
     */
    public static final int BASE_DRAIN_INTERVAL = 1200;
    public static final int HOT_DRAIN_INTERVAL = 800;
    public static final int SPRINT_DRAIN_INTERVAL = 700;
    public static final int SOAKED_DRAIN_INTERVAL = 1800;

    /**
     * Taken together, a critically thirsty player is hurt for DAMAGE_AMOUNT every 80 ticks, which
     * is every four seconds.
     */
    public static final int DAMAGE_INTERVAL = 80;
    public static final int NO_SPRINT_THRESHOLD = 1;
    public static final int IDLE_PRESERVE_TICKS = 2400;
    public static final double MOVEMENT_EPSILON_SQUARED = 0.0004D;
    public static final float DAMAGE_AMOUNT = 1.0F;

    public static final int HUD_DROPLETS = 10;

    private ThirstConstants() {
    }
}
