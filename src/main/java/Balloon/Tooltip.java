/*
 * Paints an offer tooltip. It draws a background image loaded from the applet's resource folder,
 * then over it the offer title, three labelled values on the left and a start and end date on the
 * right. loadTooltip must run before the first paint, since paint reads the image size. updateInfo
 * and the two public date fields must also be filled first, because drawString throws on a null
 * string.
 */
package Balloon;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class Tooltip extends JComponent{
    private String nomeOfferta_;    
    private String istituto_;
    private String nazione_;
    private String valuta_;
    
    public String dataInizio;
    public String dataFine;
    
    private Image image_;    
    
    @Override
    public void paint(Graphics g){
        Graphics2D g2 = (Graphics2D) g;
        
        // The text is drawn after the image so it sits on top of it. All positions are fixed
        // pixels: labels at x 20 and 227, values at x 70 and 267.
        g.drawImage(image_, 0, 0, image_.getWidth(null), image_.getHeight(null), this);
        
        // Definisco il renderer per l'antialias del testo
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        
        g.setColor(Color.black);
        g.setFont(new Font("Arial", Font.BOLD, 14));
        g.drawString(nomeOfferta_, 20, 25);
        
        g.setFont(new Font("Arial", Font.PLAIN, 12));
        
        g.drawString("Istituto:", 20, 50);
        g.drawString("Offerta:", 20, 65);
        g.drawString("Valuta:", 20, 80);
        
        g.drawString("Inizio:", 227, 65);
        g.drawString("Fine:", 227, 80);
        
        g.setFont(new Font("Arial", Font.BOLD, 12));
        
        g.drawString(istituto_, 70, 50);
        g.drawString(nazione_, 70, 65);
        g.drawString(valuta_ , 70, 80);
        
        g.drawString(this.dataInizio, 267, 65);
        g.drawString(this.dataFine, 267, 80);
    }
    
    public void updateInfo(String nomeOfferta, String istituto, String nazione, String valuta){
        this.nomeOfferta_ = nomeOfferta;
        this.istituto_ = istituto;
        this.nazione_ = nazione;
        this.valuta_ = valuta;
    }
    
    public void loadTooltip(){
        try {
            // The image path is resolved against the applet base URL. If that URL is malformed,
            // the error is only logged and neither image_ nor the component size changes.
            image_ = new ImageIcon(new URL(PiccoloRisparmio.urlApplet, "Resource/Tooltip/Tooltip.png"), "TOOLTIP").getImage();
           
            this.setSize(image_.getWidth(null), image_.getHeight(null));
            this.setLocation(0, 0);
                        
        } catch (MalformedURLException ex) {
            Logger.getLogger(Tooltip.class.getName()).log(Level.SEVERE, null, ex);
        }                
    }
    
    
     
}
