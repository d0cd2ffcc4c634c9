/*
 * Checks what the client shows of thirst: the value and drink ticks it reads, the ten droplet
 * icons and their texture offsets, the fills in the latest frame, and the camera, hand and model
 * poses during a drink. Each test runs console lines from the fresh player GameTestBase sets up,
 * then reads the last frame, the render camera, the hand poses or the player model.
 */
package com.cyleto.drinkwater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTestBase {
    private static int fills() {
        return game.lastFrame().fills();
    }

    @Test
    void clientPlayerReadsTheServersThirstAndDrinkTicks() throws Exception {
        run("/waterlevel 7");
        assertEquals(7, ThirstCompat.getThirstLevel(game.player));
        run("hold empty", "look water", "use down", "tick 10");
        // The empty-hand drink takes 60 ticks in WaterTest, so after 10 ticks the client is
        // expected to read 50 left.
        assertEquals(50, ThirstCompat.getSourceDrinkAnimationTicks(game.player));
    }

    @Test
    void dropletsShowThirstInHalves() throws Exception {
        run("tick");
        assertEquals(Collections.nCopies(10, "18"), dropletOffsets());
        run("/waterlevel 7", "tick");
        // Seven points in halves: three full droplets (18) cover 6 points, one half droplet (9)
        // covers the last point, and the other six are empty (0).
        assertEquals(List.of("18", "18", "18", "9", "0", "0", "0", "0", "0", "0"), dropletOffsets());
        assertEquals(0, fills());
    }

    @Test
    void criticalThirstPulsesDarkensAndBlinks() throws Exception {
        run("/waterlevel 2", "tick");
        // At level 2 the first droplet shows offset 27, not the 18 a full droplet would have, and
        // five fills are drawn.
        assertEquals("27", dropletOffsets().get(0));
        assertEquals("0", dropletOffsets().get(1));
        assertEquals(5, fills());
        // Six ticks later the first droplet is back at 18, so 27 shows only part of the time.
        run("tick 6");
        assertEquals("18", dropletOffsets().get(0));
        // At level 1 the fill count changes over time: 7 after 89 ticks, then 5 again 12 ticks
        // later.
        run("/waterlevel 1", "tick 89");
        assertEquals(7, fills());
        run("tick 12");
        assertEquals(5, fills());
    }

    @Test
    void hudHidesUnderWaterAndComesBack() throws Exception {
        run("/waterlevel 2", "underwater on", "tick 5");
        assertEquals(0, fills());
        assertEquals(0, game.lastFrame().blits().size());
        // One tick after leaving the water nothing is drawn yet; the droplets return on the second
        // tick.
        run("underwater off", "tick");
        assertEquals(0, game.lastFrame().blits().size());
        run("tick");
        assertEquals(10, game.lastFrame().blits().size());
        // (1 - 0.16) * 11 is 9.24, so for frame height H the row is round(H - 58.24) = H - 58; the
        // pixel four rows below it, 12 right of centre, must have a nonzero alpha, the top byte of
        // the ARGB value.
        int row = Math.round(game.lastFrame().image().getHeight() - 49 - (1.0F - 0.16F) * 11.0F);
        assertTrue((game.lastFrame().image().getRGB(game.lastFrame().guiWidth() / 2 + 12, row + 4) >>> 24) > 0);
    }

    @Test
    void drinkAndFlaskBars() throws Exception {
        run("/waterlevel 10", "hold water_flask");
        WaterActionHelper.setWaterAmount(player().getMainHandItem(), 4);
        run("tick");
        assertEquals(17, fills());
        run("look sky", "use down", "tick 5");
        assertEquals(4, fills());
        WaterActionHelper.setWaterAmount(player().getMainHandItem(), 0);
        run("use up", "tick");
        assertEquals(14, fills());
    }

    @Test
    void nothingDrawnInCreativeSpectatorOrWithHiddenGui() throws Exception {
        for (String line : List.of("gamemode creative", "gamemode spectator")) {
            run(line, "tick");
            assertEquals(0, game.lastFrame().blits().size());
        }
        run("gamemode survival");
        // hideGui is set on the options directly; GameTestBase resets it to false before each
        // test.
        game.options.hideGui = true;
        run("tick");
        assertEquals(0, game.lastFrame().blits().size());
    }

    @Test
    void firstPersonDrinkLowersCameraAndPosesHands() throws Exception {
        run("/waterlevel 10", "hold empty", "look water", "tick");
        Vec3 eyes = game.player.getEyePosition();
        assertEquals(eyes.y, game.gameRenderCamera().position().y, 1.0E-6);
        assertEquals(new Vector3f(), game.lastHands().handPose(InteractionHand.MAIN_HAND).getTranslation(new Vector3f()));
        run("use down", "tick 30");
        Vec3 camera = game.gameRenderCamera().position();
        assertTrue(camera.y < eyes.y - 0.1D && camera.x > eyes.x + 0.05D);
        Vector3f hand = game.lastHands().handPose(InteractionHand.MAIN_HAND).getTranslation(new Vector3f());
        assertTrue(hand.x > 0.1F && hand.y < -0.1F && hand.z < -0.1F);
        assertTrue(game.poseStackBalanced());
    }

    @Test
    void thirdPersonDrinkRaisesTheScoopingArm() throws Exception {
        PlayerModel model = game.playerModel();
        run("/waterlevel 10", "hold empty", "look water", "use down", "tick 30");
        assertEquals(-0.72F, model.rightArm.xRot, 0.015F);
        assertTrue(model.body.xRot > 0.05F && model.head.xRot > 0.07F);
        assertEquals(model.rightArm.xRot, model.rightSleeve.xRot);
        assertEquals(model.body.xRot, model.jacket.xRot);
        assertEquals(model.head.xRot, model.hat.xRot);
        run("use up", "tick 10");
        assertEquals(0.0F, model.rightArm.xRot);
    }
}
