/*
 * Drives the category legend and the Filtri dialog on one applet, started once for the class. The
 * tests run in @Order sequence because each relies on the categories and filters the previous one
 * left set. Test 1 toggles categories and checks the collector and the board. Test 2 confirms
 * filters and checks the visible offers and the two labels. Test 3 checks that Annulla and closing
 * the window keep the last confirmed filters. Test 4 maps each list index to its value and ends
 * with the filters cleared.
 */
package Balloon;

import static Main.Programma.applet;
import static Main.Programma.attendi;
import static Main.Programma.categoria;
import static Main.Programma.etichetta;
import static Main.Programma.lista;
import static Main.Programma.mostrati;
import static Main.Programma.suEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Main.Programma;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Categories, filters and the rules of TaskEnableBallon and Filtri. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FiltriTest {

    /**
     * These are the sorted names, in the order mostrati returns them, of the offers in categories
     * 0 to 4 when no filter is active.
     */
    private static final List<String> CATEGORIE_0_4 = List.of("Estero C", "Libero A", "Libero B", "PCT F", "Vincolato D", "Vincolato E");

    @BeforeAll
    static void avvia() throws Exception {
        Programma.avvia("offerte.txt");
    }

    /** Opens the Filtri dialog from its button, and returns it. */
    private static Filtri apri() {
        // The Filtri button is found by its text. The click is posted with invokeLater so this
        // thread stays free, and finestra waits until the dialog shows.
        JButton bottone = Programma.trova(applet, JButton.class).stream().filter(b -> b.getText().equals("Filtri")).findFirst().get();
        EventQueue.invokeLater(bottone::doClick);
        return Programma.finestra(Filtri.class);
    }

    private static void premi(Filtri f, String testo) {
        // The button is found by its text among all AbstractButtons of the dialog. After the click
        // the dialog must hide before the caller checks its effect.
        suEdt(() -> Programma.trova(f, AbstractButton.class).stream().filter(b -> b.getText().equals(testo)).findFirst().get().doClick());
        attendi(() -> !f.isShowing());
    }

    private static void scegli(Filtri f, int minimo, int massimo, int interesse, boolean italia) {
        suEdt(() -> {
            // Each combo box is found by its first item: "0 K€" for the minimum, "5 K€" for the
            // maximum, "0,00 %" for the rate. The first JCheckBox is the Italy option.
            lista(f, "0 K\u20ac").setSelectedIndex(minimo);
            lista(f, "5 K\u20ac").setSelectedIndex(massimo);
            lista(f, "0,00 %").setSelectedIndex(interesse);
            Programma.trova(f, JCheckBox.class).get(0).setSelected(italia);
        });
    }

    @Test
    @Order(1)
    void categorieMostranoENascondonoIBalloon() {
        categoria(1, true);
        attendi(() -> mostrati(applet.jScrollPanel).equals(List.of("Libero A", "Libero B")));
        // With Libero A on the board at day 5, only Libero B of category 1 stays in the collector.
        Programma.posa(Programma.balloon("Libero A"), 5);
        categoria(3, true);
        attendi(() -> mostrati(applet.jScrollPanel).equals(List.of("Libero B", "Vincolato D")));
        assertEquals(List.of("Libero A"), mostrati(applet.jLavagnaPanel));
        // Deselecting a category hides its balloons, from the board too.
        categoria(1, false);
        attendi(() -> mostrati(applet.jScrollPanel).equals(List.of("Vincolato D")));
        // Deselecting category 1 also hides Libero A on the board, so the board list is empty.
        assertEquals(List.of(), mostrati(applet.jLavagnaPanel));
        assertEquals(false, Programma.balloon("Libero A").jTextFieldLabel.isVisible());
        categoria(1, true);
        attendi(Programma.balloon("Libero A")::isVisible);
        // Libero A goes back to the collector so the later tests start with an empty board.
        Programma.riponi(Programma.balloon("Libero A"));
    }

    @Test
    @Order(2)
    void okApplicaIFiltriEAggiornaLeEtichette() {
        // Category 3 is still on from the previous test, so this turns on every category from 0 to
        // 4.
        for (int i : new int[] {0, 1, 2, 4}) categoria(i, true);
        attendi(() -> mostrati(applet.jScrollPanel).equals(CATEGORIE_0_4));
        Filtri f = apri();
        // Indexes 1, 1 and 2 give minimum 1000, maximum 10000 and rate at least 2 %, as the labels
        // checked below show.
        scegli(f, 1, 1, 2, true);
        premi(f, "OK");
        // B is below the minimum, C foreign, E above the maximum, F below the rate; G's category is off.
        attendi(() -> mostrati(applet.jScrollPanel).equals(List.of("Libero A", "Vincolato D")));
        assertEquals("Capitale [1000 \u20ac - 10000 \u20ac]", etichetta("Capitale [").getText());
        assertEquals("Interessi \u2265 2,00%", etichetta("Interessi \u2265").getText());
    }

    @Test
    @Order(3)
    void annullaOChiusuraTengonoIFiltri() {
        Filtri f = apri();
        // These choices would lift every filter, but Annulla discards them.
        scegli(f, 0, 6, 0, false);
        premi(f, "Annulla");
        f = apri();
        // The dialog reopens with the last confirmed choices.
        assertEquals(1, lista(f, "0 K\u20ac").getSelectedIndex());
        assertEquals(2, lista(f, "0,00 %").getSelectedIndex());
        scegli(f, 0, 6, 0, false);
        Filtri chiusa = f;
        // A WINDOW_CLOSING event, as the title bar's close would send, must keep the filters just
        // as Annulla does.
        suEdt(() -> chiusa.dispatchEvent(new WindowEvent(chiusa, WindowEvent.WINDOW_CLOSING)));
        attendi(() -> !chiusa.isShowing());
        assertEquals("Capitale [1000 \u20ac - 10000 \u20ac]", etichetta("Capitale [").getText());
        assertEquals("Interessi \u2265 2,00%", etichetta("Interessi \u2265").getText());
        assertEquals(List.of("Libero A", "Vincolato D"), mostrati(applet.jScrollPanel));
    }

    @Test
    @Order(4)
    void ogniVoceDelleListeHaIlSuoValore() {
        // Values by list index, as the labels show them; index i of the rate list is i %.
        int[] minimi = {0, 1000, 5000, 10000, 20000, 50000, 100000};
        int[] massimi = {5000, 10000, 25000, 50000, 100000, 200000, 1000000};
        for (int i = 0; i < 7; i++) {
            Filtri f = apri();
            // The same index goes to all three lists with Italy off. For example, i = 2 gives
            // "Capitale [5000 € - 25000 €]" and "Interessi ≥ 2,00%".
            scegli(f, i, i, i, false);
            premi(f, "OK");
            String capitale = "Capitale [" + minimi[i] + " \u20ac - " + massimi[i] + " \u20ac]";
            // The wait is on the capital label, since the labels change after the click; the rate
            // label is then read directly.
            attendi(() -> etichetta("Capitale [").getText().equals(capitale));
            assertEquals("Interessi \u2265 " + i + ",00%", etichetta("Interessi \u2265").getText());
        }
        // No filter but the categories: every offer of categories 0..4 is back.
        Filtri f = apri();
        scegli(f, 0, 6, 0, false);
        premi(f, "OK");
        attendi(() -> mostrati(applet.jScrollPanel).equals(CATEGORIE_0_4));
    }
}
