/*
 * Tests one balloon dragged from the collector onto the board. It covers the dates set by its
 * position, its amount field with limits and input rules, resizing by the right edge, its tooltip,
 * and the duration each offer's unit gives. All seven categories are turned on once. After each
 * test every board balloon is put back and the caught messages are cleared, so the tests do not
 * depend on one another's order.
 */
package Balloon;

import static Main.Programma.applet;
import static Main.Programma.attendi;
import static Main.Programma.balloon;
import static Main.Programma.capitale;
import static Main.Programma.data;
import static Main.Programma.leggi;
import static Main.Programma.messaggi;
import static Main.Programma.mouse;
import static Main.Programma.posa;
import static Main.Programma.riponi;
import static Main.Programma.suEdt;
import static Main.Programma.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.PiccoloRisparmio;
import Main.Programma;
import Main.Registro;
import Main.Registro.Segno;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A balloon on the board: place, capital, duration, tooltip; the duration units. */
class HandleBalloonTest {

    @BeforeAll
    static void avvia() throws Exception {
        Programma.avvia("offerte.txt");
        // With all seven categories on, the eight offers of the data file must be in the collector
        // before any test runs.
        for (int i = 0; i < 7; i++) Programma.categoria(i, true);
        attendi(() -> Programma.mostrati(applet.jScrollPanel).size() == 8);
    }

