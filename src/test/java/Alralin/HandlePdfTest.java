/*
 * Checks saving the detailed report as a PDF. After placing two balloons and opening the report
 * tab, salva clicks the save button and approves a path in the file chooser that scelta finds
 * among the showing dialogs. The test checks the saved file's name, the confirmation message
 * caught by Programma's dialog closer, and the text iText extracts page by page. Saving onto a
 * file instead of a folder must give the error message and add no file. HandlePdf.crea on a path
 * that does not exist must throw DocumentException.
 */
package Alralin;

import static Main.Programma.applet;
import static Main.Programma.attendi;
import static Main.Programma.balloon;
import static Main.Programma.categoria;
import static Main.Programma.messaggi;
import static Main.Programma.posa;
import static Main.Programma.suEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Balloon.HandleBalloon;

import Main.PiccoloRisparmio;
import Main.Programma;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The detailed PDF saved into the chosen folder. */
class HandlePdfTest {

    /** Clicks "Salva alralin dettagliato" and approves the given path in the folder chooser. */
    private static void salva(File cartella) {
        // The first button of the report panel is the save button.
        JButton salva = Programma.trova(applet.jPanelAlralin, JButton.class).get(0);
        // The message count taken before the click lets the final wait end only when a new message
        // shows, whether it reports success or an error.
        int prima = messaggi.size();
        // The click is posted with invokeLater, because it opens the chooser, and a click made
        // through suEdt would not return while the chooser is open.
        EventQueue.invokeLater(salva::doClick);
        attendi(() -> scelta() != null);
        suEdt(() -> {
            JFileChooser chooser = scelta();
            chooser.setSelectedFile(cartella);
            chooser.approveSelection();
        });
        // Blocks until the save has shown its message, so the caller can list the folder right
        // after.
        attendi(() -> messaggi.size() > prima);
    }

    /**
     * Scans every window for a showing JDialog that holds a JFileChooser. It returns null while
     * none is open, and salva keeps polling until it gets one.
     */
    private static JFileChooser scelta() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                List<JFileChooser> c = Programma.trova((JDialog) w, JFileChooser.class);
                if (!c.isEmpty()) return c.get(0);
            }
        }
        return null;
    }

    @Test
    void salvaIlPdfNellaCartellaScelta(@TempDir Path cartella) throws Exception {
        Programma.avvia("offerte.txt");
        categoria(1, true);
        categoria(3, true);
        attendi(() -> balloon("Vincolato D").isVisible());
        posa(balloon("Libero A"), 0);
        posa(balloon("Vincolato D"), 10);
        attendi(() -> PiccoloRisparmio.jLabelCapitaleTotale.getText().equals("6000,00 \u20ac"));
        suEdt(() -> applet.jTabbedPane.setSelectedIndex(1));
        salva(cartella.toFile());
        File[] pdf = cartella.toFile().listFiles();
        assertEquals(1, pdf.length);
        // Only the shape of the name is checked: PianoInvestimenti_, eight digits, an underscore,
        // six digits. The digits themselves vary from run to run.
        assertTrue(pdf[0].getName().matches("PianoInvestimenti_\\d{8}_\\d{6}\\.pdf"));
        assertEquals("Report salvato correttamente nel file\n" + pdf[0].getPath() + ".", messaggi.get(messaggi.size() - 1));
        PdfReader lettore = new PdfReader(pdf[0].getPath());
        StringBuilder testo = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive.
        for (int p = 1; p <= lettore.getNumberOfPages(); p++) testo.append(PdfTextExtractor.getTextFromPage(lettore, p)).append('\n');
        for (String atteso : List.of("PIANO INVESTIMENTI", "Non Vincolati (Italia)", "Libero A", "Banca A",
                                     "Vincolati (Italia)", "Vincolato D", "RIEPILOGO", "Capitale impiegato: 6000,00 \u20ac")) {
            assertTrue(testo.toString().contains(atteso), atteso);
        }
        // A path that is not a writable folder.
        salva(pdf[0]);
        assertEquals("Impossibile scrivere nella cartella selezionata!", messaggi.get(messaggi.size() - 1));
        // Still one file, so the failed save created nothing.
        assertEquals(1, cartella.toFile().listFiles().length);
        // A file that can't be created is an error, not a saved report.
        File manca = new File(cartella.toFile(), "manca");
        // The path names an entry under the temp folder that does not exist. No balloons are
        // needed, and crea is expected to throw instead of reporting success.
        assertThrows(DocumentException.class, () -> new HandlePdf(new HandleBalloon[0]).crea(manca.getPath()));
    }
}
