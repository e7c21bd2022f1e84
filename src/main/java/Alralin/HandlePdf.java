/*
 * Builds a multi-page PDF investment report with iText from an array of HandleBalloon records,
 * saves it under a timestamped name and confirms the save in a Swing dialog. crea drives the whole
 * run: it opens the Document and registers this object as the page-event listener, so onEndPage
 * draws a header, a faded logo and a navigation footer as each page ends. It then adds metadata,
 * the cover, one section per category and a closing summary. Only balloons that are both active
 * and visible appear in the sections or count toward the summary.
 */
package Alralin;

import Balloon.HandleBalloon;
import Balloon.Legenda;

import Main.PiccoloRisparmio;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Extends PdfPageEventHelper so the writer calls onEndPage back each time a page is finished; the
 * other page events keep the helper's behaviour.
 */
public class HandlePdf extends PdfPageEventHelper {

    /**
     * Set by the constructor and read by crea and addRiepilogo, which dereference every element,
     * so entries must be non-null.
     */
    private HandleBalloon balloon_[];
    /**
     * Shared by every add method; they all write into it, so they only work between the open and
     * close calls in crea.
     */
    private Document pdfReport_;
    /**
     * Assigned in crea; onEndPage works with the writer iText passes in rather than this field.
     */
    private PdfWriter writer_ = null;
    /**
     * Each font is built once per instance and reused for one role: cover title, disclaimer,
     * notes, headings, offer name, institute, table labels, values and link rows.
     */
    private final Font TITOLO_PDF = FontFactory.getFont(FontFactory.HELVETICA, 18, Font.BOLD, BaseColor.BLACK);
    private final Font DISCLAIMER = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLDITALIC, new BaseColor(192, 0, 0));
    private final Font NOTE = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD);
    private final Font CATEGORIA = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL, new BaseColor(192, 0, 0));
    private final Font OFFERTA = FontFactory.getFont(FontFactory.HELVETICA, 14, Font.NORMAL, new BaseColor(0, 128, 0));
    private final Font ISTITUTO = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.ITALIC, new BaseColor(0, 112, 192));
    private final Font DETTAGLIO = FontFactory.getFont(FontFactory.HELVETICA, 11, Font.BOLDITALIC, BaseColor.BLACK);
    private final Font VOCE = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD, BaseColor.BLACK);
    private final Font VALORE = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL, BaseColor.BLACK);
    private final Font LINK = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL, BaseColor.BLUE);
    /**
     * Drawn centred above the text area on every page after the cover; built by addHeaderFooter.
     */
    protected Phrase header;
    /**
     * A 400-point-wide navigation table drawn under the text area on every page, the cover
     * included.
     */
    protected PdfPTable footer;

    /**
     * Only the reference is stored, so changes made to the array before crea is called show up in
     * the report.
     */
    public HandlePdf(HandleBalloon balloon[]) {
        this.balloon_ = balloon;
    }

    /**
     * Appends File.separator and a timestamped name (year, month, day, hour, minute, second, each
     * zero-padded), so nomeFile is expected to be a directory. Layout: cover, one section per
     * category, then the summary.
     */
    public void crea(String nomeFile) throws DocumentException {
        // Counts blocks already placed on the current page. From 0, the first block leaves it at
        // 1, the second at 2, and the third hits the 2 check, starts a new page and resets it, so
        // at most three blocks share a page.
        int xPagina = 0;
        pdfReport_ = new Document();

        // file name with date
        nomeFile = nomeFile + File.separator + String.format("PianoInvestimenti_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.pdf", Calendar.getInstance());

        // Two nested tries: the inner one logs and rethrows a writer failure, and the outer one
        // wraps a FileNotFoundException (missing or unwritable directory) into a
        // DocumentException, so callers deal with one exception type.
        try {
            try {
                writer_ = PdfWriter.getInstance(pdfReport_, new FileOutputStream(nomeFile));
                writer_.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
                // Registered before open and before any content, so onEndPage also runs for the
                // cover.
                writer_.setPageEvent(this);
            } catch (DocumentException ex) {
                Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
            throw new DocumentException(ex);
        }
        pdfReport_.open();

        // Must precede addPrimaPagina, because header and footer are first read when the cover
        // page ends.
        addHeaderFooter();
        addMetaData(pdfReport_);
        addPrimaPagina(pdfReport_);

        // Add tables
        // Scorre categoria investimenti
        for (int nInvestimenti = 0; nInvestimenti < PiccoloRisparmio.N_MAX_INVEST; nInvestimenti++) {
            // cerca almeno un investimento visibile
            for (int nBalloon = 0; nBalloon < balloon_.length; nBalloon++) {
                // This first pass only checks whether the category has any shown balloon; if none
                // does, no heading or page break is added and the second pass adds nothing.
                if (balloon_[nBalloon].isActive && balloon_[nBalloon].isVisible) {
                    if (balloon_[nBalloon].categoria == nInvestimenti) {
                        addCategoriaInvestimento(nInvestimenti);
                        // The heading has just started a fresh page, so the per-page block count
                        // starts over.
                        xPagina = 0;
                        break;
                    }
                }
            }
            // fa vedere tutti gli investimenti appartenenti a quella categoria
            for (int nBalloon = 0; nBalloon < balloon_.length; nBalloon++) {
                if (balloon_[nBalloon].isActive && balloon_[nBalloon].isVisible) {
                    if (balloon_[nBalloon].categoria == nInvestimenti) {
                        addDatiInvestimento(balloon_[nBalloon]);
                        if (xPagina == 2) {
                            xPagina = 0;
                            pdfReport_.newPage();
                        } else {
                            xPagina++;
                        }
                    }
                }
            }
        }
        // The summary follows every category, on a page of its own.
        addRiepilogo();

        // Closing writes out the file; the dialog is reached only when every earlier step returned
        // without throwing.
        pdfReport_.close();
        JOptionPane.showMessageDialog(null, "Report salvato correttamente nel file\n" + nomeFile + ".", "Informazione", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Creazione header e footer di pagina
        PdfContentByte cb = writer.getDirectContent();
        // Page 1 is the cover, so header and watermark are skipped there while the footer is still
        // drawn.
        if (document.getPageNumber() > 1) {
            // The x value is the middle of the text area: with iText's default A4 page and
            // 36-point margins, (559 - 36) / 2 + 36 = 297.5, the page centre; y sits 10 points
            // above the top margin line.
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header, (document.right() - document.left()) / 2 + document.leftMargin(), document.top() + 10, 0);
        }
        //Creazione watermark (Grey)
        if (document.getPageNumber() > 1) {

            // Crea Logo al centro della pagina
            String urlResource = PiccoloRisparmio.urlApplet + "Resource/Logo/";
            try {
                // The logo is fetched from the address built on PiccoloRisparmio.urlApplet once
                // for every page; any failure is logged and that page simply has no watermark.
                Image logoPr = Image.getInstance(urlResource + "logo_200x200.jpg");
                // Centred on the text area: on default A4, (806 - 36) / 2 + 36 = 421 is the
                // vertical middle, and half the logo's width and height are subtracted so its
                // centre lands there.
                logoPr.setAbsolutePosition((document.right() - document.left()) / 2 + document.leftMargin() - logoPr.getWidth() / 2, (document.top() - document.bottom()) / 2 + document.bottomMargin() - logoPr.getHeight() / 2);
                // Builds a soft mask where every sample is 50 out of 255, so the logo is drawn at
                // a uniform, low opacity over the page content.
                byte[] gradient = new byte[256];
                for (int k = 0; k < 256; ++k) {
                    gradient[k] = 50;
                }
                int width = 256;
                int section = 1;
                int bitsPerComponent = 8;
                int colorsUsed = 1;
                // A 256-by-1 image with one 8-bit component needs exactly 256 bytes, matching the
                // gradient array; the mask is stretched to the logo's size when applied.
                Image smask = Image.getInstance(width, section, colorsUsed, bitsPerComponent, gradient);
                // Each step has its own try, so a failed mask step is logged and the logo is still
                // added, just without the transparency.
                try {
                    smask.makeMask();
                } catch (DocumentException ex) {
                    Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    logoPr.setImageMask(smask);
                } catch (DocumentException ex) {
                    Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    // The direct content layer lies over the page text, which is why the logo
                    // needs the transparent mask to keep the text readable.
                    writer.getDirectContent().addImage(logoPr);
                } catch (DocumentException ex) {
                    Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (BadElementException ex) {
                Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
            } catch (MalformedURLException ex) {
                Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Centres the 400-point table: on default A4, (523 - 400) / 2 + 36 = 97.5; rows 0 to -1
        // mean all rows, placed with their top 10 points below the bottom margin line.
        // writeSelectedRows needs the total width that addHeaderFooter sets.
        footer.writeSelectedRows(0, -1, (document.right() - document.left() - 400f) / 2 + document.leftMargin(), document.bottom() - 10, cb);
    }

    private void addHeaderFooter() {
        header = new Phrase("PiccoloRisparmio.example");
        // Four columns so the four link cells fill exactly one row; each link uses a named PDF
        // action that the viewer carries out when it is clicked.
        footer = new PdfPTable(4);
        footer.setTotalWidth(400);
        footer.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        footer.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        footer.addCell(new Phrase(new Chunk("Prima pagina").setAction(new PdfAction(PdfAction.FIRSTPAGE))));
        footer.addCell(new Phrase(new Chunk("Precedente").setAction(new PdfAction(PdfAction.PREVPAGE))));
        footer.addCell(new Phrase(new Chunk("Successiva").setAction(new PdfAction(PdfAction.NEXTPAGE))));
        footer.addCell(new Phrase(new Chunk("Ultima pagina").setAction(new PdfAction(PdfAction.LASTPAGE))));
    }

    /**
     * Fills the document information entries, set on the already opened document.
     */
    private void addMetaData(Document document) {
        document.addTitle("Piano Investimenti");
        document.addSubject("Piano Investimenti");
        document.addKeywords("Risparmio, Investimenti");
        document.addAuthor("LV");
        document.addCreator("PiccoloRisparmio.example");
    }

    /**
     * Lays out the cover: a grey framed box, the logo, the title, a generation note with the
     * current date and time, and the disclaimer.
     */
    private void addPrimaPagina(Document primaPagina) throws DocumentException {

        // percorso delle risorse del logo
        String urlResource = PiccoloRisparmio.urlApplet + "Resource/Logo/";

        Paragraph copertina = new Paragraph();

        // Creo bordo custom
        Rectangle rect = new Rectangle(primaPagina.left() - primaPagina.leftMargin() / 2,
                primaPagina.top() + primaPagina.topMargin() / 2,
                primaPagina.right() + primaPagina.rightMargin() / 2,
                primaPagina.bottom());

        // The box reaches half a margin beyond the text area on the left, right and top, and down
        // to the bottom margin line.
        rect.setBorder(Rectangle.BOX); // left, right, top, bottom border
        rect.setBorderWidth(2.0f);
        rect.setBorderColor(BaseColor.BLACK);
        rect.setBackgroundColor(new BaseColor(235, 235, 235));
        // Added first so it is drawn behind the logo and text that follow.
        primaPagina.add(rect);

        // Crea Logo
        try {
            // If the logo cannot be loaded the error is logged and the cover is built without it.
            Image logoPr = Image.getInstance(urlResource + "PiccoloRisparmio.png");
            primaPagina.add(logoPr);
        } catch (BadElementException ex) {
            Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MalformedURLException ex) {
            Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Each blank line is a paragraph holding one space; ten of them push the title down the
        // page.
        addLineeVuote(copertina, 10);
        copertina.setAlignment(Element.ALIGN_CENTER);
        copertina.add(new Paragraph("PIANO INVESTIMENTI", TITOLO_PDF));
        primaPagina.add(copertina);

        copertina = new Paragraph();
        copertina.setAlignment(Element.ALIGN_JUSTIFIED);
        addLineeVuote(copertina, 2);
        copertina.add(new Paragraph("Report generato da PiccoloRisparmio, " + new Date(), NOTE));
        // Eighteen blank lines push the disclaimer toward the bottom of the cover.
        addLineeVuote(copertina, 18);
        copertina.add(new Paragraph("Gli autori declinano ogni responsabilità dall'utilizzo da parte di terzi delle informazioni qui riportate. "
                + "Ogni utente deve considerarsi pertanto responsabile per i rischi dei propri investimenti e per l'uso che fa delle informazioni contenute in queste pagine che non sono, pertanto, un'offerta o un invito a comprare o vendere titoli. "
                + "Non si garantisce l'accuratezza dei dati pubblicati. Il sito http://piccolorisparmio.example viene aggiornato senza alcuna periodicità e non può essere considerato un prodotto editoriale.",
                DISCLAIMER));
        copertina.add(new Paragraph("Generato da PiccoloRisparmio.example di Luca Verdi - P.IVA 00000000000", DISCLAIMER));
        primaPagina.add(copertina);
        // Ends the cover so the report body starts on page 2.
        primaPagina.newPage();
    }

    /**
     * The category number indexes Legenda.tipoInvestimento; crea only passes values from 0 up to
     * PiccoloRisparmio.N_MAX_INVEST - 1.
     */
    private void addCategoriaInvestimento(int categoria) throws DocumentException {
        // iText ignores newPage on a page with no content yet, so the first heading does not leave
        // an empty page after the cover.
        pdfReport_.newPage();
        // Categoria
        Chunk chunk = new Chunk(Legenda.tipoInvestimento[categoria] + "\n", CATEGORIA);
        pdfReport_.add(chunk);
    }

    /**
     * One block per investment: a blank line, the offer name, the institute, then the detail
     * tables from createTabella.
     */
    private void addDatiInvestimento(HandleBalloon balloon) throws DocumentException {

        // offerta
        Chunk chunk = new Chunk("\n", OFFERTA);
        pdfReport_.add(chunk);
        chunk = new Chunk(balloon.nomeOfferta + "\n", OFFERTA);
        pdfReport_.add(chunk);

        // istituto
        chunk = new Chunk(balloon.istituto + "\n", ISTITUTO);
        pdfReport_.add(chunk);

        // Creo tabella dei dettagli
        createTabella(balloon);
    }

    /* Crea riepilogo con dati totali
     * dopo aver istanziato gli elementi di ogni balloon
     */
    private void addRiepilogo() {

        // conteggio numero investimenti visibili
        // e individuazione inizio/fine investimento complessivo
        int nInvestimenti = 0;
        int nBalloon = 0;
        // The first shown balloon seeds the overall start and end; each later one can only move
        // the start earlier or the end later. With no shown balloon both dates stay at the current
        // time and the count is 0.
        boolean primoInvestimento = true;
        Calendar inizioInvestimento = Calendar.getInstance();
        Calendar fineInvestimento = Calendar.getInstance();

        for (nBalloon = 0; nBalloon < balloon_.length; nBalloon++) {
            // considera solo gli investimenti visibili
            if (balloon_[nBalloon].isActive && balloon_[nBalloon].isVisible) {
                if (primoInvestimento) {
                    // Copying the instant through setTime keeps later widening from changing the
                    // balloon's own Calendar objects.
                    inizioInvestimento.setTime(balloon_[nBalloon].inizioInvestimento.getTime());
                    fineInvestimento.setTime(balloon_[nBalloon].fineInvestimento.getTime());
                    primoInvestimento = false;
                } else {
                    if (balloon_[nBalloon].inizioInvestimento.before(inizioInvestimento)) {
                        inizioInvestimento.setTime(balloon_[nBalloon].inizioInvestimento.getTime());
                    }
                    if (balloon_[nBalloon].fineInvestimento.after(fineInvestimento)) {
                        fineInvestimento.setTime(balloon_[nBalloon].fineInvestimento.getTime());
                    }
                }
                nInvestimenti++;
            }
        }

        pdfReport_.newPage();
        Chunk chunk = new Chunk("RIEPILOGO\n", CATEGORIA);

        // Unlike the other sections, failures here are logged rather than thrown, so crea still
        // closes the document with a partial summary.
        try {
            pdfReport_.add(chunk);
        } catch (DocumentException ex) {
            Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Creo Table di 2 colonne.
        PdfPTable table = new PdfPTable(2);

        // Ampiezza Table al 100 %.
        table.setWidthPercentage(100);

        table.setHorizontalAlignment(Element.ALIGN_LEFT);

        // Ampiezza colonne in proporzione 5:12
        float[] wLink = {5, 12};
        try {
            // A 5:12 split gives the label column 5/17 of the width, about 29 percent.
            table.setWidths(wLink);
            addRiga2Colonne(table, "", "");
            addRiga2Colonne(table, "N° investimenti:", String.format("%d", nInvestimenti));
            addRiga2Colonne(table, "", "");
            addRiga2Colonne(table, "Inizio investimento:", String.format("%1$td/%1$tm/%1$tY", inizioInvestimento));
            addRiga2Colonne(table, "Fine investimento:", String.format("%1$td/%1$tm/%1$tY", fineInvestimento));
            addRiga2Colonne(table, "", "");
            // Totals are read from the current text of the application's labels, so the summary
            // shows whatever they display when crea runs.
            addRiga2Colonne(table, "Capitale impiegato:", PiccoloRisparmio.jLabelCapitaleTotale.getText());
            addRiga2Colonne(table, "", "");
            addRiga2Colonne(table, "Interessi (lordo):", PiccoloRisparmio.jLabelInteressiTotaliLordi.getText());
            addRiga2Colonne(table, "Interessi (netto*):", String.format("%.2f €\n", PiccoloRisparmio.interessiNettiTot));
            pdfReport_.add(table);

            // Nota finale
            Paragraph nota = new Paragraph();
            nota.setAlignment(Element.ALIGN_JUSTIFIED);
            // Thirty-four blank lines push the note well down the page, below the summary table.
            addLineeVuote(nota, 34);
            nota.add(new Paragraph("(*) NOTA: per investimenti esteri, le ritenute potrebbero dipendere dal reddito dell'investitore e quindi non sono conteggiate nel calcolo degli interessi netti.\n", NOTE));
            pdfReport_.add(nota);

        } catch (DocumentException ex) {
            Logger.getLogger(HandlePdf.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A count of zero or less adds nothing.
     */
    private void addLineeVuote(Paragraph paragrafo, int linee) {
        for (int i = 0; i < linee; i++) {
            paragrafo.add(new Paragraph(" "));
        }
    }

    /**
     * Adds three stacked full-width tables: a two-heading row, the four-column details and a
     * two-column row of links. Any DocumentException is logged, which can leave a partial block.
     */
    private void createTabella(HandleBalloon balloon) throws BadElementException {

        try {
            // Creo Table di 2 colonne.
            PdfPTable table = new PdfPTable(2);

            // Ampiezza Table al 100 %.
            table.setWidthPercentage(100);

            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            // Colonne di uguale ampiezza
            float[] wColonneTitolo = {1, 1};
            // Equal halves line the headings up with the four-column table below, whose pairs 1.75
            // + 5.25 and 3 + 4 both total 7.
            table.setWidths(wColonneTitolo);

            // intestazione
            // Colonna prodotto
            Paragraph paragraph = new Paragraph("DETTAGLIO OFFERTA", DETTAGLIO);
            PdfPCell cell = new PdfPCell(paragraph);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            // Colonna investimento
            paragraph = new Paragraph("DETTAGLIO INVESTIMENTO", DETTAGLIO);
            cell = new PdfPCell(paragraph);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            pdfReport_.add(table);

            // Ri-Creo Table di 4 colonne.
            table = new PdfPTable(4);

            // Ampiezza Table al 100 %.
            table.setWidthPercentage(100);

            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            // Ampiezza colonne in proporzione 1.75:5.25:3:4
            float[] wColonne = {1.75f, 5.25f, 3, 4};
            table.setWidths(wColonne);

            // Colonna dettaglio
            cell = new PdfPCell(paragraph);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            addRiga4Colonne(table, "Inizio:", "-", "Inizio:", String.format("%1$td/%1$tm/%1$tY\n", balloon.inizioInvestimento));
            addRiga4Colonne(table, "Fine:", "-", "Fine:", String.format("%1$td/%1$tm/%1$tY\n", balloon.fineInvestimento));
            // Rates print with two decimals and a percent sign; amounts print with two decimals
            // and the euro sign.
            addRiga4Colonne(table, "Interessi:", String.format("%.2f%%\t\t\t", balloon.interessi), "Capitale impiegato:", String.format("%.2f €\n", balloon.capitale));

            // Gross interest is capital times rate/100 times days/365. For 10000 at 2 over 180
            // days that gives about 98.63; net also multiplies by (1 - ritenuta/100), so a 26
            // percent ritenuta gives about 72.99. A ritenuta of 0 shows a reference to the note on
            // the last page instead of a net figure.
            if (balloon.ritenuta != 0) {
                addRiga4Colonne(table, "Ritenuta:", String.format("%.2f%%\t\t\t", balloon.ritenuta), "Interessi (lordo):", String.format("%.2f €\n", (balloon.capitale * balloon.interessi / 100f * balloon.durataInvestimento / 365f)));
                addRiga4Colonne(table, "Nazione:", balloon.offerta, "Interessi (netto):", String.format("%.2f €\n", (balloon.capitale * balloon.interessi / 100f * (1f - balloon.ritenuta / 100f) * balloon.durataInvestimento / 365f)));
            } else {
                addRiga4Colonne(table, "Ritenuta:", "Vedi nota ultima pagina", "Interessi (lordo):", String.format("%.2f €\n", (balloon.capitale * balloon.interessi / 100f * balloon.durataInvestimento / 365f)));
                addRiga4Colonne(table, "Nazione:", balloon.offerta, "Interessi (netto):", "Vedi nota ultima pagina");
            }
            addRiga4Colonne(table, "Valuta:", balloon.valuta, "", "");

            pdfReport_.add(table);

            // RI-Creo Table di 2 colonne.
            table = new PdfPTable(2);

            // Ampiezza Table al 100 %.
            table.setWidthPercentage(100);

            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            // Ampiezza colonne in proporzione 1.75:12.25
            float[] wLink = {1.75f, 12.25f};
            // 1.75 out of 14 makes the label column 12.5 percent of the width, the same as the
            // first column of the four-column table.
            table.setWidths(wLink);
            addRiga2Colonne(table, "", "");
            addRiga2Colonne(table, "Descrizione:", balloon.linkOfferta);
            addRiga2Colonne(table, "Recensione:", balloon.linkRecensione);
            pdfReport_.add(table);

        } catch (DocumentException ex) {
            Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Adds one row as two borderless label/value pairs, labels in VOCE and values in VALORE, so
     * the table must have four columns to stay aligned.
     */
    private void addRiga4Colonne(PdfPTable table, String entry1, String value1, String entry2, String value2) {
        // colonna 1
        Paragraph pEntry = new Paragraph(entry1, VOCE);
        Paragraph pValue = new Paragraph(value1, VALORE);
        PdfPCell cEntry = new PdfPCell(pEntry);
        cEntry.setBorder(Rectangle.NO_BORDER);
        table.addCell(cEntry);
        PdfPCell cValue = new PdfPCell(pValue);
        cValue.setBorder(Rectangle.NO_BORDER);
        table.addCell(cValue);

        // colonna 2
        pEntry = new Paragraph(entry2, VOCE);
        pValue = new Paragraph(value2, VALORE);
        cEntry = new PdfPCell(pEntry);
        cEntry.setBorder(Rectangle.NO_BORDER);
        table.addCell(cEntry);
        cValue = new PdfPCell(pValue);
        cValue.setBorder(Rectangle.NO_BORDER);
        table.addCell(cValue);
    }

    /**
     * Adds one borderless label/value row; the value always uses the blue LINK font, even for
     * counts and dates, and no link action is attached.
     */
    private void addRiga2Colonne(PdfPTable table, String entry, String value) {

        PdfPCell cell = new PdfPCell(new Paragraph(entry, VOCE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell(new Paragraph(value, LINK));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
    }

}
