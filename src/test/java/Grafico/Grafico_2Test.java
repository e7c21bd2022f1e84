/*
 * Checks what the chart board paints, through the Segno list that Registro.disegna returns for the
 * board's Grafico_2. It covers the rate grid and its labels and the week, month and year labels at
 * 8 px per day. It also checks how the time-scale slider changes scalaX, a placed balloon's width
 * and which labels appear. Expected x positions are 40 + scale × days, with the days counted from
 * today by Calendar, so the checks hold on any date.
 */
package Grafico;

import static Main.Programma.applet;
import static Main.Programma.attendi;
import static Main.Programma.balloon;
import static Main.Programma.suEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Balloon.Balloon_2;

import Main.Programma;
import Main.Registro;
import Main.Registro.Segno;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The chart board and its time scale. */
class Grafico_2Test {

    /**
     * The colours of the week numbers and of the year-boundary lines.
     */
    private static final Color VERDE = new Color(0, 128, 0);
    private static final Color ROSSO = new Color(192, 0, 0);

    @BeforeAll
    static void avvia() throws Exception {
        Programma.avvia("offerte.txt");
    }

    private static List<Segno> disegna() {
        // The first Grafico_2 inside the board panel is the chart.
        return Registro.disegna(Programma.trova(applet.jLavagnaPanel, Grafico_2.class).get(0));
    }

    /**
     * Keeps the texts of the given colour; lines, which have no text, are skipped.
     */
    private static List<String> testi(List<Segno> segni, Color colore) {
        List<String> testi = new ArrayList<>();
        for (Segno s : segni) if (s.testo != null && colore.equals(s.colore)) testi.add(s.testo);
        return testi;
    }

    /** Days from today to the first day on which the field takes another value. */
    private static int giorniAlCambio(int campo) {
        Calendar c = Calendar.getInstance();
        int valore = c.get(campo);
        int giorni = 0;
        for (; c.get(campo) == valore; giorni++) c.add(Calendar.DATE, 1);
        return giorni;
    }

    private static Segno testo(List<Segno> segni, String testo) {
        for (Segno s : segni) if (testo.equals(s.testo)) return s;
        return null;
    }

    @Test
    void grigliaSettimaneMesiEAnni() {
        // Slider value 1 is 8 px per day, as the second test's table shows.
        suEdt(() -> applet.jSliderGraphScaleX.setValue(1));
        List<Segno> segni = disegna();
        // Grid every 0.2 % up to 4.0 %: 21 lines, every fifth one darker and labelled.
        int primarie = 0, secondarie = 0;
        for (Segno s : segni) {
            // Horizontal unlabelled lines: the darker ones start left of x = 40 and the lighter
            // ones at 40, and 5 + 16 = 21.
            if (s.testo == null && s.y == s.y2 && s.x < 40 && Color.gray.equals(s.colore)) primarie++;
            if (s.testo == null && s.y == s.y2 && s.x == 40 && Color.lightGray.equals(s.colore)) secondarie++;
        }
        assertEquals(5, primarie);
        assertEquals(16, secondarie);
        assertEquals(List.of("1%", "2%", "3%", "4%"), testi(segni, Color.black).subList(0, 4));
        // At 8 px per day: the week number of the next Monday, drawn at its day.
        Calendar lunedi = Calendar.getInstance();
        int giorni = 0;
        // Counts the days to the next Monday, 0 if today is one. Its WEEK_OF_YEAR is the label
        // expected at x = 40 + 8 × days.
        for (; lunedi.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY; giorni++) lunedi.add(Calendar.DATE, 1);
        Segno settimana = testo(segni, String.valueOf(lunedi.get(Calendar.WEEK_OF_YEAR)));
        assertEquals(VERDE, settimana.colore);
        assertEquals(40 + 8 * giorni, settimana.x);
        // The long name of the next month at its first day.
        Calendar mese = Calendar.getInstance();
        // Moves the Calendar to the first day of next month, so getDisplayName gives that month's
        // long Italian name.
        mese.add(Calendar.DATE, giorniAlCambio(Calendar.MONTH));
        assertEquals(40 + 8 * giorniAlCambio(Calendar.MONTH), testo(segni, mese.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALY)).x);
        // The year label of today and the logo.
        assertEquals(50, testo(segni, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))).x);
        // The logo shows up in the list as an entry with the text "immagine".
        assertTrue(segni.stream().anyMatch(s -> "immagine".equals(s.testo)));
    }

    @Test
    void scalaTemporaleRidisegnaGraficoEBalloon() {
        Balloon_2 a = balloon("Libero A");
        Programma.categoria(1, true);
        attendi(a::isVisible);
        Programma.posa(a, 0);
        // Slider values 1 to 5 map to 8, 6, 4, 2 and 1 px per day.
        int[] scale = {8, 6, 4, 2, 1};
        for (int valore = 1; valore <= 5; valore++) {
            // An effectively final copy, so the lambdas can use it.
            int v = valore;
            suEdt(() -> applet.jSliderGraphScaleX.setValue(v));
            assertEquals(scale[valore - 1], Grafico_2.scalaX);
            // Sixty days at the new scale.
            attendi(() -> a.getWidth() == 60 * scale[v - 1]);
        }
        // At 2 px per day: short month names, no week numbers, and the red year boundary.
        suEdt(() -> applet.jSliderGraphScaleX.setValue(4));
        List<Segno> segni = disegna();
        // No green texts, because week numbers are not drawn at this scale.
        assertTrue(testi(segni, VERDE).isEmpty());
        Calendar mese = Calendar.getInstance();
        mese.add(Calendar.DATE, giorniAlCambio(Calendar.MONTH));
        assertEquals(40 + 2 * giorniAlCambio(Calendar.MONTH), testo(segni, mese.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ITALY)).x);
        // The first day of next year at 2 px per day. The red boundary is a vertical line at x
        // plus another line starting at x + 1, and next year's label sits at x + 10.
        int x = 40 + 2 * giorniAlCambio(Calendar.YEAR);
        assertTrue(segni.stream().anyMatch(s -> s.testo == null && s.x == x && s.x2 == x && ROSSO.equals(s.colore)));
        assertTrue(segni.stream().anyMatch(s -> s.testo == null && s.x == x + 1 && ROSSO.equals(s.colore)));
        assertEquals(x + 10, testo(segni, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)).x);
        // Only short month names are drawn at this scale, not long ones.
        assertFalse(testi(segni, Color.black).contains(mese.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALY)));
    }
}
