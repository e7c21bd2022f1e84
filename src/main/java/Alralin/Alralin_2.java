package Alralin;

import Balloon.HandleBalloon;
import Balloon.Legenda;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class Alralin_2
{
    // Colori di riferimento dei testi
    private final Color BLU_COLOR    = new Color(0,112,192);
    private final Color BLACK_COLOR  = new Color(0,0,0);
    private final Color GREY_COLOR   = new Color(235,233,237);
    private final Color GREEN_COLOR  = new Color(0,128,0);
    private final Color RED_COLOR    = new Color(192,0,0);
    private final Color WHITE_COLOR  = new Color(255,255,255);
    private final Color TITLE1_COLOR = RED_COLOR;
    private final Color TITLE2_COLOR = GREEN_COLOR;
    private final Color TITLE3_COLOR = BLU_COLOR;

    private HandleBalloon[] balloon_;
    private JTextPane jTextAreaAlralin_;

    /**
     * The styles are registered on this document, and the pane displays it once setStyledDocument
     * has been called.
     */
    private StyledDocument textHandle_;

    // Costruttore
    public Alralin_2(HandleBalloon[] balloon, JTextPane jTextAreaAlralin)
    {
        // Associa codice balloon con variabile di esterna
        balloon_ = balloon;

        // Associa costruttore di JTextAreaAlralin con variabile esterna
        jTextAreaAlralin_ = jTextAreaAlralin;

        // Svuota il campo di testo
        jTextAreaAlralin_.setText("");

        // Crea un contesto padre tra i vari possibili
        StyleContext context = new StyleContext();

        // Crea un nuovo contore testuale
        textHandle_ = new DefaultStyledDocument(context);

        // Crea uno stile di default, ereditando le proprietà dal contesto
        Style style = context.getStyle(StyleContext.DEFAULT_STYLE);

        // Allinea a sinistra il testo
        StyleConstants.setAlignment(style, StyleConstants.ALIGN_LEFT);

        // Imposta il rientro
        StyleConstants.setLeftIndent(style, 5);
        // Every named style below inherits from this default style, so this left indent of 5 and
        // this line spacing apply to all report text.
        StyleConstants.setLineSpacing(style, 0.1f);

        //Istanziamo un nuovo stili utilizzato poi nell'applicazione
        Style s;
        //Aggiunta dello stile per la prima stringa
        s = textHandle_.addStyle("Titolo1", style);
        // The three title levels step down in size (16, 14, 12) and each uses its own colour.
        StyleConstants.setForeground(s, TITLE1_COLOR);
        StyleConstants.setFontSize(s, 16);
        StyleConstants.setBold(s, true);

        //Aggiunta dello stile per la seconda stringa
        s = textHandle_.addStyle("Titolo2", style);
        StyleConstants.setForeground(s, TITLE2_COLOR);
        StyleConstants.setFontSize(s, 14);
        StyleConstants.setBold(s, true);

        //Aggiunta dello stile per la terza stringa
        s = textHandle_.addStyle("Titolo3", style);
        StyleConstants.setForeground(s, TITLE3_COLOR);
        StyleConstants.setFontSize(s, 12);
        StyleConstants.setBold(s, true);
        StyleConstants.setItalic(s, true);

        //Aggiunta dello stile per la quarta stringa
        s = textHandle_.addStyle("Descrizione", style);
        StyleConstants.setForeground(s, BLACK_COLOR);
        StyleConstants.setFontSize(s, 11);
        StyleConstants.setBold(s, true);

        //Aggiunta dello stile per la quinta stringa
        s = textHandle_.addStyle("Valore", style);
        StyleConstants.setForeground(s, BLACK_COLOR);
        StyleConstants.setFontSize(s, 11);

        //Aggiunta dello stile per la sesta stringa
        s = textHandle_.addStyle("Nota", style);
        StyleConstants.setForeground(s, BLACK_COLOR);
        StyleConstants.setFontSize(s, 10);
        StyleConstants.setItalic(s, true);

        //Aggiunta dello stile per la settima stringa
        s = textHandle_.addStyle("Copyright", style);
        StyleConstants.setForeground(s, RED_COLOR);
        StyleConstants.setFontSize(s, 10);

        //Aggiunta dello stile per l'ottava stringa
        s = textHandle_.addStyle("Logo", style);
        StyleConstants.setForeground(s, BLACK_COLOR);
        StyleConstants.setBold(s, true);
        StyleConstants.setFontSize(s, 18);

        //Inizializza il documento al posto che inizializzare al campo di testo
        jTextAreaAlralin_.setStyledDocument(textHandle_);

        //Aggiunge immagine del logo del PR
        ImageIcon logoPr;
        // At this point s still refers to "Logo", the last style created, so the icon is attached
        // to that style. Reordering the style blocks would move the icon to another style.
        try
        {
            // The URL is resolved against the applet base, so the image path is relative to where
            // the applet was loaded. If the URL cannot be built, the error is only logged and
            // "Logo" text shows as plain bold black 18 pt.
            logoPr = new ImageIcon (new URL(PiccoloRisparmio.urlApplet, "Resource/Logo/PiccoloRisparmio.png"), "LOGO");
            //Assegna il logo al testo che dovrà rappresentarlo
            if (logoPr!=null) StyleConstants.setIcon(s, logoPr);
        }
        catch (MalformedURLException ex)
        {
            Logger.getLogger(Alralin_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Inserisci testo
    public void addText(String testo, String tipo)
    {
        try
        {
            // Text is always appended at the end of the document. The style is looked up by name,
            // so tipo must be one of the names registered in the constructor.
            textHandle_.insertString(textHandle_.getLength(),testo,textHandle_.getStyle(tipo));
        }
        catch (BadLocationException ex)
        {
            Logger.getLogger(Alralin_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Crea alralin
    public void crea()
    {
        //Contatore degli investimenti per tipologia
        int[] contaInvestimenti = new int[PiccoloRisparmio.N_MAX_INVEST];

        //Svuota il campo di testo
        jTextAreaAlralin_.setText("");

        //Inserisce il logo con il nome del sito
        addText("Salvadanaio.example",                         "Logo");
        // This newline uses "Valore" so that the logo style, and its icon, does not run on into
        // the text that follows.
        addText("\n",                                          "Valore");

        //Inserimento riepilogo investimenti
        for (int nBalloon=0; nBalloon<balloon_.length; nBalloon++)
        {
            // categoria must be between 0 and 6, because the counter array has exactly 7 slots.
            // Only balloons that are both active and visible are counted.
            if (balloon_[nBalloon].isActive && balloon_[nBalloon].isVisible) contaInvestimenti[balloon_[nBalloon].categoria]++;
        }
        addText("\nRIEPILOGO INVESTIMENTI\n",                    "Titolo1");
        addText("Tipologia\n",                                 "Titolo2");
        // The bound is the size of contaInvestimenti and must cover every entry of
        // Legenda.tipoInvestimento that is read here.
        for (int nInvestimento=0; nInvestimento<PiccoloRisparmio.N_MAX_INVEST; nInvestimento++)
        {
           // The tabs line up the values in one column after each investment type.
           addText(Legenda.tipoInvestimento[nInvestimento]+"   \t\t: ",         "Descrizione");
           // Only exactly 1 takes the singular, so 0 prints "0 investimenti".
           if (contaInvestimenti[nInvestimento]==1)
           {
               addText(contaInvestimenti[nInvestimento] + " investimento\n",    "Valore");
           }
           else
           {
               addText(contaInvestimenti[nInvestimento] + " investimenti\n",    "Valore");
           }
        }

        //Inserimento capitale impiegato
        addText("\nCapitale\n",                                 "Titolo2");
        addText("Capitale impiegato\t\t: ",                    "Descrizione");
        // The capital and gross interest are copied as already formatted label text, while the net
        // figure is formatted here.
        addText(PiccoloRisparmio.jLabelCapitaleTotale.getText() + "\n", "Valore");

        //Inserimento rendimento degli investimenti
        addText("\nRendimento\n",                               "Titolo2");
        addText("Interessi maturati (lordo)\t\t: ",            "Descrizione");
        addText(PiccoloRisparmio.jLabelInteressiTotaliLordi.getText() + "\n", "Valore");
        addText("Interessi maturati (netto*)\t\t: ",           "Descrizione");
        // The format uses the default locale. For example, 12.5 becomes "12,50 €" under an Italian
        // locale and "12.50 €" under an English one.
        addText(String.format("%.2f €\n", PiccoloRisparmio.interessiNettiTot), "Valore");

        addText("\n(*) Per investimenti esteri, le ritenute potrebbero "+
                "dipendere dal reddito dell'investitore e quindi non sono "+
                "conteggiate nel calcolo degli interessi netti." +
                        "\n",                                  "Nota");

        //Inserimento del testo di esclusione di responsabilità
        addText("\n\nGli autori declinano ogni responsabilità dall'utilizzo da parte di "+
                "terzi delle informazioni qui riportate. Ogni utente deve considerarsi pertanto "+
                "responsabile per i rischi dei propri investimenti e per l'uso che fa delle "+
                "informazioni contenute in queste pagine che non sono, pertanto, un'offerta o un "+
                "invito a comprare o vendere titoli. Non si garantisce l'accuratezza dei dati "+
                "pubblicati. Il sito salvadanaio.example viene aggiornato senza alcuna "+
                "periodicità e non può essere considerato un prodotto editoriale." +
                        "\n",                                  "Copyright");
        addText("Generato da Salvadanaio.example di Mario Rossi - P.IVA 00000000000",
                        "Copyright");
    }
}
