/*
 * Starts the applet on offerte.txt and checks the state after a successful load. It expects eight
 * balloons in the collector, a vertical scale set from the highest rate, and the legend rows. It
 * also expects the manual text, enabled controls, visible totals, and the "Acquisizione dati"
 * label hidden.
 */
package Main;

import static Main.Programma.applet;
import static Main.Programma.etichetta;
import static Main.Programma.trova;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Balloon.Balloon_2;
import Balloon.Legenda;

import Grafico.Grafico_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

/** Start and load the offers. */
class AvvioTest {

    @Test
    void caricaUnaRigaDiOfferte() throws Exception {
        Programma.avvia("offerte.txt");
        // The second line of the file is not read: eight offers, eight balloons in the collector.
        assertEquals(8, trova(applet.jScrollPanel, Balloon_2.class).size());
        // The highest rate is 3.6 %, and the chart reaches 0.4 above it in 300 px.
        assertEquals(4.0f / 300, Grafico_2.scalaY, 1e-6);
        List<String> righe = new ArrayList<>();
        for (JCheckBox c : trova(applet.jLayeredPaneLegenda, JCheckBox.class)) righe.add(c.getText());
        // The legend checkboxes must match Legenda.tipoInvestimento exactly and in the same order.
        assertEquals(Arrays.asList(Legenda.tipoInvestimento), righe);
        // The second JTextPane of the report panel holds the manual.
        assertTrue(trova(applet.jPanelAlralin, JTextPane.class).get(1).getText().startsWith("MANUALE D'USO"));
        assertTrue(applet.jTabbedPane.isEnabled());
        assertTrue(applet.jSliderGraphScaleX.isEnabled());
        JButton filtri = trova(applet, JButton.class).stream().filter(b -> b.getText().equals("Filtri")).findFirst().get();
        assertTrue(filtri.isEnabled());
        assertTrue(etichetta("Capitale investito").isVisible());
        assertTrue(PiccoloRisparmio.jLabelCapitaleTotale.isVisible());
        assertTrue(PiccoloRisparmio.jLabelInteressiTotaliLordi.isVisible());
        // The loading label is hidden once the load has finished.
        assertFalse(etichetta("Acquisizione dati").isVisible());
    }
}
