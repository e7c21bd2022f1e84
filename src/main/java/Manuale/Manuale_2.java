/*
 * Builds a styled user manual inside a given JTextPane. The constructor gives the pane a new
 * DefaultStyledDocument holding named styles, all derived from one justified base style, and
 * crea() then appends the Italian manual text section by section using those style names. addText
 * always inserts at the end of the document, so the order of calls in crea() is the order the
 * reader sees. The constructor must run before addText or crea, because both write into the
 * document it creates.
 */
package Manuale;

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

public class Manuale_2 {
    
    private final Color BLU_COLOR= new Color(0, 112, 192);
    private final Color DEFAULT_COLOR= new Color(0, 0, 0);
    private final Color GREY_COLOR= new Color(235, 233, 237);
    private final Color GREEN_COLOR= new Color(0, 128, 0);
    private final Color RED_COLOR= new Color(192, 0, 0);
    private final Color WHITE_COLOR= new Color(255, 255, 255);
    
    /**
     * Heading colours; the second and third levels use the same RGB value, so those headings
     * differ only in size, underline and italic.
     */
    private final Color TITLE1_COLOR= new Color(54, 95, 145);
    private final Color TITLE2_COLOR= new Color(79, 129, 189);
    private final Color TITLE3_COLOR= new Color(79, 129, 189);
    
    private JTextPane jTextAreaManuale_;
    /**
     * The document installed into the pane; every insertion goes here, and the pane shows it
     * directly.
     */
    private StyledDocument textHandle_;
    
