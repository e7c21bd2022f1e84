package Main;

import static Main.Programma.attendi;
import static Main.Programma.balloon;
import static Main.Programma.categoria;
import static Main.Programma.posa;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Balloon.Balloon_2;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/** The totals of the active, visible offers. */
class TotaliTest {

    private static BooleanSupplier totali(String capitale, String lordi) {
        return () -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals(capitale + " \u20ac")
                  && PiccoloRisparmio.jLabelInteressiTotaliLordi.getText().equals(lordi + " \u20ac");
    }

    @Test
    void piccoDelCapitaleEInteressi() throws Exception {
        Programma.avvia("offerte.txt");
        categoria(5, true);
        categoria(6, true);
        Balloon_2 g = balloon("Gestito G");
        Balloon_2 h = balloon("Garantito H");
        attendi(() -> g.isVisible() && h.isVisible());
        // G: 1000 at 2 % less 26 %, H: 2000 at 3 % with no ritenuta, a year each.
        posa(g, 0);
        posa(h, 100);
        // Overlapping: the peak is the sum.
        attendi(totali("3000,00", "80,00"));
        attendi(() -> Math.abs(PiccoloRisparmio.interessiNettiTot - 74.8f) < 0.001f);
        // Disjoint: the peak is the larger one.
        posa(h, 400);
        attendi(totali("2000,00", "80,00"));
        // A hidden offer no longer counts.
        categoria(6, false);
        attendi(totali("1000,00", "20,00"));
        assertEquals(14.8f, PiccoloRisparmio.interessiNettiTot, 0.001f);
    }
}
