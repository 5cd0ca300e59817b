// Launcher (stand-in for the game and FML): paints a screen's recorded draws into a PNG with Java2D.
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;

/** Reads the draws back from their recorded lines ("fill x1 y1 x2 y2 #AARRGGBB", "text x y #AARRGGBB \"s\"", ...). */
final class Screenshot {
    private Screenshot() { }

    static void write(GuiGraphics g, int width, int height, Path file) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, width, height);
        g2.setFont(new Font(Font.DIALOG, Font.PLAIN, 8));
        List<String> draws = g == null ? List.of() : g.getDraws();
        for (String line : draws) {
            if (line.startsWith(" ")) continue;   // submissions of an entity preview
            String[] w = line.split(" ");
            try {
                switch (w[0]) {
                    case "fill" -> {
                        int[] r = rect(w);
                        g2.setColor(color(w[5]));
                        g2.fillRect(r[0], r[1], r[2], r[3]);
                    }
                    case "gradient" -> {
                        int[] r = rect(w);
                        g2.setPaint(new GradientPaint(0, r[1], color(w[5]), 0, r[1] + r[3], color(w[6])));
                        g2.fillRect(r[0], r[1], r[2], r[3]);
                    }
                    case "text" -> {
                        int q = line.indexOf('"');
                        String text = q >= 0 ? line.substring(q + 1, line.endsWith("\"") ? line.length() - 1 : line.length()) : "";
                        g2.setColor(color(w[3]));
                        // Text is drawn in Java2D's Dialog font at size 8, moved 7 pixels down to
                        // the baseline, not in the game's own font, so its widths differ from the
                        // game's.
                        g2.drawString(text, (int) num(w[1]), (int) num(w[2]) + 7);
                    }
                    case "item" -> {
                        int x = (int) num(w[1]), y = (int) num(w[2]);
                        g2.setColor(new Color(0x80808080, true));
                        // An item is a grey 16 by 16 box with the first six letters of its id, not
                        // the item's own model or icon.
                        g2.fillRect(x, y, 16, 16);
                        g2.setColor(Color.WHITE);
                        g2.drawRect(x, y, 15, 15);
                        String id = w.length > 3 ? w[3].replace("minecraft:", "") : "?";
                        g2.setFont(new Font(Font.DIALOG, Font.PLAIN, 5));
                        g2.drawString(id.length() > 6 ? id.substring(0, 6) : id, x + 1, y + 10);
                        g2.setFont(new Font(Font.DIALOG, Font.PLAIN, 8));
                    }
                    case "entity" -> {
                        int[] r = rect(w);
                        g2.setColor(Color.LIGHT_GRAY);
                        g2.setStroke(new BasicStroke(1));
                        g2.drawRect(r[0], r[1], r[2], r[3]);
                        g2.drawString(w[w.length - 1], r[0] + 2, r[1] + 9);
                    }
                    default -> { }
                }
            } catch (RuntimeException skipped) {
                // a draw this painter does not read: left out of the picture
            }
        }
        g2.dispose();
        ImageIO.write(img, "png", file.toFile());
    }

    private static int[] rect(String[] w) {
        int x1 = (int) num(w[1]), y1 = (int) num(w[2]), x2 = (int) num(w[3]), y2 = (int) num(w[4]);
        return new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)};
    }

    private static double num(String s) { return Double.parseDouble(s); }

    private static Color color(String hex) {
        return new Color((int) Long.parseLong(hex.replace("#", ""), 16), true);
    }
}
