/*
 * Runs in a child JVM started by FiltriAnteprimaTest. It opens a Filtri dialog, sets the three
 * lists and the checkbox, and confirms with OK. It then calls Filtri.main and prints the choices
 * the new window shows, on one line. Finally it sends a window-closing event and sleeps; the
 * parent test expects the JVM to end before "ancora aperta" is printed.
 */
package Balloon;

import static Main.Programma.lista;
import static Main.Programma.suEdt;

import Main.Programma;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Test helper run in its own JVM by FiltriAnteprimaTest: confirms some filter choices, opens the
 * standalone preview (Filtri.main), prints the choices it shows, then closes it.
 */
public class AnteprimaFiltri {

    public static void main(String[] args) {
        // The dialog is shown with invokeLater, so this thread can go on and wait for it with
        // finestra.
        EventQueue.invokeLater(() -> new Filtri(null, true).setVisible(true));
        Filtri scelta = Programma.finestra(Filtri.class);
        suEdt(() -> {
            // Indexes 2, 3 and 4 with the box checked are read back by the parent test as the line
            // "2 3 4 true".
            lista(scelta, "0 K\u20ac").setSelectedIndex(2);
            lista(scelta, "5 K\u20ac").setSelectedIndex(3);
            lista(scelta, "0,00 %").setSelectedIndex(4);
            Programma.trova(scelta, JCheckBox.class).get(0).setSelected(true);
            for (JButton b : Programma.trova(scelta, JButton.class)) if (b.getText().equals("OK")) b.doClick();
        });
        Filtri.main(args);
        Filtri anteprima = Programma.finestra(Filtri.class);
        suEdt(() -> System.out.println(lista(anteprima, "0 K\u20ac").getSelectedIndex() + " " + lista(anteprima, "5 K\u20ac").getSelectedIndex()
                + " " + lista(anteprima, "0,00 %").getSelectedIndex() + " " + Programma.trova(anteprima, JCheckBox.class).get(0).isSelected()));
        EventQueue.invokeLater(() -> anteprima.dispatchEvent(new WindowEvent(anteprima, WindowEvent.WINDOW_CLOSING)));
        // If closing the preview ends the JVM, the process stops during this pause and the line
        // below never prints.
        Programma.pausa(10000);
        System.out.println("ancora aperta");
    }
}
