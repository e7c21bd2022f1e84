/*
 * Lets one balloon be dragged from a grid in the scroll panel onto the chart board, where it can
 * be moved or resized, and dragged back again; each balloon has a tooltip and an editable capital
 * field. On the board, horizontal pixels become whole days counted from Grafico_2.t0 through
 * Grafico_2.scalaX, and the vertical position comes from the interest rate divided by the static
 * scalaYLavagna. A press must come before drag and release events, because the press records
 * startX_, startY_, targetHeight_ and amountResizeX_ and moves the balloon into jMainPanel_ while
 * it is being dragged. All instances share the static rigaScroll and colonnaScroll, so grid slots
 * are handed out in the order in which setRowColumn is called. Each release commits the dates or
 * capital and then calls PiccoloRisparmio.handleInvestimenti.
 */
package Balloon;

import Grafico.Grafico_2;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;

public class HandleBalloon extends Component{

    private final int SPACE_BALLOON =10;                                        //Spazio tra gli elementi Balloon nel JScrollPane
    private final int COLUMN_BALLOON =10;                                       //Numero massimo di balloon per riga

    public Balloon_2 jBalloon;
    public Tooltip jTooltip;

    public String istituto;
    public String nomeOfferta;
    public String linkOfferta;
    public String linkRecensione;
    public String offerta;
    public String valuta;

    public int categoria;
    public float interessi;
    public float ritenuta;
    public float capitale;
    public float investimentoMin;
    public float investimentoMax;
    public Calendar inizioInvestimento;
    public Calendar fineInvestimento;
    /**
     * Scratch calendars used only to preview dates in jLabelData during a drag or resize; the
     * committed dates go into inizioInvestimento and fineInvestimento on release.
     */
    private Calendar dataInzioBalloon_;
    private Calendar dataFineBalloon_;

    /**
     * Length in whole days, recomputed in repaintBalloon from the two committed dates; a move drag
     * adds it to the new start, so start and end shift together.
     */
    public int durataInvestimento;
    /**
     * isVisible gates all mouse handling and grid placement. isActive becomes true on every
     * visible release and false when the balloon goes back to the scroll panel; the resize cursor
     * and double-click editing both need it.
     */
    public boolean isVisible;
    public boolean isActive;
    /**
     * Grid slot given by setRowColumn, reused by PositionScrollBalloon(true) so a returned balloon
     * lands in its own slot again.
     */
    private int riga_;
    private int colonna_;
    /**
     * During a move these hold the pointer offset from the balloon's top-left in jMainPanel_
     * coordinates; during a resize startX_ holds the press x in the balloon's own coordinates.
     */
    private int startX_=0;
    private int startY_=0;
    private int targetWidth_;
    private int targetHeight_;
    private int maxX_;
    /**
     * maxY_ and targetHeight_ keep the dragged balloon's top within 0..maxY_-targetHeight_.
     */
    private int maxY_;

    public static int rigaScroll=0;                                             //Riga nel JScrollPane del balloon
    public static int colonnaScroll=0;                                          //Colonna nel JScrollPane del balloon
    public static float scalaYLavagna = 0;                                      //Scala Y rispetto all'interesse massimo [%/pixel]
 
    private int pxHeightLavagna_;                                               //Altezza in pixel della lavagna del grafico
    private int pxMarginiLavagna_;                                              //Margini in pixel della lavagna del grafico
    private int amountResizeX_;                                                 //Ridimensionamento già applicato al balloon

    private JPanel jMainPanel_;
    private JSeparator jSeparator_;
    private JPanel jScrollPanel_;
    private JPanel jLavagnaPanel_;
    private JSlider jSliderGraphScaleX_;
    private JScrollPane jScrollPaneBalloon_;
    private JScrollPane jScrollPaneGrafico_;