    @AfterEach
    void riponiTutti() {
        // Each riponi waits until its balloon is back in the collector. The total reaching zero
        // confirms the board is empty.
        for (Balloon_2 b : Programma.trova(applet.jLavagnaPanel, Balloon_2.class)) riponi(b);
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("0,00 \u20ac"));
        messaggi.clear();
    }

    @Test
    void posaSullaLavagnaERiponi() {
        Balloon_2 a = balloon("Libero A");
        Point posto = leggi(a::getLocation);
        posa(a, 10);
        Tooltip t = tooltip(a);
        // Placed at day 10, Libero A's 60-day range ends at day 70.
        assertEquals(data(10), t.dataInizio);
        assertEquals(data(70), t.dataFine);
        // A newly placed balloon shows its minimum, which is 1000 for Libero A.
        assertEquals("1000", a.jTextFieldLabel.getText());
        assertTrue(a.jTextFieldLabel.isVisible());
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("1000,00 \u20ac"));
        // The balloon sits at the height of its rate: 2 % of 4 % over 300 px.
        assertEquals(340 - 150 - 9, leggi(a::getY));
        capitale(a, "3000");
        riponi(a);
        // Back in the collector, the balloon returns to where it stood before, and its amount
        // field hides.
        assertEquals(posto, leggi(a::getLocation));
        assertFalse(a.jTextFieldLabel.isVisible());
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("0,00 \u20ac"));
        // Placed again, it starts from the minimum.
        posa(a, 0);
        assertEquals("1000", a.jTextFieldLabel.getText());
    }

    @Test
    void capitaleLimitatoTraMinimoEMassimo() {
        Balloon_2 a = balloon("Libero A");
        Balloon_2 c = balloon("Estero C");
        posa(a, 0);
        posa(c, 100);
        // 500 is below the minimum and is raised to 1000, 99999 is capped at 50000, and an empty
        // entry becomes the minimum. Each correction shows a message, caught in order.
        capitale(a, "500");
        assertEquals("1000", a.jTextFieldLabel.getText());
        capitale(a, "99999");
        assertEquals("50000", a.jTextFieldLabel.getText());
        capitale(a, "");
        assertEquals("1000", a.jTextFieldLabel.getText());
        assertEquals(List.of("Investimento minimo: 1000 \u20ac", "Investimento massimo: 50000 \u20ac", "Investimento minimo: 1000 \u20ac"), messaggi);
        // Maximum 0: no cap, no message.
        capitale(c, "5000000");
        assertEquals("5000000", c.jTextFieldLabel.getText());
        // Still three messages, so the large accepted amount showed no dialog.
        assertEquals(3, messaggi.size());
        // Only digits are typed; a click on the balloon ends the entry as Enter does.
        suEdt(() -> a.jTextFieldLabel.dispatchEvent(mouse(a.jTextFieldLabel, MouseEvent.MOUSE_CLICKED, 2, 2, 0, 0, 2)));
        suEdt(() -> a.jTextFieldLabel.setText("2"));
        for (char k : "x05".toCharArray()) {
            suEdt(() -> a.jTextFieldLabel.dispatchEvent(new KeyEvent(a.jTextFieldLabel, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, k)));
        }
        // The letter is dropped and the digits are appended, giving "205".
        assertEquals("205", a.jTextFieldLabel.getText());
        // A press and release on the balloon ends the entry as Enter does. 205 is below the
        // minimum, so it becomes 1000 and the field is no longer editable.
        suEdt(() -> a.dispatchEvent(mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5, 500, 500, 1)));
        suEdt(() -> a.dispatchEvent(mouse(a, MouseEvent.MOUSE_RELEASED, 5, 5, 500, 500, 1)));
        assertEquals("1000", a.jTextFieldLabel.getText());
        assertFalse(a.jTextFieldLabel.isEditable());
        capitale(a, "3000");
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("5000000,00 \u20ac"));
        capitale(c, "100");
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("3000,00 \u20ac"));
    }

    /** Drags the right edge of a board balloon by dx pixels; the date range shows meanwhile. */
    private static void allunga(Balloon_2 b, int dx) {
        // The press lands 3 px inside the right edge, where dragging resizes. The width must then
        // change by exactly dx. The date label shows during the drag and hides on release.
        int larghezza = leggi(b::getWidth);
        int x = larghezza - 3;
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_PRESSED, x, 5, 0, 0, 1)));
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_DRAGGED, x + dx, 5, 0, 0, 0)));
        attendi(() -> b.getWidth() == larghezza + dx);
        assertTrue(PiccoloRisparmio.jLabelData.isVisible());
        // The label starts with the start date, day 0, where the callers placed the balloon.
        assertTrue(PiccoloRisparmio.jLabelData.getText().startsWith("[" + data(0) + "  -  "));
        suEdt(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_RELEASED, x + dx, 5, 0, 0, 1)));
        assertFalse(PiccoloRisparmio.jLabelData.isVisible());
    }

    @Test
    void durataDalBordoDestro() {
        Balloon_2 a = balloon("Libero A");
        posa(a, 0);
        allunga(a, 80);
        // 80 px is expected to add ten days to the 60-day range, that is 8 px per day, so the
        // range ends at day 70.
        assertEquals(data(70), tooltip(a).dataFine);
        // 1000 at 2 % for 70 days.
        attendi(() -> PiccoloRisparmio.jLabelInteressiTotaliLordi.getText().equals("3,84 \u20ac"));
        allunga(a, -80);
        // Dragging back by 80 px restores the 60-day range.
        assertEquals(data(60), tooltip(a).dataFine);
    }

    @Test
    void tooltipDelBalloonSullaLavagna() {
        Balloon_2 d = balloon("Vincolato D");
        // No tooltip shows before the balloon is placed; tooltip returns null when no Tooltip in
        // jMainPanel is visible.
        assertNull(tooltip(d));
        posa(d, 3);
        Tooltip t = tooltip(d);
        List<String> testi = new ArrayList<>();
        // The texts in the Segno list that Registro.disegna returns for the tooltip are collected,
        // and the test checks those texts.
        for (Segno s : Registro.disegna(t)) testi.add(s.testo);
        assertTrue(testi.containsAll(List.of("Vincolato D", "Banca D", "IT", "EUR", data(3), data(63))));
        // Once tooltip has sent MOUSE_EXITED, the tooltip is hidden again.
        assertFalse(t.isVisible());
    }

    @Test
    void unitaDiDurata() {
        // a: years x 365, m: months x 30, g: days; another letter: 60 days.
        String[] nomi = {"PCT F", "Vincolato E", "Estero C", "Libero B", "Vincolato D"};
        int[] giorni = {365, 180, 90, 60, 60};
        // Only Libero B is expected to be resizable, even though Vincolato D has the same 60 days.
        boolean[] ridimensionabile = {false, false, false, true, false};
        for (int i = 0; i < nomi.length; i++) {
            Balloon_2 b = balloon(nomi[i]);
            posa(b, 0);
            assertEquals(data(giorni[i]), tooltip(b).dataFine, nomi[i]);
            assertEquals(ridimensionabile[i], b.isResizable, nomi[i]);
        }
    }
}
