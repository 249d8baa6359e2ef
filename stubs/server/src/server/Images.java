/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). This file draws the PNG images it serves: one-colour placeholders
 * for the seed's image names and the captcha picture.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * PNG drawing with java.awt.image only (no fonts, so it works headless on a bare JDK).
 */
class Images {

    /** 5x7 dot patterns of the digits 0-9, one string of 5 chars per row. */
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"},
    };

    /** A solid-colour picture; the colour is derived from the name, so it is stable per name. */
    static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode();
        float hue = ((h & 0x7fffffff) % 360) / 360f;
        Color color = Color.getHSBColor(hue, 0.45f, 0.9f);
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return png(img);
    }

    /** The captcha picture: the digits of code drawn as dots, with a few noise lines. */
    static byte[] captcha(String code, Random random) throws IOException {
        int scale = 4;
        int cellW = 6 * scale;
        int width = 10 + code.length() * (cellW + 4);
        int height = 7 * scale + 12;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(245, 245, 240));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        for (int c = 0; c < code.length(); c++) {
            int d = code.charAt(c) - '0';
            if (d < 0 || d > 9) continue;
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(120)));
            int x0 = 7 + c * (cellW + 4);
            int y0 = 4 + random.nextInt(5);
            String[] rows = DIGITS[d];
            for (int y = 0; y < rows.length; y++) {
                for (int x = 0; x < rows[y].length(); x++) {
                    if (rows[y].charAt(x) == '1') {
                        g.fillRect(x0 + x * scale, y0 + y * scale, scale, scale);
                    }
                }
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