    /**
     * The balloon goes in at index 0 of the scroll panel and the tooltip at index 0 of the main
     * panel. Because isVisible is still false, the PositionScrollBalloon(false) call below takes
     * no grid slot; it only hides the balloon and resets the panel's preferred size.
     */
    public HandleBalloon(PiccoloRisparmio main, int idBalloon){

        jBalloon = new Balloon_2(idBalloon);
        jTooltip = new Tooltip();
        jMainPanel_ = main.jMainPanel;
        jSeparator_ = main.jSeparator;
        jScrollPanel_ = main.jScrollPanel;
        jScrollPaneBalloon_ = main.jScrollPaneBalloon;
        jScrollPaneGrafico_ = main.jScrollPaneGrafico;
        jSliderGraphScaleX_ = main.jSliderGraphScaleX;
        pxHeightLavagna_ = main.HEIGHT_LAVAGNA;
        pxMarginiLavagna_ = main.MARGINI_LAVAGNA;
        jLavagnaPanel_ = main.jLavagnaPanel;
        inizioInvestimento = Calendar.getInstance();
        fineInvestimento = Calendar.getInstance();
        dataInzioBalloon_ = Calendar.getInstance();
        dataFineBalloon_ = Calendar.getInstance();
        capitale = 0;
        isVisible = false;
        isActive = false;
      
        //Aggiungo i listener
        jBalloon.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jBalloonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jBalloonMouseReleased(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jBalloonMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jBalloonMouseExited();
            }
        });
        jBalloon.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                jBalloonMouseMoved(evt);
            }
        });
        jBalloon.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                jBalloonMouseDragged(evt);
            }
        });
        jBalloon.jTextFieldLabel.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent evt) {
                jTextFieldLabelKeyTyped(evt);
            }
            public void keyPressed(KeyEvent evt) {
                jTextFieldLabelKeyPressed(evt);
            }
        });
        jBalloon.jTextFieldLabel.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent evt){
                jTextFieldLabelMouseClicked(evt);
            }
        });

        jBalloon.setVisible(isVisible);
        jScrollPanel_.add(jBalloon, 0);
        jScrollPanel_.validate();
        jBalloon.loadImage(false);
        PositionScrollBalloon(false);
        jTooltip.setVisible(isVisible);
        jMainPanel_.add(jTooltip, 0);
        jMainPanel_.validate();
    }

    /**
     * The tooltip is hidden and the cursor reset first. A press resizes only if it falls in the
     * last xAreaResize pixels of currentWidth, the balloon is off the scroll panel and it is
     * resizable; with currentWidth 150 and xAreaResize 10, x from 140 to 150 resizes and any other
     * x starts a move.
     */
    private void jBalloonMousePressed(MouseEvent evt) {

        jBalloonMouseExited();
        
        if(jBalloon.getParent() != jScrollPanel_){
            PiccoloRisparmio.jLabelData.setVisible(true);
            PiccoloRisparmio.jLabelData.setText(String.format("[%1$td/%1$tm/%1$tY  -  %2$td/%2$tm/%2$tY]", inizioInvestimento, fineInvestimento));
        }

        if(isVisible){

            startX_ = evt.getX();	// MouseEvent x/y

            if (startX_ >= jBalloon.currentWidth - Balloon_2.xAreaResize && startX_ <= jBalloon.currentWidth && jBalloon.getParent() != jScrollPanel_ && jBalloon.isResizable){
                jBalloon.isResizing = true;
                // Width already added beyond originalWidth, so the resize continues from the
                // current size: currentWidth 180 and originalWidth 150 give 30.
                amountResizeX_ = jBalloon.currentWidth - jBalloon.originalWidth;
                jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            }
            else{
                jBalloon.isDragged = true;
                jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                jBalloon.loadImage(true);

                //Determino posizione in coordinate del JPanel principale
                if(jBalloon.getParent() == jScrollPanel_)
                    jBalloon.setLocation(jScrollPaneBalloon_.getX() + jBalloon.getX() + 1 + jScrollPanel_.getX(), jScrollPaneBalloon_.getY() + jBalloon.getY() + 1 + jScrollPanel_.getY());
                // Each branch turns the location into jMainPanel_ coordinates by adding the
                // scroll-pane and panel offsets; the scroll-panel branch also adds 1 px on each
                // axis. This is needed because setComponentZOrder below gives the balloon a new
                // parent.
                if(jBalloon.getParent() == jLavagnaPanel_)
                    jBalloon.setLocation(jScrollPaneGrafico_.getX() + jBalloon.getX() + jLavagnaPanel_.getX(), jScrollPaneGrafico_.getY() + jBalloon.getY() + jLavagnaPanel_.getY());

                // these are maximum x and y values
                maxX_ = jMainPanel_.getWidth();
                maxY_ = jMainPanel_.getHeight();

                // these are the width and height of the dragged item
                targetWidth_ = jBalloon.getWidth();
                // The bottom clamp during the drag uses the height minus the name line and 2 px.
                targetHeight_ = jBalloon.getHeight()-jBalloon.DIM_FONT-2;

                // we want to know the location of the MouseEvent relative to 
                // the location of the dragged component, not the screen
                startX_ = evt.getXOnScreen()-jBalloon.getX();
                startY_ = evt.getYOnScreen()-jBalloon.getY();

                // setComponentZOrder takes the balloon out of its current container and adds it on
                // top of jMainPanel_, so it floats over both the grid and the chart; the label is
                // then raised in that same new parent.
                jMainPanel_.setComponentZOrder(jBalloon, 0);
                jBalloon.getParent().setComponentZOrder(jBalloon.jTextFieldLabel, 0);
                jMainPanel_.repaint();
            }
        }
    }

    /**
     * Resize drags set the body width to the pointer shift plus amountResizeX_ plus
     * defaultSizeBodyX, never less than minimumWidth. With defaultSizeBodyX 100, amountResizeX_ 30
     * and a shift of +20, resizeBodyX becomes 150.
     */
    private void jBalloonMouseDragged(MouseEvent evt) {

        if(isVisible){

            // When resizing, startX_ is still the press x in balloon coordinates from mousePressed.
            int tx = evt.getX()-startX_;
            if (jBalloon.isResizing){
                jBalloon.resizeBodyX = tx + amountResizeX_ + jBalloon.defaultSizeBodyX;
                if (jBalloon.resizeBodyX < jBalloon.minimumWidth)
                    jBalloon.resizeBodyX = jBalloon.minimumWidth;
                jBalloon.repaint();
                jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                dataFineBalloon_.setTime(inizioInvestimento.getTime());
                // Preview only, using integer days as the release does. Width 150 and scalaX 5
                // give 30 days, 149 gives 29.
                dataFineBalloon_.add(Calendar.DATE, jBalloon.getWidth()/Grafico_2.scalaX);
                PiccoloRisparmio.jLabelData.setText(String.format("[%1$td/%1$tm/%1$tY  -  %2$td/%2$tm/%2$tY]", inizioInvestimento, dataFineBalloon_));
            }
            else{
                
                // Move drags clamp only the vertical position; x may leave the panel and is
                // limited only on release.
                tx = evt.getXOnScreen()-startX_;
               int ty = evt.getYOnScreen()-startY_;
               if(ty<0) ty=0;
               if(ty>maxY_-targetHeight_) ty=maxY_-targetHeight_;
               jBalloon.setLocation(tx, ty);                
               jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
               dataInzioBalloon_.setTime(Grafico_2.t0.getTime());
               // x is converted to board coordinates by taking off the board x, the scroll-pane x
               // and the margin, then divided by scalaX with integer division. Offsets summing to
               // 30 with tx 230 and scalaX 5 give 40 days after t0, and positions left of the
               // margin truncate toward zero.
               dataInzioBalloon_.add(Calendar.DATE, (tx-jLavagnaPanel_.getX()-pxMarginiLavagna_-jScrollPaneGrafico_.getX())/Grafico_2.scalaX);
               dataFineBalloon_.setTime(dataInzioBalloon_.getTime());
               dataFineBalloon_.add(Calendar.DATE, durataInvestimento);
               PiccoloRisparmio.jLabelData.setText(String.format("[%1$td/%1$tm/%1$tY  -  %2$td/%2$tm/%2$tY]", dataInzioBalloon_, dataFineBalloon_));
            }
        }
    }

    private void jBalloonMouseReleased(MouseEvent evt) {

        if(isVisible){

            // A capital edit still open is committed before the field is moved or hidden.
            if(jBalloon.jTextFieldLabel.isEditable())
                AcquisizioneCapitale();

            isActive = true;
            jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            //Se il pulsante era premuto in RESIZE
            if(jBalloon.isResizing){

                jBalloon.isResizing = false;

                //Aggiornamento data fine Investimento
                fineInvestimento.setTime(inizioInvestimento.getTime());
                // Integer division, as in the preview, so a width of 149 at scalaX 5 gives 29
                // days.
                fineInvestimento.add(Calendar.DATE, jBalloon.getWidth()/Grafico_2.scalaX);

                jTooltip.dataInizio = String.format("%1$td/%1$tm/%1$tY", inizioInvestimento);
                jTooltip.dataFine = String.format("%1$td/%1$tm/%1$tY", fineInvestimento);
            }

            //Se il pulsante era premuto in DRAG
            else{
                int tx = evt.getXOnScreen()-startX_;
                int ty = evt.getYOnScreen()-startY_;
                jBalloon.isDragged = false;
                // Moves the balloon from jMainPanel_ onto the board first; the scroll-panel branch
                // below then moves it again.
                jLavagnaPanel_.setComponentZOrder(jBalloon, 0);

                // True when the balloon's vertical middle is below the separator: with the
                // separator at y 400 and height 60, any ty above 370 returns it to the grid.
                if(ty >  jSeparator_.getY()-jBalloon.getHeight()/2){                       //Se lo sposto nel ScrollPane viene ridimensionato al formato di default
                    jBalloon.resizeBodyX = jBalloon.defaultSizeBodyX;
                    // Returning to the grid puts the balloon back in its saved slot at
                    // originalWidth, hides the capital field, resets capitale to investimentoMin
                    // and makes the balloon inactive.
                    jScrollPanel_.setComponentZOrder(jBalloon, 0);
                    PositionScrollBalloon(true);
                    jScrollPanel_.setComponentZOrder(jBalloon, 0);
                    jBalloon.getParent().setComponentZOrder(jBalloon.jTextFieldLabel, 0);
                    jBalloon.labelInteressi = String.format("%+.2f%%", interessi);
                    jBalloon.jTextFieldLabel.setVisible(false);
                    capitale = investimentoMin;
                    isActive = false;
                }
                else{
  
                    //Converto X in coordinate della lavagna e la limito ai margini
                    tx = tx - jScrollPaneGrafico_.getX() - jLavagnaPanel_.getX();
                    if(tx < pxMarginiLavagna_) tx = pxMarginiLavagna_;
                    if(tx > jLavagnaPanel_.getWidth()-pxMarginiLavagna_) tx = jLavagnaPanel_.getWidth()-pxMarginiLavagna_;

                    //Aggiornamento data inizio Investimento
                    inizioInvestimento.setTime(Grafico_2.t0.getTime());
                    // With tx 90, a margin of 40 and scalaX 5, the start is 10 days after t0.
                    inizioInvestimento.add(Calendar.DATE, (tx-pxMarginiLavagna_)/Grafico_2.scalaX);

                    //Aggiornamento data fine Investimento
                    fineInvestimento.setTime(inizioInvestimento.getTime());
                    fineInvestimento.add(Calendar.DATE, durataInvestimento);

                    jTooltip.dataInizio = String.format("%1$td/%1$tm/%1$tY", inizioInvestimento);
                    jTooltip.dataFine = String.format("%1$td/%1$tm/%1$tY", fineInvestimento);

                    
                    //Traslo centro dell'arco su offset verticale dell'interesse
                    ty = pxHeightLavagna_+pxMarginiLavagna_-(int)(interessi/scalaYLavagna)+jLavagnaPanel_.getY()-targetHeight_/2;
                    jBalloon.setLocation(tx, ty);    
                    jBalloon.labelInteressi = String.format("%+.2f%%  ―  €", interessi);
                    jBalloon.jTextFieldLabel.setText(String.format("%.0f", capitale));
                    jBalloon.jTextFieldLabel.setVisible(true);
                }
                
                jBalloon.loadImage(false);
            }

            // Recomputes x and width from the stored dates, so the balloon snaps to whole days.
            repaintBalloon();
        }
            // These two lines run on every release, whether or not the balloon is visible.
            PiccoloRisparmio.handleInvestimenti();
            PiccoloRisparmio.jLabelData.setVisible(false);
    }

    /**
     * Only placed balloons that are not being moved or resized show the tooltip, pinned 20 px from
     * the main panel's bottom-right corner.
     */
    private void jBalloonMouseEntered(java.awt.event.MouseEvent evt) {

        if(jBalloon.getParent() !=  jScrollPanel_ && !jBalloon.isResizing && !jBalloon.isDragged){
            jBalloonMouseMoved(evt);
            jTooltip.setLocation(jMainPanel_.getWidth() - jTooltip.getWidth() - 20, jMainPanel_.getHeight() - jTooltip.getHeight() - 20 );
            jTooltip.setVisible(true);
        }
    }

    private void jBalloonMouseMoved(java.awt.event.MouseEvent evt) {

        // Uses getWidth, not currentWidth, so the resize cursor band follows the drawn width;
        // inactive or non-resizable balloons always show the move cursor.
        if(jBalloon.isResizable && isActive){
            if (evt.getX() < jBalloon.getWidth() - Balloon_2.xAreaResize)
                jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            else
                jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        }
        else{
            jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
    } 

    private void jBalloonMouseExited() {

        jBalloon.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jTooltip.setVisible(false);
    }

    /**
     * Any character other than a digit is consumed, so signs, decimal separators and letters never
     * reach the capital field.
     */
    private void jTextFieldLabelKeyTyped(KeyEvent evt) {

        if(evt.getKeyChar() != '0' &&
           evt.getKeyChar() != '1' &&
           evt.getKeyChar() != '2' &&
           evt.getKeyChar() != '3' &&
           evt.getKeyChar() != '4' &&
           evt.getKeyChar() != '5' &&
           evt.getKeyChar() != '6' &&
           evt.getKeyChar() != '7' &&
           evt.getKeyChar() != '8' &&
           evt.getKeyChar() != '9' )
            evt.consume();
    }

    private void jTextFieldLabelKeyPressed(KeyEvent evt) {

        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            AcquisizioneCapitale();
    }

    /**
     * The field stays disabled until it is double-clicked while the balloon is active; it is then
     * turned red and refilled from capitale.
     */
    private void jTextFieldLabelMouseClicked(MouseEvent evt) {

        if(evt.getClickCount() == 2 && ! jBalloon.jTextFieldLabel.isEnabled() && isActive){
            jBalloon.jTextFieldLabel.setEnabled(true);
            jBalloon.jTextFieldLabel.setEditable(true);
            jBalloon.jTextFieldLabel.setForeground(Color.red);
            jBalloon.jTextFieldLabel.setToolTipText("Premere INVIO per completare l'inserimento");
            jBalloon.jTextFieldLabel.setText(String.format("%.0f", capitale));
        }
    }

    /**
     * Locks the field again, parses its text and clamps the result. Text that cannot be parsed
     * counts as 0, which the minimum check then raises; an investimentoMax of zero means no upper
     * limit. With a minimum of 1000 and a maximum of 0, input 500 becomes 1000 and a dialog is
     * shown.
     */
    private void AcquisizioneCapitale(){

        jBalloon.jTextFieldLabel.setEditable(false);
        jBalloon.jTextFieldLabel.setEnabled(false);
        jBalloon.jTextFieldLabel.setForeground(Color.black);

        //Un campo vuoto viene portato all'investimento minimo
        try {
            capitale = Float.parseFloat(jBalloon.jTextFieldLabel.getText());
        } catch (NumberFormatException ex) {
            capitale = 0;
        }

        if(capitale < investimentoMin){
            capitale = investimentoMin;
            JOptionPane.showMessageDialog(null, String.format("Investimento minimo: %.0f €", investimentoMin), "Informazione", JOptionPane.INFORMATION_MESSAGE);
        }
        else if(capitale > investimentoMax && investimentoMax!=0){
            capitale = investimentoMax;
            JOptionPane.showMessageDialog(null, String.format("Investimento massimo: %.0f €", investimentoMax), "Informazione", JOptionPane.INFORMATION_MESSAGE);
        }

        jBalloon.jTextFieldLabel.setText(String.format("%.0f", capitale));
        jBalloon.jTextFieldLabel.setToolTipText("Doppio click per modificare l'investimento");
        PiccoloRisparmio.handleInvestimenti();
    }

    /**
     * false takes a new slot through setRowColumn; true returns the balloon to its saved
     * riga_/colonna_ at originalWidth. Slot x is 5+col*(originalWidth+SPACE_BALLOON), so
     * originalWidth 100 and column 2 give 225.
     */
    private void PositionScrollBalloon(boolean isDraw){

        if(!isDraw)
            setRowColumn();
        else{
            jBalloon.setLocation((5+colonna_*(jBalloon.originalWidth+SPACE_BALLOON)),
                                 (5+riga_*(jBalloon.getHeight()+SPACE_BALLOON)));
            jBalloon.setSize(jBalloon.originalWidth, jBalloon.getHeight());
        }
    }

    /**
     * Before taking a slot, the row wraps if the next column would pass the panel width or
     * COLUMN_BALLOON columns are used. With originalWidth 100 and a 560 px panel, column 4 passes
     * (555) but column 5 would need 665, so it wraps. Hidden balloons take no slot, but the
     * preferred size is still reset.
     */
    public void setRowColumn(){

        if(isVisible){

            if((5+(colonnaScroll+1)*(jBalloon.originalWidth+SPACE_BALLOON))>jScrollPanel_.getWidth() || colonnaScroll==COLUMN_BALLOON){
                colonnaScroll=0;
                rigaScroll++;
            }

            if(jBalloon.getParent() ==  jScrollPanel_ )
                jBalloon.setLocation((5+(colonnaScroll)*(jBalloon.originalWidth+SPACE_BALLOON)),
                                     (5+rigaScroll*(jBalloon.getHeight()+SPACE_BALLOON)));

            riga_ = rigaScroll;
            colonna_ = colonnaScroll;
            colonnaScroll++;
        }

        jBalloon.setVisible(isVisible);
        jScrollPanel_.setPreferredSize(new Dimension(1120, (5+(rigaScroll+1)*(jBalloon.getHeight()+SPACE_BALLOON))));
    }

    /**
     * For balloons on the board: x is the rounded days since t0 times scalaX plus the margin, and
     * the body width is the duration times scalaX minus the parts outside the body. 30 days at
     * scalaX 5, with originalWidth 150 and defaultSizeBodyX 100, give resizeBodyX 100.
     */
    public void repaintBalloon(){
        
        int tx = 0;                                                             //X iniziale del balloon

        if(isVisible){
            if(jBalloon.getParent() !=  jScrollPanel_){

                //Posiziono il balloon in X all'inizio dell'investimento
                long diffGiorni = inizioInvestimento.getTimeInMillis()-Grafico_2.t0.getTimeInMillis();
                // 86,400,000 ms per day; rounding to the nearest day absorbs 23- and 25-hour days.
                diffGiorni = Math.round(diffGiorni/86400000D);
                tx = (int)diffGiorni*Grafico_2.scalaX + pxMarginiLavagna_;

                jBalloon.setLocation(tx, jBalloon.getY());
                durataInvestimento = Math.round((fineInvestimento.getTimeInMillis()-inizioInvestimento.getTimeInMillis())/86400000F);
                jBalloon.resizeBodyX = durataInvestimento*Grafico_2.scalaX -(jBalloon.originalWidth-jBalloon.defaultSizeBodyX);
            }

            jMainPanel_.repaint();
        }
    }

}
