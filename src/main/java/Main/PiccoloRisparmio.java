/*
 * Runs a Swing applet that downloads a list of savings offers, turns each one into a HandleBalloon
 * placed on a time chart, and totals the capital and interest of the offers that are active and
 * pass the filters. init builds the components on the event thread, sets the default filters and
 * starts ThreadReadDb. That thread parses the offers, sizes the chart scale from the highest rate
 * and, only when loading succeeds, enables the tabs, the filter button and the scale slider. State
 * is shared through static fields: the balloon array and its count, the filter bounds, the legend
 * array and the total labels. TaskEnableBallon and the two calculation threads started by
 * handleInvestimenti read these fields. TaskEnableBallon decides each balloon's visibility from
 * the legend check boxes and the filters, and every pass ends by calling handleInvestimenti to
 * recompute the totals.
 */
package Main;

import Balloon.Filtri;
import Balloon.HandleBalloon;
import Balloon.Legenda;

import Grafico.Grafico_2;

import Manuale.Manuale_2;

import Alralin.HandlePdf;
import Alralin.Alralin_2;

import com.itextpdf.text.DocumentException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the offer data, filters and totals in static fields so that the static nested tasks and
 * threads can reach them without holding the applet instance.
 */
public class PiccoloRisparmio extends JApplet {
    /**
     * Altezza della lavagna
     */
    public final int HEIGHT_LAVAGNA = 300;
    /**
     * Margini lavagna
     */
    public final int MARGINI_LAVAGNA = 40;
    /**
     * Numero di categorie di investimento
     */
    public static final int N_MAX_INVEST = 7;
    /**
     * URL dell'applicazione
     */
    public static URL urlApplet;
    /**
     * Interessi netti totali maturati
     */
    public static float interessiNettiTot;
    /**
     * Filtro capitale investito (minimo)
     */
    public static float filtroCapitaleMinimo;
    /**
     * Filtro capitale investito (massimo)
     */
    public static float filtroCapitaleMassimo;
    /**
     * Filtro interesse (lordo)
     */
    public static float filtroInteresse;
    /**
     * Filtro offerta italia
     */
    public static String filtroOffertaItalia;
    /**
     * Label versione applicazione
     */
    private JLabel jLabelVer_;
    /**
     * Array di offerte
     */
    private static HandleBalloon[] balloon_;
    /**
     * Numero totale di offerte
     */
    private static int nBalloon_ = 0;
    /**
     * Oggetto lavagna
     */
    private Grafico_2 lavagna_;
    /**
     * Array di legende investimento
     */
    private static Legenda[] investimento_ = new Legenda[PiccoloRisparmio.N_MAX_INVEST];
    /**
     * Interesse (lordo) massimo
     */
    private float maxInteresse_ = 0;
    /**
     * Oggetto HTML Manuale
     */
    private Manuale_2 manuale;
    /**
     * oggetto HTML Alralin
     */
    private Alralin_2 alralin;
    /**
     * Bottone filtri_
     */
    private JButton jButtonFiltri_;
    /**
     * Bottone salva PDF_
     */
    private JButton jButtonSalvaPDF_;
    /**
     * Label capitale
     */
    private JLabel jLabelCapitale;
    /**
     * Label capitale totale
     */
    public static JLabel jLabelCapitaleTotale;
    /**
     * Label data (istantanea)
     */
    public static JLabel jLabelData;
    /**
     * label filtro capitale
     */
    private JLabel jLabelFiltroCapitale_;
    /**
     * label filtro interessi
     */
    private JLabel jLabelFiltroInteressi_;
    /**
     * Label interessi
     */
    private JLabel jLabelInteressi;
    /**
     * Label interessi lordi
     */
    public static JLabel jLabelInteressiTotaliLordi;
    /**
     * Label progress bar
     */
    private JLabel jLabelProgressBar_;
    /**
     * Pannello lavagna
     */
    public JPanel jLavagnaPanel;
    /**
     * Pannello legenda
     */
    public JLayeredPane jLayeredPaneLegenda;
    /**
     * Pannello principale
     */
    public JPanel jMainPanel;
    /**
     * Pannello alralin
     */
    public JPanel jPanelAlralin;
    /**
     * Progress bar_
     */
    private JProgressBar jProgressBarDb_;
    /**
     * Scrollpane dei balloon
     */
    public JScrollPane jScrollPaneBalloon;
    /**
     * Scroll pane lavagna
     */
    public JScrollPane jScrollPaneGrafico;
    /**
     * Scroll pane manuale_
     */
    private JScrollPane jScrollPaneManuale_;
    /**
     * Scroll pane alralin_
     */
    private JScrollPane jScrollPaneAlralin_;
    /**
     * Pannello dei balloon
     */
    public JPanel jScrollPanel;
    /**
     * Separatore tra grafico e filtri
     */
    public JSeparator jSeparator;
    /**
     * Cursore della scala temporale del grafico
     */
    public JSlider jSliderGraphScaleX;
    /**
     * Pannello a schede
     */
    public JTabbedPane jTabbedPane;
    /**
     * Testo in formato HTML relativo al manuale_
     */
    private JTextPane jTextPaneManuale_;
    /**
     * Testo in formato HTML relativo al alralin_
     */
    private JTextPane jTextPaneAlralin_;

