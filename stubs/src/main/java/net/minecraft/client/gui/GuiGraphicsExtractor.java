// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

/** Draws the HUD into an image: filled rectangles and texture regions, blended by alpha. */
public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final List<String> blits = new ArrayList<>();
    private int fills;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
        for (int y = y1; y < y2; y++) {
            for (int x = x1; x < x2; x++) {
                blend(x, y, color);
            }
        }
    }

    /** Copies a width x height region at (u, v) of a texture of the given size to (x, y). */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The pipeline argument is ignored here: every texel is alpha-blended into the image the
        // same way whatever pipeline is passed, where the game draws through the given pipeline.
        // Each call is also logged as its texture and u for the screenshot line.
        blits.add(texture + " u=" + (int) u);
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int sx = (int) ((u + dx) * source.getWidth() / textureWidth);
                int sy = (int) ((v + dy) * source.getHeight() / textureHeight);
                blend(x + dx, y + dy, source.getRGB(sx, sy));
            }
        }
    }

    private void blend(int x, int y, int color) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return;
        }
        int below = image.getRGB(x, y);
        float alpha = (color >>> 24) / 255.0F;
        int result = Math.round((color >>> 24) + (below >>> 24) * (1.0F - alpha)) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float channel = ((color >> shift) & 0xFF) * alpha + ((below >> shift) & 0xFF) * (1.0F - alpha);
            result |= Math.round(channel) << shift;
        }
        image.setRGB(x, y, result);
    }

    private static BufferedImage load(Identifier texture) {
        try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            if (in == null) {
                throw new IOException("Missing texture " + texture);
            }
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public BufferedImage image() {
        return image;
    }

    public int fills() {
        return fills;
    }

    public List<String> blits() {
        return blits;
    }
}
