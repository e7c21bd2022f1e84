/*
 * Each instance adds one row, a checkbox and an icon, to the main window's legend layered pane.
 * Static counters place rows 30 px apart from y 20 and choose the label, tooltip and icon by
 * creation order, so the nth instance gets index n of both arrays and image Legenda n. Toggling a
 * checkbox disables it, logs the choice and hands the follow-up to
 * PiccoloRisparmio.TaskEnableBallon after a short delay.
 */
package Balloon;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class Legenda extends JPanel{


    /**
     * count_ indexes both arrays, and they hold seven entries, so no more than seven instances can
     * be built.
     */
    private static int checkY_=20;                      //Coordinata Y dei Flag dell'Opzione
    private static int count_= 0;                       //Numero dell'opzione

    public JCheckBox jCheckBoxOpzione = new JCheckBox();
    public JLabel jLegenda;

    /**
     * Parallel to tipoInvestimento: the same index gives a category's long tooltip and its short
     * checkbox label.
     */
    public static String[] tooltipTipo = {  "Pronti Contro Termine / Investimenti su sottostanti BOT o obbligazioni",
                                            "Conti di Deposito Non Vincolati",
                                            "Conti di Deposito ESTERI Non Vincolati",
                                            "Conti di Deposito Vincolati A Tempo",
                                            "Conti di Deposito ESTERI Vincolati A Tempo",
                                            "Pronti Contro Termine Vincolati a Risparmio Gestito",
                                            "Prodotti di investimento a Capitale Garantito"
                                         };

    public static String[] tipoInvestimento = { "PCT & Affini",
                                                "Non Vincolati (Italia)",
                                                "Non Vincolati (Esteri)",
                                                "Vincolati (Italia)",
                                                "Vincolati (Esteri)",
                                                "Vincolati a Risp.Gestito",
                                                "Investimenti Garantiti"
                                             };

    public Legenda(PiccoloRisparmio main){

        jCheckBoxOpzione.setBackground(new Color(255, 255, 255));
        jCheckBoxOpzione.setFont(new Font("Arial", Font.PLAIN, 11));
        jCheckBoxOpzione.setSelected(false);
        jCheckBoxOpzione.setText(tipoInvestimento[count_]);
        jCheckBoxOpzione.setToolTipText(tooltipTipo[count_]);
        jCheckBoxOpzione.setFocusable(false);
        jCheckBoxOpzione.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jCheckBoxOpzione.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxOpzioneChange(evt);
            }
        });       
        jCheckBoxOpzione.setBounds(10, checkY_, 140, 20);

        jLegenda = new JLabel();
        jLegenda.setBounds(155, checkY_, 20, 20);

        try {
            // The icon path is resolved against PiccoloRisparmio.urlApplet; a malformed URL is
            // logged and the row is left without an icon.
            jLegenda.setIcon(new ImageIcon(new URL(PiccoloRisparmio.urlApplet,"Resource/Legenda/Legenda"+count_+".png"),"LEGENDA"));
        } catch (MalformedURLException ex) {
            Logger.getLogger(Legenda.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Both counters go up only after use, so the next instance takes the next row and
        // category.
        checkY_+=30;
        count_++;

        main.jLayeredPaneLegenda.add(jCheckBoxOpzione, JLayeredPane.DEFAULT_LAYER);
        main.jLayeredPaneLegenda.add(jLegenda, JLayeredPane.DEFAULT_LAYER);
    }

    /**
     * Every toggle disables this checkbox and hands the follow-up to TaskEnableBallon after 100
     * ms. A new java.util.Timer is made per toggle, and its task runs on that timer's own thread,
     * not the Swing event thread; the timer is cancelled after it.
     */
    public void jCheckBoxOpzioneChange(ItemEvent evt) {
        
        Timer timer = new Timer();
        // A new task for each toggle; the wrapper below calls its run() directly, so the task
        // itself is never scheduled on the timer.
        TimerTask tEnableBalloon = new PiccoloRisparmio.TaskEnableBallon();
        
        jCheckBoxOpzione.setEnabled(false);
        // Writes a timestamped trace line to standard output.
        System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Selezionata categoria offerte", Calendar.getInstance()));
        timer.schedule(new TimerTask() { public void run() { tEnableBalloon.run(); timer.cancel(); } }, 100);
    }

};
