/*
 * Checks the Alralin report text. It starts the applet on offerte.txt, turns on categories 1 and
 * 3, and places three balloons at today. Once both totals show, it reads the report and checks the
 * count per category and the capital and interest lines. Putting one balloon back into the
 * collector must lower its category's count on the next read.
 */
package Alralin;

import static Main.Programma.applet;
import static Main.Programma.attendi;
import static Main.Programma.balloon;
import static Main.Programma.categoria;
import static Main.Programma.leggi;
import static Main.Programma.posa;
import static Main.Programma.suEdt;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.PiccoloRisparmio;
import Main.Programma;

import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

/** The Alralin report, rebuilt on every selection of its tab. */
class Alralin_2Test {

    /**
     * Selecting tab 0 and then tab 1 makes a new selection of the report tab, so the report is
     * rebuilt from the current board. The first JTextPane of jPanelAlralin is the report, and it
     * is read through leggi on the event thread.
     */
    private static String rapporto() {
        suEdt(() -> applet.jTabbedPane.setSelectedIndex(0));
        suEdt(() -> applet.jTabbedPane.setSelectedIndex(1));
        return leggi(Programma.trova(applet.jPanelAlralin, JTextPane.class).get(0)::getText);
    }

    @Test
    void rapportoPerCategoria() throws Exception {
        Programma.avvia("offerte.txt");
        categoria(1, true);
        categoria(3, true);
        attendi(() -> balloon("Vincolato D").isVisible());
        posa(balloon("Libero A"), 0);
        posa(balloon("Libero B"), 0);
        posa(balloon("Vincolato D"), 0);
        // Waiting on both totals means all three placements are counted before the report is
        // built.
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("6000,00 \u20ac")
                   && PiccoloRisparmio.jLabelInteressiTotaliLordi.getText().equals("27,95 \u20ac"));
        String testo = rapporto();
        assertTrue(testo.contains("Non Vincolati (Italia)   \t\t: 2 investimenti\n"), testo);
        assertTrue(testo.contains("Vincolati (Italia)   \t\t: 1 investimento\n"));
        assertTrue(testo.contains("PCT & Affini   \t\t: 0 investimenti\n"));
        assertTrue(testo.contains("Capitale impiegato\t\t: 6000,00 \u20ac\n"));
        assertTrue(testo.contains("Interessi maturati (lordo)\t\t: 27,95 \u20ac\n"));
        assertTrue(testo.contains("Interessi maturati (netto*)\t\t: 20,68 \u20ac\n"));
        // With one of the two non-bound offers back in the collector, the count drops to the
        // singular "1 investimento".
        Programma.riponi(balloon("Libero B"));
        assertTrue(rapporto().contains("Non Vincolati (Italia)   \t\t: 1 investimento\n"));
    }
}