    /**
     * Builds the interface, records the code base URL, creates the chart, sets the default filters
     * and starts loading the data. The loading runs on its own thread, so init returns before any
     * offer exists.
     */
    @Override
    public void init() {
        // Inizializza i campi
        try {
            // invokeAndWait blocks until initComponents has run on the event thread, so every
            // component field is assigned before the lines below use them.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    initComponents();
                }
            });
        }catch (Exception ex) {
            // An exception from initComponents, including the InvocationTargetException that
            // invokeAndWait wraps it in, is only printed, and init carries on.
            ex.printStackTrace();
        }
        // Memorizza l'URL dell'applet
        try {PiccoloRisparmio.urlApplet = new URL(getCodeBase(), "");}
        catch (MalformedURLException ex) {Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);}
        // Sfondo bianco
        getContentPane().setBackground(Color.white);
        // Scrivi versione
        Versione("v1.1 [Ultimo aggiornamento il 10 Ottobre 2010]");
        // Scrivi lo sfondo della lavagna
        this.lavagna_ = new Grafico_2(this);
        // The board panel already sits inside jScrollPaneGrafico; the chart itself is added to it
        // later by ThreadReadDb.
        this.jLavagnaPanel.setOpaque(true);
        this.jLavagnaPanel.setVisible(true);
        // Prepara i filtri
        PiccoloRisparmio.filtroCapitaleMinimo = 0;
        // These defaults match the texts given to jLabelFiltroCapitale_ and jLabelFiltroInteressi_
        // in initComponents, so the labels are correct before the Filtri dialog is first opened.
        PiccoloRisparmio.filtroCapitaleMassimo = 1000000;
        PiccoloRisparmio.filtroInteresse = 0;
        // With an empty offer filter, TaskEnableBallon applies no match on the offerta field.
        PiccoloRisparmio.filtroOffertaItalia = "";
        // Scarica i dati degli istituti
        Thread tInitDb = new ThreadReadDb();
        // NORM_PRIORITY + 2 is 7 on the standard scale, above the 4 and 3 that handleInvestimenti
        // gives the calculation threads.
        tInitDb.setPriority(Thread.NORM_PRIORITY + 2);
        tInitDb.start();
    }

    /** This method is called from within the init() method to
     * initialize the form.
     */
    private void initComponents() {
        /* Variabili */
        jTabbedPane = new JTabbedPane();
        // Every component is created first and configured afterwards, because the GroupLayout
        // groups below refer to several of them at once.
        jMainPanel = new JPanel();
        jSeparator = new JSeparator();
        jScrollPaneBalloon = new JScrollPane();
        jScrollPanel = new JPanel();
        jLayeredPaneLegenda = new JLayeredPane();
        jSliderGraphScaleX = new JSlider();
        jProgressBarDb_ = new JProgressBar();
        jLabelProgressBar_ = new JLabel();
        jLabelCapitale = new JLabel();
        jLabelInteressi = new JLabel();
        jLabelCapitaleTotale = new JLabel();
        jLabelInteressiTotaliLordi = new JLabel();
        jScrollPaneGrafico = new JScrollPane();
        jLavagnaPanel = new JPanel();
        jLabelData = new JLabel();
        jButtonFiltri_ = new JButton();
        jLabelFiltroCapitale_ = new JLabel();
        jLabelFiltroInteressi_ = new JLabel();
        jPanelAlralin = new JPanel();
        jScrollPaneAlralin_ = new JScrollPane();
        jTextPaneAlralin_ = new JTextPane();
        jButtonSalvaPDF_ = new JButton();
        jScrollPaneManuale_ = new JScrollPane();
        jTextPaneManuale_ = new JTextPane();
        /* Metodi */
        // Predispone i campi iniziali
        jTabbedPane.setBackground(new java.awt.Color(255, 255, 255));
        // The pane stays disabled until ThreadReadDb has created alralin and manuale. Switching
        // to the Alralin tab earlier would call crea() on a null field.
        jTabbedPane.setEnabled(false);
        // The tab pane and the slider are made non-focusable, so keyboard focus does not land on
        // them.
        jTabbedPane.setFocusable(false);
        // mouseClicked goes to an empty handler; mouseReleased resets the vertical scroll bars of
        // both text panes.
        jTabbedPane.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTabbedPaneMouseClicked(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTabbedPaneMouseReleased(evt);
            }
        });
        // Adding the first tab selects index 0 and fires this listener, which only logs. Adding
        // the second tab leaves the selection unchanged, so alralin.crea is not reached while the
        // form is built.
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jMainPanel.setBackground(new java.awt.Color(255, 255, 255));
        // An empty title gives the main panel a plain etched frame.
        jMainPanel.setBorder(BorderFactory.createTitledBorder(""));
        jMainPanel.setPreferredSize(new java.awt.Dimension(400, 400));
        // The GroupLayout below holds only a flexible gap, so jScrollPanel's size, 1120 by 95, is
        // what jScrollPaneBalloon scrolls over.
        jScrollPanel.setMaximumSize(new java.awt.Dimension(1120, 32767));
        jScrollPanel.setPreferredSize(new java.awt.Dimension(1120, 95));
        jScrollPanel.setRequestFocusEnabled(false);
        GroupLayout jScrollPanelLayout = new GroupLayout(jScrollPanel);
        jScrollPanel.setLayout(jScrollPanelLayout);
        jScrollPanelLayout.setHorizontalGroup(
            jScrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1120, Short.MAX_VALUE)
        );
        jScrollPanelLayout.setVerticalGroup(
            jScrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 95, Short.MAX_VALUE)
        );
        // The balloon strip scrolls inside jScrollPaneBalloon, beneath the separator.
        jScrollPaneBalloon.setViewportView(jScrollPanel);
        // The legend area is framed with the title "Offerte", aligned to the right.
        jLayeredPaneLegenda.setBorder(BorderFactory.createTitledBorder(null, "Offerte", TitledBorder.RIGHT, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 11), new java.awt.Color(93, 130, 190)));
        jLayeredPaneLegenda.setFont(new java.awt.Font("Calibri", 0, 11));
        jSliderGraphScaleX.setBackground(new java.awt.Color(255, 255, 255));
        // With major and minor spacing of 1 and snapping on, the slider can only stop at the whole
        // values 1 to 5 that the handler maps.
        jSliderGraphScaleX.setMajorTickSpacing(1);
        jSliderGraphScaleX.setMaximum(5);
        jSliderGraphScaleX.setMinimum(1);
        jSliderGraphScaleX.setMinorTickSpacing(1);
        jSliderGraphScaleX.setPaintTicks(true);
        jSliderGraphScaleX.setSnapToTicks(true);
        jSliderGraphScaleX.setValue(1);
        jSliderGraphScaleX.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // The slider stays disabled until ThreadReadDb has set scalaX and finished loading.
        jSliderGraphScaleX.setEnabled(false);
        jSliderGraphScaleX.setFocusable(false);
        jSliderGraphScaleX.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderGraphScaleXStateChanged(evt);
            }
        });
        // A width of 185 matches the right-hand column given to the legend and slider in the main
        // layout.
        jProgressBarDb_.setPreferredSize(new java.awt.Dimension(185, 20));
        jLabelProgressBar_.setFont(new java.awt.Font("Arial", 2, 10));
        jLabelProgressBar_.setText("Caricamento dati in corso...");
        jLabelProgressBar_.setPreferredSize(new java.awt.Dimension(34, 14));
        jLabelCapitale.setFont(new java.awt.Font("Arial", 1, 11));
        jLabelCapitale.setText("Capitale investito");
        jLabelInteressi.setFont(new java.awt.Font("Arial", 1, 11));
        jLabelInteressi.setText("Interessi (lordo)");
        jLabelCapitaleTotale.setFont(new java.awt.Font("Arial", 0, 11));
        jLabelCapitaleTotale.setHorizontalAlignment(SwingConstants.RIGHT);
        // Both totals start at a fixed zero text, which the calculation threads replace with a
        // value formatted as %.2f followed by the euro sign.
        jLabelCapitaleTotale.setText("0,00 \u20ac");
        jLabelInteressiTotaliLordi.setFont(new java.awt.Font("Arial", 0, 11));
        jLabelInteressiTotaliLordi.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInteressiTotaliLordi.setText("0,00 \u20ac");
        jScrollPaneGrafico.setBorder(null);
        // Only horizontal scrolling is allowed over the 5500-pixel-wide board.
        jScrollPaneGrafico.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // Disabled until a successful load enables it, together with the slider.
        jScrollPaneGrafico.setEnabled(false);
        jLavagnaPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The preferred width of 5500 gives the chart its horizontal scroll range inside
        // jScrollPaneGrafico.
        jLavagnaPanel.setMaximumSize(new java.awt.Dimension(5500, 350));
        jLavagnaPanel.setPreferredSize(new java.awt.Dimension(5500, 350));
        GroupLayout jLavagnaPanelLayout = new GroupLayout(jLavagnaPanel);
        jLavagnaPanel.setLayout(jLavagnaPanelLayout);
        jLavagnaPanelLayout.setHorizontalGroup(
            jLavagnaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 5500, Short.MAX_VALUE)
        );
        jLavagnaPanelLayout.setVerticalGroup(
            jLavagnaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 383, Short.MAX_VALUE)
        );
        // jLavagnaPanel becomes the viewport view, so the chart later added to it scrolls with the
        // pane.
        jScrollPaneGrafico.setViewportView(jLavagnaPanel);
        jLabelData.setFont(new java.awt.Font("Tahoma", 2, 11));
        jLabelData.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text for the date range; ThreadReadDb hides this label at startup.
        jLabelData.setText("[--/--/----  - --/--/----]");
        jButtonFiltri_.setText("Filtri");
        jButtonFiltri_.setToolTipText("Click per impostare i filtri delle offerte proposte");
        // Disabled until the offers are loaded, so the filter dialog cannot be opened on an empty
        // array.
        jButtonFiltri_.setEnabled(false);
        jButtonFiltri_.setFocusable(false);
        jButtonFiltri_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltri_ActionPerformed(evt);
            }
        });
        jLabelFiltroCapitale_.setFont(new java.awt.Font("Arial", 0, 11));
        // The text mirrors the default capital filter of 0 to 1000000 set in init.
        jLabelFiltroCapitale_.setText("Capitale [0 \u20ac - 1000000 \u20ac]");
        jLabelFiltroCapitale_.setFocusable(false);
        jLabelFiltroInteressi_.setFont(new java.awt.Font("Arial", 0, 11));
        // The text mirrors the default interest filter of 0 set in init.
        jLabelFiltroInteressi_.setText("Interessi \u2265 0,00%");
        jLabelFiltroInteressi_.setFocusable(false);
        // The main tab has two rows. The top row holds the chart, 960 wide, next to a 185-wide
        // column with the legend, progress bar, totals, date and slider. The separator sits
        // between the rows, and the bottom row holds the balloon strip next to the filter button
        // and its labels.
        GroupLayout jMainPanelLayout = new GroupLayout(jMainPanel);
        jMainPanel.setLayout(jMainPanelLayout);
        // The right-hand column's parallel group is not resizable (false), so its components share
        // the width of the widest of them.
        jMainPanelLayout.setHorizontalGroup(
            jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jMainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneGrafico, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLayeredPaneLegenda, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(jProgressBarDb_, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(jLabelProgressBar_, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jMainPanelLayout.createSequentialGroup()
                        .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelCapitale)
                            .addComponent(jLabelInteressi))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabelInteressiTotaliLordi, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelCapitaleTotale, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)))
                    .addComponent(jSliderGraphScaleX, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(jLabelData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jSeparator, GroupLayout.DEFAULT_SIZE, 1183, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jMainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneBalloon, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabelFiltroCapitale_, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonFiltri_, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
                    .addComponent(jLabelFiltroInteressi_))
                .addContainerGap())
        );
        // The legend is fixed at 235 pixels high. A flexible gap before jLabelData pushes the date
        // and slider to the bottom of the column, while the chart to the left is fixed at 400 high
        // after an 11-pixel offset.
        jMainPanelLayout.setVerticalGroup(
            jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jMainPanelLayout.createSequentialGroup()
                .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jMainPanelLayout.createSequentialGroup()
                        .addComponent(jLayeredPaneLegenda, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jProgressBarDb_, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelProgressBar_, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelCapitale)
                            .addComponent(jLabelCapitaleTotale))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelInteressi)
                            .addComponent(jLabelInteressiTotaliLordi))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabelData)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSliderGraphScaleX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jMainPanelLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(jScrollPaneGrafico, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(jSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jMainPanelLayout.createSequentialGroup()
                        .addComponent(jButtonFiltri_, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelFiltroCapitale_)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelFiltroInteressi_))
                    .addComponent(jScrollPaneBalloon, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                .addContainerGap())
        );
        // This tab is at index 0 and "Alralin" is at index 1. jTabbedPaneStateChanged relies on
        // these indexes, so reordering the tabs means updating that switch.
        jTabbedPane.addTab("Piano di Investimento", jMainPanel);
        // The second tab pairs the generated Alralin text, with its save button, on the left and
        // the manual on the right.
        jPanelAlralin.setBackground(new java.awt.Color(255, 255, 255));
        jTextPaneAlralin_.setBackground(new java.awt.Color(235, 235, 235));
        // The Alralin text is read-only and non-focusable; its content comes from Alralin_2.
        jTextPaneAlralin_.setEditable(false);
        jTextPaneAlralin_.setFont(new java.awt.Font("Arial", 0, 11));
        jTextPaneAlralin_.setFocusable(false);
        jScrollPaneAlralin_.setViewportView(jTextPaneAlralin_);
        // The button saves the PDF through jButtonSalvaPDF_ActionPerformed.
        jButtonSalvaPDF_.setText("Salva alralin dettagliato");
        jButtonSalvaPDF_.setFocusable(false);
        jButtonSalvaPDF_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaPDF_ActionPerformed(evt);
            }
        });
        // The manual pane is filled by Manuale_2.crea once the data has loaded.
        jTextPaneManuale_.setFont(new java.awt.Font("Arial", 0, 11));
        jTextPaneManuale_.setFocusable(false);
        jScrollPaneManuale_.setViewportView(jTextPaneManuale_);
        // The Alralin column is 520 wide with its button below it, the manual column 645 wide, and
        // both stretch with the window.
        GroupLayout jPanelAlralinLayout = new GroupLayout(jPanelAlralin);
        jPanelAlralin.setLayout(jPanelAlralinLayout);
        jPanelAlralinLayout.setHorizontalGroup(
            jPanelAlralinLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAlralinLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlralinLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButtonSalvaPDF_, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneAlralin_, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneManuale_, GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelAlralinLayout.setVerticalGroup(
            jPanelAlralinLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAlralinLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlralinLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneManuale_, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                    .addGroup(jPanelAlralinLayout.createSequentialGroup()
                        .addComponent(jScrollPaneAlralin_, GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonSalvaPDF_)))
                .addContainerGap())
        );
        // This tab is at index 1. Its selection triggers alralin.crea().
        jTabbedPane.addTab("Alralin", jPanelAlralin);
        // The content pane holds only the tab pane, with a preferred size of 1200 by 600.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        // Sets the tab pane's accessible name to "TabPane".
        jTabbedPane.getAccessibleContext().setAccessibleName("TabPane");
    }

    /**
     * Writes the new scale into the static Grafico_2.scalaX, then repaints the board and each of
     * the nBalloon_ balloons, so that the chart and the balloons redraw after the scale change.
     * Before loading, nBalloon_ is 0 and only the board would repaint.
     */
    private void jSliderGraphScaleXStateChanged(ChangeEvent evt) {
        // Variabili
        int i=0;        // Contatore
        // Modifica scala
        switch (jSliderGraphScaleX.getValue()) {
            // The slider range 1..5 with snapping maps to scales of 8, 6, 4, 2 and 1 px per day.
            // Value 1 matches the scalaX of 8 set after loading. Any other value would leave
            // scalaX unchanged.
            case 1: Grafico_2.scalaX = 8; break;
            case 2: Grafico_2.scalaX = 6; break;
            case 3: Grafico_2.scalaX = 4; break;
            case 4: Grafico_2.scalaX = 2; break;
            case 5: Grafico_2.scalaX = 1; break;
        }
        // Disegna lavagna
        lavagna_.repaint();
        // Disegna i balloon
        for (i=0; i<PiccoloRisparmio.nBalloon_; i++) PiccoloRisparmio.balloon_[i].repaintBalloon();
        // Each log line in this class uses the same pattern: a single Calendar argument, reused
        // through %1$ for the year, month, day, hour, minute and second.
        System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Modifica scala temporale", Calendar.getInstance()));
    }

    /**
     * Left empty; tab clicks are handled by the release and change listeners.
     */
    private void jTabbedPaneMouseClicked(MouseEvent evt) {
    }

    /**
     * Asks for a folder, checks that a file can be created in it, and then has HandlePdf write the
     * report there. A refused folder and a document error both show the same error dialog.
     */
    private void jButtonSalvaPDF_ActionPerformed(ActionEvent evt) {
        // Variabili
        JFileChooser chooser =  new JFileChooser();
        // HandlePdf receives the balloon array as it stands at click time, including each
        // balloon's current capital and visibility flags.
        HandlePdf generaPdf = new HandlePdf(PiccoloRisparmio.balloon_);
        int result;
        File outputPermission;
        // Selezionatore di files
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Selezionare la cartella in cui salvare il report");
        chooser.setApproveButtonText("Salva PDF");
        // The timestamp in the tooltip is taken when the dialog is prepared.
        chooser.setApproveButtonToolTipText(String.format("Salva il report \"PianoInvestimenti_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.pdf\" nella cartella selezionata", Calendar.getInstance()));
        // Scrivi il PDF
        result = chooser.showOpenDialog(jMainPanel);
        switch (result) {
            case JFileChooser.APPROVE_OPTION:
                // Permesso di scrivere nella cartella
                outputPermission = new File(chooser.getSelectedFile(), "PDF.tmp");
                try {
                    // If the folder cannot be written, createNewFile throws IOException, which
                    // jumps to the dialog below and skips crea.
                    outputPermission.createNewFile(); // Fallisce se manca il permesso
                    outputPermission.delete();
                    // Crea il documento
                    try {
                        // crea receives the folder, not a file name. A DocumentException is
                        // logged and shown in a dialog.
                        generaPdf.crea(chooser.getSelectedFile().getAbsolutePath());
                        // This is logged only when crea returns without throwing.
                        System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Report salvato correttamente", Calendar.getInstance()));
                    }
                    catch (DocumentException ex) {Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(null, "Impossibile scrivere nella cartella selezionata!", "Attenzione", JOptionPane.ERROR_MESSAGE);}
                }
                catch (IOException ex) {
                    // This branch covers only IOException from the probe, not errors inside crea.
                    JOptionPane.showMessageDialog(null, "Impossibile scrivere nella cartella selezionata!", "Attenzione", JOptionPane.ERROR_MESSAGE);
                    System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Impossibile salvare il report nella cartella selezionata", Calendar.getInstance()));
                }
                break;
            // A chooser error and a cancel are only logged; no dialog is shown.
            case JFileChooser.ERROR_OPTION:
                System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Errore durante il salvataggio del report", Calendar.getInstance()));
                break;
            // Cancelling leaves no file behind, because the probe runs only on approval.
            case JFileChooser.CANCEL_OPTION:
                System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Annullato il salvataggio del report", Calendar.getInstance()));
                break;
        }
    }

    /**
     * Reacts to the selected index. No tab selected (-1) or any other index matches no case and
     * does nothing.
     */
    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        // Schede
        switch (jTabbedPane.getSelectedIndex()) {
            case 0: System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Scheda Piano Investimenti", Calendar.getInstance())); break;
            case 1: System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Scheda Alralin", Calendar.getInstance()));
                    // Carica il alralin
                    this.alralin.crea();
                // alralin.crea runs on every switch to this tab, not only the first time.
                break;
        }
    }

    /**
     * Fires on any mouse release over the tab pane, so both text panes open scrolled to the top
     * after any tab click.
     */
    private void jTabbedPaneMouseReleased(MouseEvent evt) {
        // Riporta all'inizio le scrollbar
        this.jScrollPaneManuale_.getVerticalScrollBar().setValue(0);
        // The scroll bars are reset even when the selected tab stays the same.
        this.jScrollPaneAlralin_.getVerticalScrollBar().setValue(0);
    }

    /**
     * Opens the Filtri dialog with a null owner and true as its second argument. Once setVisible
     * returns, both filter labels are rebuilt from the static filter fields.
     */
    private void jButtonFiltri_ActionPerformed(ActionEvent evt) {
        JDialog filtri = new Filtri(null, true);
        filtri.setVisible(true);
        // With %.0f, bounds of 500.0 and 20000.0 become "Capitale [500 € - 20000 €]".
        this.jLabelFiltroCapitale_.setText(String.format("Capitale [%1$.0f \u20ac - %2$.0f \u20ac]", PiccoloRisparmio.filtroCapitaleMinimo, PiccoloRisparmio.filtroCapitaleMassimo));
        // %.2f%% turns 1.5 into "1.50%", using the default locale's decimal separator.
        this.jLabelFiltroInteressi_.setText(String.format("Interessi \u2265 %.2f%%", PiccoloRisparmio.filtroInteresse));
    }
    
    /**
     * Avvia il calcolo del capitale impiegato e degli interessi maturati
     */
    public static void handleInvestimenti(){
        // Variabili
        Thread tCapitaleImpiegato;
        // The two threads are started without a join, so this method returns at once and each
        // thread writes its own label whenever it finishes.
        Thread tInteressiMaturati;
        // Capitale impiegato
        tCapitaleImpiegato = new PiccoloRisparmio.ThreadCapitaleImpiegato();
        // NORM_PRIORITY - 1 is 4 on the standard scale.
        tCapitaleImpiegato.setPriority(Thread.NORM_PRIORITY-1);
        tCapitaleImpiegato.start();
        // Interessi maturati
        tInteressiMaturati = new PiccoloRisparmio.ThreadInteressiMaturati();
        // NORM_PRIORITY - 2 is 3 on the standard scale, the lowest of the threads in this class.
        tInteressiMaturati.setPriority(Thread.NORM_PRIORITY-2);
        tInteressiMaturati.start();
    }

    /**
     * Calcola il massimo capitale impiegato contemporaneamente
     */
    private static class ThreadCapitaleImpiegato extends Thread{
        /**
         * Finds the span from the earliest start to the latest end among the active, visible
         * balloons, then walks it one day at a time. For each day it adds up the capital of every
         * such balloon whose period covers that day, and keeps the largest daily sum as the peak
         * capital in use.
         */
        @Override
        public void run(){
            /* Variabili */
            int nBalloon = 0;                                           // Contatore balloon
            // If no balloon is both active and visible, the start and end stay at the creation
            // time of these calendars and no day adds any capital, so the label shows zero.
            float capitale = 0;                                         // Capitale investito
            float capitaleImpiegato = 0;                                // Capitale impiegato
            boolean primoInvestimento = true;                           // Primo investimento
            Calendar inizioInvestimento = Calendar.getInstance();       // Data d'inizio dell'investimento
            Calendar fineInvestimento = Calendar.getInstance();         // Data di fine dell'investimento
            Calendar dataIstantanea = Calendar.getInstance();           // Data istantanea
            /* Metodi */
            // Calcola date inizio/fine investimento
            for (nBalloon=0; nBalloon<PiccoloRisparmio.balloon_.length; nBalloon++) {
                // Only balloons that are both active and visible count, the same test that the
                // summing loop applies.
                if (PiccoloRisparmio.balloon_[nBalloon].isActive && PiccoloRisparmio.balloon_[nBalloon].isVisible) {
                    if (primoInvestimento) {
                        // setTime copies the instants, so moving these local calendars never
                        // changes the balloons' own dates.
                        inizioInvestimento.setTime(PiccoloRisparmio.balloon_[nBalloon].inizioInvestimento.getTime());
                        fineInvestimento.setTime(PiccoloRisparmio.balloon_[nBalloon].fineInvestimento.getTime());
                        primoInvestimento = false;
                    }
                    else {
                        // Inizio e fine investimento
                        if (PiccoloRisparmio.balloon_[nBalloon].inizioInvestimento.before(inizioInvestimento)) inizioInvestimento.setTime(PiccoloRisparmio.balloon_[nBalloon].inizioInvestimento.getTime());
                        // After the first qualifying balloon, the span only widens: the start
                        // moves earlier or the end moves later.
                        if (PiccoloRisparmio.balloon_[nBalloon].fineInvestimento.after(fineInvestimento)) fineInvestimento.setTime(PiccoloRisparmio.balloon_[nBalloon].fineInvestimento.getTime());
                    }
                }
            }
            // Calcola il massimo capitale impiegato giorno per giorno
            dataIstantanea.setTime(inizioInvestimento.getTime());
            // Example: A with 1000 from day 0 to 10 and B with 2000 from day 5 to 20 sum to 1000
            // on days 0 to 4, 3000 on days 5 to 10 and 2000 after that, so 3000 is printed.
            capitaleImpiegato = 0;
            // The end day itself is not visited, because the loop stops when the date reaches
            // fineInvestimento.
            while (dataIstantanea.getTimeInMillis() < fineInvestimento.getTimeInMillis()) {
                // Azzera capitale
                capitale = 0;
                // Somma i capitali investiti
                for (nBalloon=0; nBalloon<PiccoloRisparmio.balloon_.length; nBalloon++) {
                    // Both the start and the end of a balloon's period are inclusive here.
                    if (PiccoloRisparmio.balloon_[nBalloon].isActive && PiccoloRisparmio.balloon_[nBalloon].isVisible && (dataIstantanea.getTimeInMillis() >= PiccoloRisparmio.balloon_[nBalloon].inizioInvestimento.getTimeInMillis()) && (dataIstantanea.getTimeInMillis() <= PiccoloRisparmio.balloon_[nBalloon].fineInvestimento.getTimeInMillis())) {
                        // Memorizza il capitale che si ha
                        capitale += PiccoloRisparmio.balloon_[nBalloon].capitale;
                    }
                }
                // Memorizza capitale impiegato
                if (capitale > capitaleImpiegato) capitaleImpiegato = capitale;
                // Calendar.add steps one calendar day and carries the change over month and year
                // boundaries.
                dataIstantanea.add(Calendar.DATE, 1);
            }
            // Stampa capitali investiti
            PiccoloRisparmio.jLabelCapitaleTotale.setText(String.format("%.2f \u20ac", capitaleImpiegato));
        }
    }

    /**
     * Calcola gli interessi lordi e netti maturati
     */
    private static class ThreadInteressiMaturati extends Thread{
        /**
         * Adds up simple interest over each active, visible balloon's duration: capitale ×
         * interessi / 100 × durataInvestimento / 365. The gross total goes to the label and the
         * net total to the static interessiNettiTot.
         */
        @Override
        public void run(){
            /* Variabili */
            float interessi = 0;        // Interessi
            // The gross total is local to each run, while the net total is accumulated directly in
            // the static field, which is reset to 0 at the start of each run.
            float interessiTot = 0;     // Interessi totali
            float interessiNetti = 0;   // Interessi netti
            int idBalloon;              // id del balloon trovato
            /* Metodi */
            // Inizializza interessi netti totali
            PiccoloRisparmio.interessiNettiTot = 0;
            // Trova offerte visibili e attive
            for (idBalloon=0; idBalloon<PiccoloRisparmio.nBalloon_; idBalloon++) {
                // Example: capitale 10000 at interessi 2.5 for 90 days gives 10000 × 2.5 / 100 =
                // 250, then × 90 / 365 ≈ 61.64 gross.
                if (PiccoloRisparmio.balloon_[idBalloon].isActive && PiccoloRisparmio.balloon_[idBalloon].isVisible) {
                    // Calcola interessi
                    interessi = (((PiccoloRisparmio.balloon_[idBalloon].capitale*PiccoloRisparmio.balloon_[idBalloon].interessi)/100)*PiccoloRisparmio.balloon_[idBalloon].durataInvestimento)/365;
                    // The withholding ritenuta is a percentage: with 20, net = 61.64 × 0.8 ≈
                    // 49.32.
                    interessiNetti = interessi * (1 - PiccoloRisparmio.balloon_[idBalloon].ritenuta/100); 
                    // Memorizza interessi lordi
                    interessiTot += interessi;
                    // Memorizza interessi netti
                    PiccoloRisparmio.interessiNettiTot += interessiNetti;
                }
            }
            // Stampa l'interesse lordo
            PiccoloRisparmio.jLabelInteressiTotaliLordi.setText(String.format("%1$.2f \u20ac", interessiTot));
        }
    }

    /**
     * Caricamento database
     */
    private class ThreadReadDb extends Thread{
        /**
         * An inner, non-static class, so that it can reach the applet's instance fields such as
         * lavagna_, maxInteresse_ and the progress widgets.
         */
        @Override
        public void run(){
            /* Variabili */
            int i = 0;
            // Holds the single line read from the source, which contains every offer.
            String ackBaloon = "";
            /* Metodi */
            // Prepara il sistema
            PiccoloRisparmio.this.jLabelProgressBar_.setForeground(new Color(0, 192, 0));
            PiccoloRisparmio.this.jLabelProgressBar_.setText("Preparazione del sistema in corso...");
            System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Preparazione sistema", Calendar.getInstance()));
            // These labels are hidden while loading; jLabelData shows again only while a board
            // balloon is pressed, the others after a successful load.
            PiccoloRisparmio.jLabelData.setVisible(false);
            PiccoloRisparmio.this.jLabelCapitale.setVisible(false);
            PiccoloRisparmio.this.jLabelInteressi.setVisible(false);
            PiccoloRisparmio.jLabelCapitaleTotale.setVisible(false);
            PiccoloRisparmio.jLabelInteressiTotaliLordi.setVisible(false);
            // Scarica i dati dal database
            try {
                // Scarica i dati
                PiccoloRisparmio.this.jLabelProgressBar_.setText("Acquisizione dati in corso...");
                System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Acquisizione dati", Calendar.getInstance()));
                // The source URL comes from the piccolorisparmio.db system property, with a
                // built-in default; only the first line is read.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(System.getProperty("piccolorisparmio.db", "http://offerte.example/lavagna/db.txt")).openStream()));
                // Acquisisci e processa i dati
                ackBaloon = reader.readLine();
                // An empty stream makes readLine return null, and the split below then throws,
                // which ends in the "Server non raggiungibile" branch.
                reader.close();
                // Offers are separated by "<br>" and their fields by "<cmp>". Each record needs at
                // least 13 fields, because index 12 is read.
                String offerte[] = ackBaloon.split("<br>");
                // split never returns an empty array for a non-null line, so nBalloon_ is at least
                // 1 and the progress division below never divides by zero.
                PiccoloRisparmio.nBalloon_ = offerte.length;
                // The array is sized exactly nBalloon_, so balloon_.length and nBalloon_ agree
                // once loading has passed this line.
                PiccoloRisparmio.balloon_ = new HandleBalloon[PiccoloRisparmio.nBalloon_];
                // i counts parsed offers and also drives the progress bar, so it is incremented
                // only after a balloon is fully set up.
                while (i<PiccoloRisparmio.nBalloon_) {
                    // Acquisisci i records
                    String record[] = offerte[i].split("<cmp>");
                    // Crea i balloon
                    PiccoloRisparmio.balloon_[i] = new HandleBalloon(PiccoloRisparmio.this, (Integer.parseInt(record[2]) - 1));
                    PiccoloRisparmio.balloon_[i].nomeOfferta = record[0];
                    PiccoloRisparmio.balloon_[i].istituto = record[1];
                    // Stored separately from the constructor argument, because TaskEnableBallon
                    // and the resize rule below read this field.
                    PiccoloRisparmio.balloon_[i].categoria = (Integer.parseInt(record[2]) - 1);
                    PiccoloRisparmio.balloon_[i].offerta = record[3];
                    PiccoloRisparmio.balloon_[i].valuta = record[4];
                    // The stored rate is the integer divided by 10000: 25000 becomes 2.5, which
                    // the interest formula treats as a percentage.
                    PiccoloRisparmio.balloon_[i].interessi = Integer.parseInt(record[5]) / 10000f;
                    // Divided by 100: 2000 becomes 20.0, used as a percentage of the gross
                    // interest.
                    PiccoloRisparmio.balloon_[i].ritenuta = Integer.parseInt(record[6]) / 100f;
                    // The minimum and maximum investment are whole numbers; the capital starts at
                    // the minimum a few lines below.
                    PiccoloRisparmio.balloon_[i].investimentoMin = Integer.parseInt(record[7]);
                    PiccoloRisparmio.balloon_[i].investimentoMax = Integer.parseInt(record[8]);
                    // Indexes 9 and 10 hold the duration amount and its unit letter, handled by
                    // the switch below.
                    PiccoloRisparmio.balloon_[i].linkOfferta = record[11];
                    PiccoloRisparmio.balloon_[i].linkRecensione = record[12];
                    // Salva ref del maxInteresse
                    if (PiccoloRisparmio.this.maxInteresse_<PiccoloRisparmio.balloon_[i].interessi) PiccoloRisparmio.this.maxInteresse_ = PiccoloRisparmio.balloon_[i].interessi;
                    // Azzera la possibilità di ridimensionare il balloon
                    if ((PiccoloRisparmio.balloon_[i].categoria==3)||(PiccoloRisparmio.balloon_[i].categoria==4)) PiccoloRisparmio.balloon_[i].jBalloon.isResizable = false;
                    // Calcola durate dell'investimento
                    switch (record[10].charAt(0)) {
                        // A unit of 'a' counts a year as 365 days, so "2" gives 730 days. Every
                        // known unit also makes the balloon non-resizable.
                        case 'a': PiccoloRisparmio.balloon_[i].durataInvestimento = (Integer.parseInt(record[9]) * 365);    // anni
                                  PiccoloRisparmio.balloon_[i].jBalloon.isResizable = false;
                                  break;
                        // A unit of 'm' counts a month as 30 days, so "3" gives 90 days.
                        case 'm': PiccoloRisparmio.balloon_[i].durataInvestimento = (Integer.parseInt(record[9]) * 30);     // mesi
                                  PiccoloRisparmio.balloon_[i].jBalloon.isResizable = false;
                                  break;
                        // A unit of 'g' takes the amount as days directly.
                        case 'g': PiccoloRisparmio.balloon_[i].durataInvestimento = Integer.parseInt(record[9]);            // giorni
                                  PiccoloRisparmio.balloon_[i].jBalloon.isResizable = false;
                                  break;
                        // Any other unit ignores record[9], uses 60 days and leaves the balloon
                        // resizable, unless its category is 3 or 4. An empty unit field makes
                        // charAt(0) throw and aborts the load.
                        default : PiccoloRisparmio.balloon_[i].durataInvestimento = 60;
                                  break;
                    }
                    // Imposta il capitale all'investimento minimo
                    PiccoloRisparmio.balloon_[i].capitale = PiccoloRisparmio.balloon_[i].investimentoMin;
                    // Prepara gli elementi grafici del box
                    PiccoloRisparmio.balloon_[i].jBalloon.labelOfferta = PiccoloRisparmio.balloon_[i].nomeOfferta;
                    // %+.2f always shows the sign: a rate of 2.5 gives "+2.50%".
                    PiccoloRisparmio.balloon_[i].jBalloon.labelInteressi = String.format("%+.2f%%", PiccoloRisparmio.balloon_[i].interessi);
                    PiccoloRisparmio.balloon_[i].jTooltip.updateInfo(PiccoloRisparmio.balloon_[i].nomeOfferta,
                                                                     PiccoloRisparmio.balloon_[i].istituto,
                                                                     PiccoloRisparmio.balloon_[i].offerta,
                                                                     PiccoloRisparmio.balloon_[i].valuta
                                                                    );
                    // The tooltip is loaded only after updateInfo has given it the name,
                    // institution, offer and currency.
                    PiccoloRisparmio.balloon_[i].jTooltip.loadTooltip();
                    i++;
                    // The integer division rounds down: with 3 offers the bar shows 33, 66 and
                    // then 100.
                    PiccoloRisparmio.this.jProgressBarDb_.setValue((100*i)/PiccoloRisparmio.nBalloon_);
                }
                // Scomparsa dei dati di connessione
                PiccoloRisparmio.this.jProgressBarDb_.setVisible(false);
                PiccoloRisparmio.this.jLabelProgressBar_.setVisible(false);
                // Crea la lavagna
                Grafico_2.scalaX = 8;
                // The vertical scale is the rate per pixel: a top rate of 4.6 gives (4.6 + 0.4) /
                // 300 ≈ 0.0167, which leaves 0.4 of headroom above the highest offer.
                Grafico_2.scalaY = (PiccoloRisparmio.this.maxInteresse_ + 0.4f) / PiccoloRisparmio.this.HEIGHT_LAVAGNA;
                // Aggiungi il grafico alla lavagna
                PiccoloRisparmio.this.lavagna_.setBounds(0, 0, PiccoloRisparmio.this.jLavagnaPanel.getWidth()-PiccoloRisparmio.this.MARGINI_LAVAGNA+1, PiccoloRisparmio.this.HEIGHT_LAVAGNA+81);
                // The chart is sized to the panel width minus MARGINI_LAVAGNA plus 1, and to
                // HEIGHT_LAVAGNA plus 81 in height. Because the panel is already on screen,
                // validate and repaint are needed to show the chart straight away.
                PiccoloRisparmio.this.jLavagnaPanel.add(PiccoloRisparmio.this.lavagna_, 0);
                PiccoloRisparmio.this.jLavagnaPanel.validate();
                PiccoloRisparmio.this.jLavagnaPanel.repaint();
                // Crea le legende
                for (i=0; i<PiccoloRisparmio.N_MAX_INVEST; i++) PiccoloRisparmio.investimento_[i] = new Legenda(PiccoloRisparmio.this);
                // Prepara il manuale
                PiccoloRisparmio.this.manuale = new Manuale_2(PiccoloRisparmio.this.jTextPaneManuale_);
                // alralin only exists from this point on. jTabbedPaneStateChanged calls
                // alralin.crea(), which is why the tab pane stays disabled until the load
                // succeeds.
                PiccoloRisparmio.this.alralin = new Alralin_2(PiccoloRisparmio.balloon_, PiccoloRisparmio.this.jTextPaneAlralin_);
                // Carica il manuale
                PiccoloRisparmio.this.manuale.crea();
                // "Pronto" is logged after the manual is built and before the controls are
                // enabled.
                System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Pronto", Calendar.getInstance()));
                // Abilita jTabbedPane
                PiccoloRisparmio.this.jTabbedPane.setEnabled(true);
                // Abilita jButtonFiltri_
                PiccoloRisparmio.this.jButtonFiltri_.setEnabled(true);
                // Abilita lo scroll della lavagna
                PiccoloRisparmio.this.jSliderGraphScaleX.setEnabled(true);
                // The chart scroll pane and the slider are enabled together, so the scale can
                // change only once scalaX and the balloons exist.
                PiccoloRisparmio.this.jScrollPaneGrafico.setEnabled(true);
                // Mostra gli investimenti impiegati
                PiccoloRisparmio.this.jLabelCapitale.setVisible(true);
                PiccoloRisparmio.this.jLabelInteressi.setVisible(true);
                PiccoloRisparmio.jLabelCapitaleTotale.setVisible(true);
                PiccoloRisparmio.jLabelInteressiTotaliLordi.setVisible(true);
            }catch (Exception ex) {
                // Any exception, including a number or index error while parsing a record, lands
                // here. The tabs, the filter button and the slider stay disabled, while nBalloon_
                // and the partly filled balloon_ keep whatever this run had assigned.
                PiccoloRisparmio.this.jLabelProgressBar_.setForeground(new Color(192, 0, 0));
                PiccoloRisparmio.this.jLabelProgressBar_.setText("Server non raggiungibile");
                Logger.getLogger(PiccoloRisparmio.class.getName()).log(Level.SEVERE, null, ex);
                System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Server non raggiungibile", Calendar.getInstance()));
            }
        }
    }

    /**
     * Applica categorie e filtri alle offerte
     */
    public static class TaskEnableBallon extends TimerTask{
        /**
         * Recomputes each balloon's visibility from the legend check boxes and the filters, lays
         * the balloons out again, and finally starts the totals calculation.
         */
        @Override
        public void run() {
            /* Variabili */
            int i=0;
            // j walks the N_MAX_INVEST legends looking for the one whose index equals the
            // balloon's category.
            int j=0;
            /* Metodi */
            // Prepara i valori delle variabili statiche del grafico
            HandleBalloon.scalaYLavagna = Grafico_2.scalaY;
            // The layout counters shared by every balloon are reset to 0 before the loop calls
            // setRowColumn on each balloon in array order.
            HandleBalloon.rigaScroll = 0;
            HandleBalloon.colonnaScroll = 0;
            // Mostra offerte
            for (i=0; i<PiccoloRisparmio.nBalloon_; i++) {
                // Filtro in esecuzione
                for (j=0; j<PiccoloRisparmio.N_MAX_INVEST; j++) {
                    // Abilita il riconoscimento della categoria
                    PiccoloRisparmio.investimento_[j].jCheckBoxOpzione.setEnabled(true);
                    // Riconosci la categoria e imposta i filtri
                    if (PiccoloRisparmio.investimento_[j].jCheckBoxOpzione.isSelected() && (PiccoloRisparmio.balloon_[i].categoria==j) &&
                        (PiccoloRisparmio.balloon_[i].capitale>=PiccoloRisparmio.filtroCapitaleMinimo) &&
                        (PiccoloRisparmio.balloon_[i].capitale<=PiccoloRisparmio.filtroCapitaleMassimo) &&
                        (PiccoloRisparmio.balloon_[i].interessi>=PiccoloRisparmio.filtroInteresse) &&
                        ((PiccoloRisparmio.filtroOffertaItalia!=null && PiccoloRisparmio.filtroOffertaItalia.equals("")) ||
                        (PiccoloRisparmio.balloon_[i].offerta==null?PiccoloRisparmio.filtroOffertaItalia==null:PiccoloRisparmio.balloon_[i].offerta.equals(PiccoloRisparmio.filtroOffertaItalia)))) {
                    // La categoria corrisponde ai filtri selezionati
                        PiccoloRisparmio.balloon_[i].isVisible = true;
                        // A balloon is visible when its category's legend is checked, its capitale
                        // lies within the capital filter, its interessi is at least
                        // filtroInteresse and the offer filter matches. For example, capitale 5000
                        // and interessi 2.5 pass the defaults 0 to 1000000 and 0. The text label
                        // shows only for active balloons.
                        if (PiccoloRisparmio.balloon_[i].isActive) PiccoloRisparmio.balloon_[i].jBalloon.jTextFieldLabel.setVisible(true);
                        // Interrompi il ciclo (esci dal for)
                        break;
                    }else {
                        // Non è selezionata alcuna categoria valida
                        PiccoloRisparmio.balloon_[i].isVisible = false;
                        // This runs for every j that does not match before a match. A later match
                        // sets the balloon visible again and breaks, so a balloon ends hidden only
                        // when no legend index matches, which is always the case for a category
                        // outside 0 to 6.
                        PiccoloRisparmio.balloon_[i].jBalloon.jTextFieldLabel.setVisible(false);
                    }
                }
                // Setta la riga e la colonna del balloon
                PiccoloRisparmio.balloon_[i].setRowColumn();
            }
            // Logged after every balloon has its visibility and row and column set, so the totals
            // started next see the final flags.
            System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Categorie/Filtri impostati", Calendar.getInstance()));
            // Calcola gli investimenti impiegati
            PiccoloRisparmio.handleInvestimenti();
        }
    }

    /**
     * Mostra la versione dell'applicazione
     * @param ver testo della versione
     */
    private void Versione(String ver){
        // Builds the version label with a fixed location of (20, 442) and a size of 400 by 15
        // instead of a layout position.
        this.jLabelVer_ = new JLabel();
        this.jLabelVer_.setBorder(null);
        this.jLabelVer_.setLocation(20, 442);
        this.jLabelVer_.setSize(400,15);
        this.jLabelVer_.setFont(new Font("Arial", Font.BOLD, 10));
        this.jLabelVer_.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.jLabelVer_.setVerticalTextPosition(SwingConstants.CENTER);
        this.jLabelVer_.setForeground(new Color(0, 192, 0));
        this.jLabelVer_.setOpaque(false);
        this.jLabelVer_.setText(ver);
        // Index 0 puts the label first among the container's children.
        this.add(this.jLabelVer_, 0);
    }
}
