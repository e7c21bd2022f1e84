package Main;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Stand-in for the browser's Java plug-in, the applet host: it gives PiccoloRisparmio a code base
 * (the folder or jar root that holds Resource/), puts it in a frame, calls init() off the event
 * thread, then start().
 */
public class Avvio implements AppletStub {

    private final URL codeBase_;

    private Avvio(URL codeBase) {
        codeBase_ = codeBase;
    }

    public static void main(String[] args) throws Exception {
        avvia();
    }

    /**
     * Starts the applet as the host does and returns it once init() and start() have run.
     */
    public static PiccoloRisparmio avvia() throws Exception {
        PiccoloRisparmio applet = new PiccoloRisparmio();
        applet.setStub(new Avvio(new URL(Avvio.class.getResource("/Resource/"), "..")));
        JFrame frame = new JFrame("PiccoloRisparmio");
        EventQueue.invokeAndWait(() -> {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(applet);
            frame.setSize(1220, 690);
            frame.setVisible(true);
        });
        applet.init();
        EventQueue.invokeAndWait(frame::validate);
        applet.start();
        return applet;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase_;
    }

    public URL getCodeBase() {
        return codeBase_;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