    public Manuale_2(JTextPane jTextAreaManuale){
        jTextAreaManuale_= jTextAreaManuale;
        // Empties the pane's current content before its document is replaced below.
        jTextAreaManuale_.setText("");
        
        StyleContext context= new StyleContext();
        textHandle_= new DefaultStyledDocument(context) ;
        Style s;
        
        // The default style of this private context is the parent of every named style, so
        // justified alignment, 0.1 line spacing and 5 points below each paragraph are inherited by
        // all of them unless a child overrides them.
        Style style= context.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setAlignment(style, StyleConstants.ALIGN_JUSTIFIED);
        StyleConstants.setLineSpacing(style, 0.1f);
        StyleConstants.setSpaceBelow(style, 5.0f);

        // Each addStyle registers a style under a name that addText later looks up by string. The
        // variable s is reused, so after the last block it still refers to the "Balloon" style.
        s = textHandle_.addStyle("Titolo1",style);
        StyleConstants.setForeground(s, TITLE1_COLOR);
        StyleConstants.setFontSize(s,16);
        StyleConstants.setBold(s,true);

        s = textHandle_.addStyle("Titolo2",style);
        StyleConstants.setForeground(s,TITLE2_COLOR);
        StyleConstants.setFontSize(s,14);
        StyleConstants.setBold(s,true);
        StyleConstants.setUnderline(s,true);

        s = textHandle_.addStyle("Titolo3",style);
        StyleConstants.setForeground(s,TITLE3_COLOR);
        StyleConstants.setFontSize(s,12);
        StyleConstants.setBold(s,true);
        StyleConstants.setItalic(s,true);

        s = textHandle_.addStyle("Descrizione",style);
        StyleConstants.setForeground(s,DEFAULT_COLOR);
        StyleConstants.setFontSize(s,11);
        StyleConstants.setBold(s,true);

        s = textHandle_.addStyle("Valore",style);
        StyleConstants.setForeground(s,DEFAULT_COLOR);
        StyleConstants.setFontSize(s,11);

        s = textHandle_.addStyle("Nota",style);
        StyleConstants.setForeground(s,DEFAULT_COLOR);
        StyleConstants.setFontSize(s,10);
        StyleConstants.setItalic(s,true);
        
        s = textHandle_.addStyle("Copyright",style);
        StyleConstants.setForeground(s,RED_COLOR);
        StyleConstants.setFontSize(s,10);
        
        // "Balloon" is created last, which is why the icon set after the try block attaches to
        // this style and to no other.
        s = textHandle_.addStyle("Balloon",style);
        StyleConstants.setForeground(s,DEFAULT_COLOR);
        StyleConstants.setBold(s,true);
        StyleConstants.setFontSize(s,18);
        
        // Installing the document only after all styles exist means every later insertion can use
        // any of them.
        jTextAreaManuale_.setStyledDocument(textHandle_);
          
        try {
            // The image URL is resolved relative to PiccoloRisparmio.urlApplet. If the URL is
            // malformed, the exception is only logged and "Balloon" stays a plain bold 18-point
            // style with no icon.
            ImageIcon logoPr= new ImageIcon(new URL(PiccoloRisparmio.urlApplet, "Resource/Manuale/BalloonNonVincolato.png"), "BALLOON");
            if(logoPr != null)
                    StyleConstants.setIcon(s, logoPr);
        } catch (MalformedURLException ex) {
            Logger.getLogger(Manuale_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }          
    
    /**
     * Appends testo with the style registered under the name tipo. The text gets that style's look
     * only if tipo matches one of the eight names registered in the constructor.
     */
    public void addText(String testo, String tipo){
        try {
            // The offset equals the current length, so text always lands after everything already
            // inserted; a BadLocationException is logged, not rethrown.
            textHandle_.insertString(textHandle_.getLength(), testo, textHandle_.getStyle(tipo));
        } catch (BadLocationException ex) {
            Logger.getLogger(Manuale_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void crea(){
        // Clearing first means a second call to crea rebuilds the manual instead of appending a
        // duplicate copy.
        jTextAreaManuale_.setText("");
        addText("MANUALE D'USO\n\n", "Titolo1");
        
        // Each "Titolo2" opens a main section, and each "Titolo3" subheading inside it is followed
        // by its body text in "Valore".
        addText("PIANO DI INVESTIMENTO\n", "Titolo2");
        
            addText("Selezionare le categorie\n", "Titolo3");
            addText("Selezionare nell’area “Offerte” una o più categorie di offerte. I relativi balloon appariranno all’interno del raccoglitore.\n", "Valore");
            
            addText("Impostare i filtri delle offerte\n", "Titolo3");
            addText("Mediante il pulsante \"Filtri\" è possibile restringere le tipologie di investimento in base a capitale investito e/o interessi attesi.\n", "Valore");
        
            addText("Posizionare le offerte nella lavagna\n", "Titolo3");
            addText("Drag&Drop dei balloon dal raccoglitore  alla lavagna.\n", "Valore");
   
            addText("Impostare il capitale da investire\n", "Titolo3");
            addText("Selezionare con un doppio click l’area del balloon, posto nella lavagna, in corrispondenza al capitale. Editare e modificare il capitale da investire. Confermare l’operazione premendo INVIO o con un click sul corrispondente balloon.\n", "Valore");
            
            addText("Definire la durata dell'investimento\n", "Titolo3");
            addText("Per le offerte non vincolate, contraddistinte da una freccia posta a destra nel balloon, la durata può essere definita dall’investitore. Trascinando il balloon in prossimità della freccia si può variare la durata dell’investimento.\n", "Valore");
                    
            addText("Visualizzare i dettagli dell'investimento\n", "Titolo3");
            addText("Posizionando il mouse all’interno del balloon verrà visualizzato, in basso a destra, un tooltip con le caratteristiche principali dell’offerta.\n", "Valore");

            addText("Scorrere o ampliare l’arco temporale nella lavagna\n", "Titolo3");
            addText("Sono disponibili due barre: una posta sotto la lavagna per scorrere temporalmente la lavagna; l’altra, sotto i filtri, per aumentare l’arco temporale visibile all’interno della lavagna.\n", "Valore");

            addText("Eliminare un’offerta dalla lavagna\n", "Titolo3");
            addText("Drag&Drop del balloon dalla lavagna al raccoglietore.\n", "Valore");

            addText("Deselezionare una categoria di offerte\n", "Titolo3");
            addText("Quando le categorie di offerte vengono deselezionate anche i balloon, eventualmente presenti sulla lavagna, sono rimossi.\n", "Valore");
            
        // The leading newline leaves a blank line between the previous section's last paragraph
        // and this heading.
        addText("\nAlralin\n", "Titolo2");
        addText("Attraverso la scheda “Alralin” è possibile salvare in formato PDF un report dettagliato del piano investimenti. Il nome del file viene generato automaticamente, mentre va definita dall'utente la cartella di destinazione.\n", "Valore");
        // Two newlines separate the closing line, set in the bold 11-point "Descrizione" style,
        // from the body text above.
        addText("\n\nsito-prodotto.example","Descrizione");
   
    }    
}
