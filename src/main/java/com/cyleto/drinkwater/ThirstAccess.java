/*
 * Contract for a player that keeps thirst and water-source drinking state itself; ThirstCompat
 * checks for it before using persistent data.
 */
package com.cyleto.drinkwater;

public interface ThirstAccess {
    int drinkWater$getThirstLevel();

    void drinkWater$setThirstLevel(int level);

    boolean drinkWater$drink(int amount);

    void drinkWater$copyFrom(ThirstAccess source);

    int drinkWater$getSourceDrinkAnimationTicks();

    void drinkWater$setSourceDrinkAnimationTicks(int ticks);

    boolean drinkWater$beginSourceDrink();

    void drinkWater$cancelSourceDrink();
}
