/*
 * Records what a Swing component paints, for tests. Registro subclasses Graphics2D but holds a
 * real Graphics2D taken from an ARGB BufferedImage and forwards calls to it. Before forwarding,
 * drawString with int or float coordinates, drawLine and drawImage with a target width and height
 * each append a Segno to segni. disegna builds the image from the component's size and hands
 * c.paint(r) to Programma.suEdt. It then returns the same segni list, so callers read the
 * recording directly. Colour, font, clip and transform state lives in the wrapped g.
 */
package Main;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Test helper: a Graphics2D that paints into an image and records the strings, lines and images
 * drawn, with their position and colour.
 */
public class Registro extends Graphics2D {

    /** One thing drawn: a string (testo), a line (testo null) or an image (testo "immagine"). */
    public static class Segno {
        /**
         * Null for lines, "immagine" for images, otherwise the string that was drawn; this field
         * is what separates the three kinds of Segno.
         */
        public final String testo;
        /**
         * For a string x2,y2 repeat x,y; for a line they are the end point; for an image they are
         * the far corner, so an image at x 5 with width 20 gives x2 25.
         */
        public final int x, y, x2, y2;
        /**
         * The wrapped graphics' colour at the moment of drawing; null for images.
         */
        public final Color colore;

        Segno(String testo, int x, int y, int x2, int y2, Color colore) {
            this.testo = testo;
            this.x = x;
            this.y = y;
            this.x2 = x2;
            this.y2 = y2;
            this.colore = colore;
        }
    }

    /**
     * Filled in call order by the recording methods; public and mutable, and handed back as-is by
     * disegna rather than as a copy.
     */
    public final List<Segno> segni = new ArrayList<>();
    private final Graphics2D g;

    /**
     * Private, so instances come only from disegna, which supplies the image graphics.
     */
    private Registro(Graphics2D g) {
        this.g = g;
    }

