/*
 * Starts the applet on a data file with a malformed record and checks the failure state. The
 * "Server non raggiungibile" label is shown in dark red. The tabs, the time slider and the Filtri
 * button are disabled, and the totals labels are hidden.
 */
package Main;

import static Main.Programma.applet;
import static Main.Programma.etichetta;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Start, error path: a malformed record stops the load. */
class AvvioErratoTest {

    @Test
    void recordMalformatoMostraServerNonRaggiungibile() throws Exception {
        // avvia returns as soon as either a successful load or this error label appears, so the
        // checks below see the final state.
        Programma.avvia("offerte-errate.txt");
        JLabel stato = etichetta("Server non raggiungibile");
        assertEquals(new Color(192, 0, 0), stato.getForeground());
        assertFalse(applet.jTabbedPane.isEnabled());
        assertFalse(applet.jSliderGraphScaleX.isEnabled());
        for (JButton b : Programma.trova(applet, JButton.class)) if (b.getText().equals("Filtri")) assertFalse(b.isEnabled());
        assertFalse(PiccoloRisparmio.jLabelCapitaleTotale.isVisible());
        assertFalse(PiccoloRisparmio.jLabelInteressiTotaliLordi.isVisible());
    }
}
