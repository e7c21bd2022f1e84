package Main;

import static org.junit.jupiter.api.Assertions.fail;

import Balloon.Balloon_2;
import Balloon.Legenda;
import Balloon.Tooltip;

import Grafico.Grafico_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Test helper: starts the applet through the launcher on a test data file (one applet per JVM)
 * and drives it as a user does, with events dispatched on the event thread.
 */
public final class Programma {

    public static PiccoloRisparmio applet;
    /** Messages of the JOptionPane dialogs shown so far; each is closed as soon as it shows. */
    public static final List<String> messaggi = new CopyOnWriteArrayList<>();

    private Programma() {
    }

    public static PiccoloRisparmio avvia(String dati) throws Exception {
        System.setProperty("piccolorisparmio.db", Programma.class.getResource("/" + dati).toString());
        Thread chiudi = new Thread(Programma::chiudiMessaggi);
        chiudi.setDaemon(true);
        chiudi.start();
        applet = Avvio.avvia();
        // The totals labels are the last thing a successful load shows.
        attendi(() -> (applet.jTabbedPane.isEnabled() && PiccoloRisparmio.jLabelInteressiTotaliLordi.isVisible())
                || etichetta("Server non raggiungibile") != null);
        return applet;
    }

    private static void chiudiMessaggi() {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (JOptionPane p : trova((JDialog) w, JOptionPane.class)) {
                        messaggi.add(String.valueOf(p.getMessage()));
                        suEdt(w::dispose);
                    }
                }
            }
            pausa(30);
        }
    }

    public static <T extends Component> List<T> trova(Container c, Class<T> tipo) {
        List<T> trovati = new ArrayList<>();
        for (Component figlio : c.getComponents()) {
            if (tipo.isInstance(figlio)) trovati.add(tipo.cast(figlio));
            if (figlio instanceof Container) trovati.addAll(trova((Container) figlio, tipo));
        }
        return trovati;
    }

    /** The applet's label whose text starts with the given prefix, or null. */
    public static JLabel etichetta(String prefisso) {
        for (JLabel l : trova(applet, JLabel.class)) if (l.getText() != null && l.getText().startsWith(prefisso)) return l;
        return null;
    }

    public static JComboBox<?> lista(Container c, String primaVoce) {
        for (JComboBox<?> l : trova(c, JComboBox.class)) if (primaVoce.equals(l.getItemAt(0))) return l;
        return null;
    }

    public static void suEdt(Runnable r) {
        try {
            if (EventQueue.isDispatchThread()) r.run();
            else EventQueue.invokeAndWait(r);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static <T> T leggi(Supplier<T> s) {
        List<T> valore = new ArrayList<>();
        suEdt(() -> valore.add(s.get()));
        return valore.get(0);
    }

    public static void pausa(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits up to ten seconds for the condition, then fails. */
    public static void attendi(BooleanSupplier condizione) {
        for (long fine = System.currentTimeMillis() + 10000; !leggi(condizione::getAsBoolean); pausa(20)) {
            if (System.currentTimeMillis() > fine) fail("condizione non raggiunta");
        }
    }

    /** Waits until the window of the given type shows, and returns it. */
    public static <T extends Window> T finestra(Class<T> tipo) {
        attendi(() -> {
            for (Window w : Window.getWindows()) if (tipo.isInstance(w) && w.isShowing()) return true;
            return false;
        });
        for (Window w : Window.getWindows()) if (tipo.isInstance(w) && w.isShowing()) return tipo.cast(w);
        return null;
    }

    public static Balloon_2 balloon(String nome) {
        for (Balloon_2 b : trova(applet, Balloon_2.class)) if (nome.equals(b.labelOfferta)) return b;
        return null;
    }

    /** Names of the balloons shown in the collector, or on the board. */
    public static List<String> mostrati(Container dove) {
        return leggi(() -> {
            List<String> nomi = new ArrayList<>();
            for (Balloon_2 b : trova(dove, Balloon_2.class)) if (b.getParent() == dove && b.isVisible()) nomi.add(b.labelOfferta);
            nomi.sort(null);
            return nomi;
        });
    }

    /** Clicks the legend checkbox of category i (0..6) when its state differs. */
    public static void categoria(int i, boolean scelta) {
        JCheckBox c = null;
        for (JCheckBox x : trova(applet.jLayeredPaneLegenda, JCheckBox.class)) if (x.getText().equals(Legenda.tipoInvestimento[i])) c = x;
        JCheckBox casella = c;
        attendi(casella::isEnabled);
        suEdt(() -> {
            if (casella.isSelected() != scelta) casella.doClick();
        });
    }

    public static MouseEvent mouse(Component c, int id, int x, int y, int xSchermo, int ySchermo, int click) {
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, xSchermo, ySchermo, click, false, MouseEvent.BUTTON1);
    }

    /** Press, drag and release, so that the balloon's corner reaches (x, y) of jMainPanel. */
    public static void trascina(Balloon_2 b, int x, int y) {
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5, 1000, 1000, 1)));
        Point p = leggi(b::getLocation);
        int xSchermo = 1000 + x - p.x;
        int ySchermo = 1000 + y - p.y;
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_DRAGGED, 5, 5, xSchermo, ySchermo, 0)));
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5, xSchermo, ySchermo, 1)));
    }

    /** Drops the balloon on the board so that it starts giorno days after today. */
    public static void posa(Balloon_2 b, int giorno) {
        trascina(b, 40 + giorno * Grafico_2.scalaX + applet.jScrollPaneGrafico.getX() + leggi(applet.jLavagnaPanel::getX),
                 applet.jScrollPaneGrafico.getY() + 100);
        attendi(() -> b.getParent() == applet.jLavagnaPanel);
    }

    /** Drops the balloon below the separator, back into the collector. */
    public static void riponi(Balloon_2 b) {
        trascina(b, 100, applet.jSeparator.getY() + 20);
        attendi(() -> b.getParent() == applet.jScrollPanel);
    }

    /** Double click on the amount field, the text typed, then Enter. */
    public static void capitale(Balloon_2 b, String testo) {
        suEdt(() -> b.jTextFieldLabel.dispatchEvent(mouse(b.jTextFieldLabel, MouseEvent.MOUSE_CLICKED, 2, 2, 0, 0, 2)));
        suEdt(() -> b.jTextFieldLabel.setText(testo));
        suEdt(() -> b.jTextFieldLabel.dispatchEvent(new KeyEvent(b.jTextFieldLabel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    /** The tooltip that shows while the mouse is on the balloon. */
    public static Tooltip tooltip(Balloon_2 b) {
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0, 0)));
        Tooltip t = leggi(() -> {
            for (Tooltip x : trova(applet.jMainPanel, Tooltip.class)) if (x.isVisible()) return x;
            return null;
        });
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_EXITED, 5, 5, 0, 0, 0)));
        return t;
    }

    /** dd/mm/yyyy of today plus the given days, as the program writes dates. */
    public static String data(int giorni) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, giorni);
        return String.format("%1$td/%1$tm/%1$tY", c);
    }
}