    /** Paints the component on the event thread and returns what it drew. */
    public static List<Segno> disegna(JComponent c) {
        // Math.max(1, ...) keeps the image at least 1x1, because BufferedImage rejects a zero
        // width or height, which a component not yet laid out has. Drawing that falls outside the
        // image is clipped in pixels but still recorded.
        Registro r = new Registro(new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_ARGB).createGraphics());
        // The paint call goes through Programma.suEdt so that Swing painting runs on the event
        // thread.
        Programma.suEdt(() -> c.paint(r));
        return r.segni;
    }

    /**
     * The colour is read from g at call time, so it reflects the last setColor forwarded to g.
     */
    public void drawString(String s, int x, int y) { segni.add(new Segno(s, x, y, x, y, g.getColor())); g.drawString(s, x, y); }
    /**
     * The cast truncates toward zero, so 10.9f records and draws at 10 and -0.5f at 0; delegating
     * to the int overload keeps recording in one place.
     */
    public void drawString(String s, float x, float y) { drawString(s, (int) x, (int) y); }
    public void drawLine(int x1, int y1, int x2, int y2) { segni.add(new Segno(null, x1, y1, x2, y2, g.getColor())); g.drawLine(x1, y1, x2, y2); }
    /**
     * Stores the far corner as x + w, y + h with a null colour, then returns the wrapped call's
     * result.
     */
    public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { segni.add(new Segno("immagine", x, y, x + w, y + h, null)); return g.drawImage(i, x, y, w, h, o); }

    /**
     * From here on each method only forwards to g and adds nothing to segni, including the other
     * drawImage overloads and the AttributedCharacterIterator drawString variants.
     */
    public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int k, Color l, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, k, l, o); }
    public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int k, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, k, o); }
    public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return g.drawImage(i, x, y, w, h, c, o); }
    public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return g.drawImage(i, x, y, c, o); }
    public boolean drawImage(Image i, int x, int y, ImageObserver o) { return g.drawImage(i, x, y, o); }
    public boolean drawImage(Image i, AffineTransform t, ImageObserver o) { return g.drawImage(i, t, o); }
    public void drawImage(BufferedImage i, BufferedImageOp op, int x, int y) { g.drawImage(i, op, x, y); }
    public void drawRenderableImage(RenderableImage i, AffineTransform t) { g.drawRenderableImage(i, t); }
    public void drawRenderedImage(RenderedImage i, AffineTransform t) { g.drawRenderedImage(i, t); }
    public boolean hit(Rectangle r, Shape s, boolean b) { return g.hit(r, s, b); }
    public Color getColor() { return g.getColor(); }
    public Color getBackground() { return g.getBackground(); }
    public Composite getComposite() { return g.getComposite(); }
    public Font getFont() { return g.getFont(); }
    public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
    /**
     * Returns a copy of the wrapped g, not a Registro, so anything drawn through the copy is not
     * recorded.
     */
    public Graphics create() { return g.create(); }
    public GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
    public Paint getPaint() { return g.getPaint(); }
    public Rectangle getClipBounds() { return g.getClipBounds(); }
    public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
    public Shape getClip() { return g.getClip(); }
    public Stroke getStroke() { return g.getStroke(); }
    public FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
    public AffineTransform getTransform() { return g.getTransform(); }
    public Object getRenderingHint(RenderingHints.Key k) { return g.getRenderingHint(k); }
    public void clearRect(int x, int y, int w, int h) { g.clearRect(x, y, w, h); }
    public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
    public void copyArea(int x, int y, int w, int h, int dx, int dy) { g.copyArea(x, y, w, h, dx, dy); }
    /**
     * Disposes the wrapped image graphics, which this Registro keeps using for any later call.
     */
    public void dispose() { g.dispose(); }
    public void drawArc(int x, int y, int w, int h, int a, int b) { g.drawArc(x, y, w, h, a, b); }
    public void drawOval(int x, int y, int w, int h) { g.drawOval(x, y, w, h); }
    public void drawPolygon(int[] x, int[] y, int n) { g.drawPolygon(x, y, n); }
    public void drawPolyline(int[] x, int[] y, int n) { g.drawPolyline(x, y, n); }
    public void drawRoundRect(int x, int y, int w, int h, int a, int b) { g.drawRoundRect(x, y, w, h, a, b); }
    public void drawString(AttributedCharacterIterator i, int x, int y) { g.drawString(i, x, y); }
    public void drawString(AttributedCharacterIterator i, float x, float y) { g.drawString(i, x, y); }
    public void fillArc(int x, int y, int w, int h, int a, int b) { g.fillArc(x, y, w, h, a, b); }
    public void fillOval(int x, int y, int w, int h) { g.fillOval(x, y, w, h); }
    public void fillPolygon(int[] x, int[] y, int n) { g.fillPolygon(x, y, n); }
    public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
    public void fillRoundRect(int x, int y, int w, int h, int a, int b) { g.fillRoundRect(x, y, w, h, a, b); }
    public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    public void setClip(Shape s) { g.setClip(s); }
    /**
     * The colour set here is what drawString and drawLine later read back through g.getColor for
     * each Segno.
     */
    public void setColor(Color c) { g.setColor(c); }
    public void setFont(Font f) { g.setFont(f); }
    public void setPaintMode() { g.setPaintMode(); }
    public void setXORMode(Color c) { g.setXORMode(c); }
    /**
     * Translation moves where g paints but not the coordinates stored in segni, which stay as the
     * caller passed them, in the current user space rather than image pixels.
     */
    public void translate(int x, int y) { g.translate(x, y); }
    public void addRenderingHints(Map<?, ?> m) { g.addRenderingHints(m); }
    public void clip(Shape s) { g.clip(s); }
    public void draw(Shape s) { g.draw(s); }
    public void drawGlyphVector(GlyphVector v, float x, float y) { g.drawGlyphVector(v, x, y); }
    public void fill(Shape s) { g.fill(s); }
    public void rotate(double t) { g.rotate(t); }
    public void rotate(double t, double x, double y) { g.rotate(t, x, y); }
    public void scale(double x, double y) { g.scale(x, y); }
    public void setBackground(Color c) { g.setBackground(c); }
    public void setComposite(Composite c) { g.setComposite(c); }
    public void setPaint(Paint p) { g.setPaint(p); }
    public void setRenderingHint(RenderingHints.Key k, Object v) { g.setRenderingHint(k, v); }
    public void setRenderingHints(Map<?, ?> m) { g.setRenderingHints(m); }
    public void setStroke(Stroke s) { g.setStroke(s); }
    /**
     * Like translate, rotate and scale, a new transform affects only the pixels in the image,
     * never the recorded coordinates.
     */
    public void setTransform(AffineTransform t) { g.setTransform(t); }
    public void shear(double x, double y) { g.shear(x, y); }
    public void transform(AffineTransform t) { g.transform(t); }
    public void translate(double x, double y) { g.translate(x, y); }
}
