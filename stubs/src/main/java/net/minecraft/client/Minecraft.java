// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;

/** The client: its copy of the player, the use key, and one drawn frame per tick. */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level = new ClientLevel();
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Screen screen;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    private final MinecraftServer server;
    private final Camera camera = new Camera();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final PlayerModel playerModel = new PlayerModel(new ModelPart());
    private SubmitNodeCollector lastHands = new SubmitNodeCollector();
    private boolean poseStackBalanced = true;
    private GuiGraphicsExtractor lastFrame;
    private int rightClickDelay;

    public Minecraft(MinecraftServer server) {
        instance = this;
        this.server = server;
        this.gameMode = new MultiPlayerGameMode(server);
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(gui.layers()));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** One game tick: the integrated server, what it sends to the client, the client, then a frame. */
    public void runTick() {
        server.tickServer();
        syncPlayer();
        tick();
        renderFrame();
    }

    /** Takes the server player's state; a new server player (respawn, rejoin) gets a new local player. */
    public void syncPlayer() {
        ServerPlayer serverPlayer = server.player();
        if (player == null || player.getId() != serverPlayer.getId()) {
            if (player != null) {
                level.removeEntity(player.getId());
            }
            player = new LocalPlayer(level, serverPlayer.getId());
            level.addEntity(player);
        }
        player.copyClientView(serverPlayer);
    }

    /** While the use key is held, use repeats every 4 ticks; letting go stops an item use. */
    public void tick() {
        if (rightClickDelay > 0) {
            rightClickDelay--;
        }
        if (player != null) {
            pick();
            if (options.keyUse.isDown()) {
                if (rightClickDelay == 0 && !player.isUsingItem()) {
                    startUseItem();
                }
            } else if (player.isUsingItem()) {
                gameMode.releaseUsingItem(player);
            }
        }
    }

    /** The targeted block: the first solid block in reach, fluids passed through. */
    public void pick() {
        hitResult = level.clip(ClipContext.fromEyes(player, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE));
    }

    /** Uses the targeted block with each hand, else the item in it, until one use takes effect. */
    public void startUseItem() {
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            if (hitResult instanceof BlockHitResult blockHit && blockHit.getType() == HitResult.Type.BLOCK
                    && gameMode.useItemOn(player, hand, blockHit).consumesAction()) {
                return;
            }
            if (gameMode.useItem(player, hand).consumesAction()) {
                return;
            }
        }
    }

    public void renderFrame() {
        camera.update(DeltaTracker.ZERO);
        PoseStack poseStack = new PoseStack();
        lastHands = new SubmitNodeCollector();
        itemInHandRenderer.renderHandsWithItems(0.0F, poseStack, lastHands, player, 0xF000F0);
        poseStackBalanced = poseStack.isAtBase();
        AvatarRenderState state = new AvatarRenderState();
        state.id = player.getId();
        playerModel.setupAnim(state);
        lastFrame = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        gui.extractRenderState(lastFrame, DeltaTracker.ZERO);
    }

    public Camera gameRenderCamera() {
        return camera;
    }

    public SubmitNodeCollector lastHands() {
        return lastHands;
    }

    public boolean poseStackBalanced() {
        return poseStackBalanced;
    }

    public PlayerModel playerModel() {
        return playerModel;
    }

    public GuiGraphicsExtractor lastFrame() {
        return lastFrame;
    }
}
