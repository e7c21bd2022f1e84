/*
 * Draws the background of a time chart: a repeated logo, horizontal percentage grid lines, and
 * vertical day-based lines for weeks, months and years starting from today, plus the axes and
 * border. Heights, margins, the panel and the scroll pane are taken from the main applet object
 * once, at construction. The static scalaX and scalaY set how many pixels make one day and how
 * much value one pixel is worth. Each paint draws the logo first and the grid over it, then stores
 * the plot width in widthLavagna.
 */
package Grafico;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Grafico_2 extends JComponent {

    // Variabili statiche pubbliche: scalaX indica l'unita di trasformazione in pixel di un "GIORNO"
    // t0 indica la data di inizio del grafico, scalaY indica l'unita di trasformazione in pixel dell'asse Y     
    public static int scalaX;
    public static float scalaY;
    /**
     * Static and shared by every instance: each constructor call replaces it, and each grid paint
     * resets its time to 00:00:01 while keeping its day.
     */
    public static Calendar t0;
    
    // Tipi di font usato nel grafico
    private final Font FONT_YEAR  = new Font("Tahoma", Font.PLAIN, 30);
    private final Font FONT_MONTH = new Font("Tahoma", Font.PLAIN, 11);
    private final Font FONT_WEEK  = new Font("Tahoma", Font.BOLD | Font.ITALIC, 14);
    private final Font FONT_DEFAULT = new Font("Tahoma", Font.PLAIN, 11);
    
    // Width reale del grafico
    public int widthLavagna;
    
    // Indicano rispettivamente: altezza e margini del grafico
    private int pxHeightLavagna_;
    private int pxMarginiLavagna_;            
    
    // JPanel che rappresenta il grafico    
    private JPanel jLavagnaPanel_ ; 
    
    // JScrollPane che contiene il grafico 
    private JScrollPane jScrollPaneGrafico_;
    
    // Immagine del logo del Piccolo Risparmio
    private Image logoPr_;
    
    // Costruttore della classe: crea il componente grafico (semitrasparente)  
    public Grafico_2(PiccoloRisparmio main){  
        
        // A fully transparent background colour; paint never fills the background, so whatever
        // lies beneath shows through between the drawn lines.
        setBackground(new Color(0, 0, 0, 0));
        
        // Definizione dell'altezza della lavagna che rappresenta il grafico
        pxHeightLavagna_ = main.HEIGHT_LAVAGNA;      
        
        // Definizione margini sui quali "poggia" il grafico
        pxMarginiLavagna_ = main.MARGINI_LAVAGNA;
        
        // JComponent che contiene il grafico
        jLavagnaPanel_ =  main.jLavagnaPanel;
        
        // JScrollPane che contengono il grafico        
        jScrollPaneGrafico_ =  main.jScrollPaneGrafico;
                        
        // Instanzio un calendario 
        t0 = Calendar.getInstance();
        
        try {            
            this.logoPr_ = new ImageIcon(new URL(PiccoloRisparmio.urlApplet, "Resource/Logo/logo_200x200_trasparente.png"), "SFONDO").getImage();
        } catch (MalformedURLException ex) {
            Logger.getLogger(Grafico_2.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }

    @Override
    public void paint(Graphics g) {
        // The logo goes first so the grid lines and labels are drawn over it.
        loadLogo(g);        
        assiGrafico(g);
    }

    // Questo metodo si occupa di rappresentare lo sviluppo temporale dell investimento
    private void assiGrafico(Graphics g) {
        
        // gSecondaria counts horizontal grid steps of 0.2 value units. contaUnitaY starts at 5 so
        // the first step, at value 0, is a major line, and every fifth step after it is major too.
        // gPrimaria is the percent label for the next major line.
        int gPrimaria = 0;
        int contaUnitaY = 5;
        int gSecondaria = 0;
        float valoreY = 0;
                   
        Graphics2D g2D = (Graphics2D) g;
        t0.set(t0.get(Calendar.YEAR), t0.get(Calendar.MONTH), t0.get(Calendar.DAY_OF_MONTH), 0, 0, 1);
        // Vertical lines start at the current day. The previous month and year start as today's,
        // so the first day draws no month or year line.
        Calendar dataCorrente = Calendar.getInstance();
        int mesePrecedente = dataCorrente.get(Calendar.MONTH);
        int annoPrecedente = dataCorrente.get(Calendar.YEAR);

        // Definisco il renderer per l'antialias del testo
        g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        g2D.setFont(FONT_DEFAULT);
        
        // Walks each pixel row from the X axis (yValPx 0) to the top; pxHeightLavagna_ - yValPx
        // flips the row so that larger values are drawn higher.
        for (int yValPx =0; yValPx <= pxHeightLavagna_; yValPx++) {
            
            valoreY = scalaY*yValPx;
            
            // A row gets a line when its value is within one scalaY of the next 0.2 step.
            // Incrementing gSecondaria then moves the target on, so each step is drawn only once.
            // With scalaY 0.05, rows 0, 4, 8 and so on match, giving a line every 4 pixels and a
            // major line every 20.
            if(valoreY > (gSecondaria*0.2 - scalaY)  && valoreY <  (gSecondaria*0.2 + scalaY)){                    

                if(contaUnitaY == 5){                
                                    
                    g.setColor(Color.gray);    
                    
                    // The line runs from one scroll pane width before the offset -getX() to two
                    // widths after it, so only the strip near that offset is drawn. A negative
                    // start is clamped to 5 pixels left of the Y axis, into the label margin.
                    int inizio = -jLavagnaPanel_.getX() + pxMarginiLavagna_-5-jScrollPaneGrafico_.getWidth();
                    
                    if(inizio < 0)
                        inizio = pxMarginiLavagna_ - 5;
                    
                    g.drawLine(inizio, pxMarginiLavagna_+(pxHeightLavagna_-yValPx), 2*jScrollPaneGrafico_.getWidth()-jLavagnaPanel_.getX(), pxMarginiLavagna_+(pxHeightLavagna_-yValPx));

                    g.setColor(Color.black);
                    // The zero line has no label; later major lines read 1%, 2% and so on, a
                    // quarter of the margin from the left and lowered by the font descent.
                    if (gPrimaria != 0) {
                        g.drawString(String.format("%d%%", gPrimaria), pxMarginiLavagna_ / 4, pxMarginiLavagna_ + (pxHeightLavagna_ - yValPx) + g.getFontMetrics().getDescent());
                    }
                    
                    gPrimaria += 1;
                    contaUnitaY = 0;
                    
                }                        
                else{
                    g.setColor(Color.lightGray);                    
                    
                    int inizio = -jLavagnaPanel_.getX() + pxMarginiLavagna_-5-jScrollPaneGrafico_.getWidth();
                    
                    // Minor lines are clamped to the Y axis itself, without the 5 pixel stub.
                    if(inizio < 0)
                        inizio = pxMarginiLavagna_;
                    
                    g.drawLine(inizio, pxMarginiLavagna_+(pxHeightLavagna_-yValPx), 2*jScrollPaneGrafico_.getWidth()-jLavagnaPanel_.getX(), pxMarginiLavagna_+(pxHeightLavagna_-yValPx));
                    
                }                                   
                
                gSecondaria++;
                contaUnitaY++;
            }
        }
        
        // Aggiunge le righe verticali 
        int xValPx=0;
        // Scrive l'anno iniziale
        g2D.setFont(FONT_YEAR);
        g2D.setColor(new Color(192, 0, 0, 75));
        
        String anno = String.format("%d", annoPrecedente);
        
        // The starting year is written at the top left here, because the year-change branch below
        // only fires once the year differs from today's.
        g2D.drawString(anno, xValPx + pxMarginiLavagna_ + 10, pxMarginiLavagna_ + g2D.getFontMetrics().getAscent());
        
        // Each pass is one day: x grows by scalaX pixels and the calendar by one day until the
        // width between the margins is used. With scalaX 5 and margin 50, the first day sits at x
        // 50 and the second at x 55.
        while (xValPx <  jLavagnaPanel_.getWidth() - 2*pxMarginiLavagna_) {  
                        
            // Aggiungo solo le linee verticali se sono visibili (considerando le coordinate dell etichetta delle ordinate)
            if(xValPx > -jLavagnaPanel_.getX() - pxMarginiLavagna_ - jScrollPaneGrafico_.getWidth() && xValPx < 2*jScrollPaneGrafico_.getWidth()-jLavagnaPanel_.getX() - pxMarginiLavagna_){
                            
                // Costruisco i cicli con settimane dell anno
                if (scalaX >= 4  && dataCorrente.get(Calendar.DAY_OF_WEEK) == 2) {
                    // Week lines appear only when a day is at least 4 pixels wide, on days where
                    // DAY_OF_WEEK is 2 (Calendar.MONDAY). The week number is drawn only if it ends
                    // before the right border.
                    g.setColor(Color.lightGray);
                    g.drawLine(xValPx + pxMarginiLavagna_, pxMarginiLavagna_, xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);

                    // Scrivo il numero della settimana
                    g2D.setFont(FONT_WEEK);
                    g2D.setColor(new Color(0, 128, 0));
                
                    String settimana = String.format("%d", dataCorrente.get(Calendar.WEEK_OF_YEAR));
                    
                    if(xValPx + pxMarginiLavagna_ + g2D.getFontMetrics().stringWidth(settimana) <=  jLavagnaPanel_.getWidth() - pxMarginiLavagna_)
                        g.drawString(settimana, xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_ - 10);
                }

                // Costruisco i cicli con i mesi dell anno, al quanto variano...
                if (dataCorrente.get(Calendar.MONTH) != mesePrecedente) {
                    g.setColor(Color.gray);
                    g.drawLine(xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_, xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_ + 5);
                    g.setColor(Color.black);
                    g2D.setFont(FONT_MONTH);
                    
                    // When scalaX is 2 or less, the short Italian month name is used; wider days
                    // get the full name. The name goes below the axis, under a 5 pixel tick.
                    if(scalaX <= 2)
                        g.drawString(dataCorrente.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ITALY), xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_ + g.getFontMetrics().getHeight() + 10);
                    else
                        g.drawString(dataCorrente.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALY), xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_ + g.getFontMetrics().getHeight() + 10);

                    g.setColor(Color.gray);
                    g.drawLine(xValPx + pxMarginiLavagna_, pxMarginiLavagna_, xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);
                    mesePrecedente = dataCorrente.get(Calendar.MONTH);
                }

                // Costruisco i cicli con gli anni, al quanto variano...
                if (dataCorrente.get(Calendar.YEAR) != annoPrecedente) {
                    // A year change gets a two pixel wide dark red line and a faint year label;
                    // the label is skipped when it would cross the right border.
                    g.setColor(new Color(192, 0, 0));
                    g.drawLine(xValPx + pxMarginiLavagna_, pxMarginiLavagna_, xValPx + pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);
                    g.drawLine(xValPx + pxMarginiLavagna_+1, pxMarginiLavagna_, xValPx + pxMarginiLavagna_+1, pxHeightLavagna_ + pxMarginiLavagna_);
                    annoPrecedente = dataCorrente.get(Calendar.YEAR);
                    
                    g2D.setFont(FONT_YEAR);
                    g2D.setColor(new Color(192, 0, 0, 75));

                    anno = String.format("%d", annoPrecedente);

                    if(xValPx + pxMarginiLavagna_ + 10+ g2D.getFontMetrics().stringWidth(anno) <=  jLavagnaPanel_.getWidth() - pxMarginiLavagna_)
                        g2D.drawString(anno, xValPx + pxMarginiLavagna_ + 10, pxMarginiLavagna_ + g2D.getFontMetrics().getAscent());
                }
            }
                        
            xValPx += scalaX;            
            dataCorrente.add(Calendar.DAY_OF_MONTH,1);                    
        }             
                        
        // Aggiunge l'asse X
        g.setColor(Color.black);
        // The axes and the border are drawn last, across the whole plot width, so they cover the
        // grid and are not limited to the visible strip.
        g.drawLine(pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_, jLavagnaPanel_.getWidth() - pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);                
        
        // Aggiunge l'asse Y
        g.drawLine(pxMarginiLavagna_, pxMarginiLavagna_, pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);
        
        // Aggiunge il bordo superiore
        g.drawLine(pxMarginiLavagna_, pxMarginiLavagna_, jLavagnaPanel_.getWidth() - pxMarginiLavagna_, pxMarginiLavagna_);

        // Aggiunge il bordo destro
        g.drawLine(jLavagnaPanel_.getWidth() - pxMarginiLavagna_, pxMarginiLavagna_, jLavagnaPanel_.getWidth() - pxMarginiLavagna_, pxHeightLavagna_ + pxMarginiLavagna_);
        
        // Aggiorno il width reale del grafico
        this.widthLavagna = jLavagnaPanel_.getWidth() - 2*pxMarginiLavagna_;
    }
    
    /**
     * Tiles the logo once per scroll pane width, each copy centred in its band and centred
     * vertically in the panel. With an 800 pixel scroll pane, a 50 pixel margin and a 200 pixel
     * logo, copies start at x 350, 1150 and 1950, until a start reaches the right margin.
     */
    public void loadLogo(Graphics g) {            
        for(int i=0; i*(jScrollPaneGrafico_.getWidth() ) + jScrollPaneGrafico_.getWidth() / 2 + pxMarginiLavagna_ - logoPr_.getWidth(null) / 2 <  jLavagnaPanel_.getWidth() - pxMarginiLavagna_; i++){
            g.drawImage(logoPr_, i*(jScrollPaneGrafico_.getWidth() ) + jScrollPaneGrafico_.getWidth() / 2 + pxMarginiLavagna_ - logoPr_.getWidth(null) / 2, jLavagnaPanel_.getHeight() / 2 - logoPr_.getHeight(null) / 2, logoPr_.getWidth(null), logoPr_.getHeight(null), this);
        }        
    } 
}
