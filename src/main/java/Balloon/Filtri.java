/*
 * Dialog in which the user picks offer filters (minimum and maximum capital, minimum gross
 * interest, Italy-only offers) and publishes them as static fields of PiccoloRisparmio. The chosen
 * combo indices and checkbox state live in static fields of this class. Every new dialog therefore
 * restores the last confirmed choice in its constructor, once initComponents has built the
 * widgets. OK copies the widgets into those statics, maps each index to a numeric threshold, sets
 * the country filter, schedules the balloon re-enable task and disposes. Annulla and the window
 * close button only dispose, leaving every static unchanged.
 */
package Balloon;

import Main.PiccoloRisparmio;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Filtri extends javax.swing.JDialog {

	/**
	 * Last confirmed selections, shared by all instances; the starting values select 0 K€, 1000
	 * K€, 0,00 % and an unchecked Italy box.
	 */
	private static int indexCapitaleMinimo_ = 0;
	private static int indexCapitaleMassimo_ = 6;
	private static int indexInteressi_ = 0;
	private static boolean offertaSoloItalia_ = false;
	
	/**
	 * Creates new form Filtri
	 */
	public Filtri(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// initComponents must run first, because it creates the widgets that the following lines
		// select into.
		initComponents();
		 
		// Restores the last selection confirmed with OK; the stored indices stay in range because
		// they were read from these same fixed seven-item lists.
		jComboBoxCapitaleMinimo_.setSelectedIndex(indexCapitaleMinimo_);
		jComboBoxCapitaleMassimo_.setSelectedIndex(indexCapitaleMassimo_);
		jComboBoxInteressi_.setSelectedIndex(indexInteressi_);
		jCheckBoxOfferteItalia_.setSelected(offertaSoloItalia_);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jLabelCapitaleMinimo_ = new javax.swing.JLabel();
		jComboBoxCapitaleMinimo_ = new javax.swing.JComboBox<String>();
		jLabelCapitaleMassimo_ = new javax.swing.JLabel();
		jComboBoxCapitaleMassimo_ = new javax.swing.JComboBox<String>();
		jComboBoxInteressi_ = new javax.swing.JComboBox<String>();
		jLabelInteressi_ = new javax.swing.JLabel();
		jCheckBoxOfferteItalia_ = new javax.swing.JCheckBox();
		jButtonOk_ = new javax.swing.JButton();
		jButtonAnnulla_ = new javax.swing.JButton();

		// Closing through the window button disposes without running the OK logic, so it acts like
		// Annulla.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Filtri Offerte");

		jLabelCapitaleMinimo_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		jLabelCapitaleMinimo_.setText("Capitale minimo \u2265"); // NOI18N
		jLabelCapitaleMinimo_.setMaximumSize(new java.awt.Dimension(100, 14));
		jLabelCapitaleMinimo_.setMinimumSize(new java.awt.Dimension(100, 14));
		jLabelCapitaleMinimo_.setPreferredSize(new java.awt.Dimension(100, 14));

		jComboBoxCapitaleMinimo_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		// The seven labels line up with indices 0 to 6 of the first switch in
		// jButtonOk_ActionPerformed, so changing one requires changing the other.
		jComboBoxCapitaleMinimo_.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0 K\u20AC", "1 K\u20AC", "5 K\u20AC", "10 K\u20AC", "20 K\u20AC", "50 K\u20AC", "100 K\u20AC"}));
		jComboBoxCapitaleMinimo_.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR)); // NOI18N
		// Every combo, the checkbox and both buttons are made non-focusable, so they are driven by
		// the mouse rather than by keyboard focus traversal.
		jComboBoxCapitaleMinimo_.setFocusable(false);

		jLabelCapitaleMassimo_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		jLabelCapitaleMassimo_.setText("Capitale massimo \u2264"); // NOI18N
		jLabelCapitaleMassimo_.setMaximumSize(new java.awt.Dimension(100, 14));
		jLabelCapitaleMassimo_.setMinimumSize(new java.awt.Dimension(100, 14));
		jLabelCapitaleMassimo_.setPreferredSize(new java.awt.Dimension(100, 14));

		jComboBoxCapitaleMassimo_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		// The last item, index 6, is reached through the default branch of the second switch.
		jComboBoxCapitaleMassimo_.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "5 K\u20AC", "10 K\u20AC", "25 K\u20AC", "50 K\u20AC", "100 K\u20AC", "200 K\u20AC", "1000 K\u20AC"}));
		jComboBoxCapitaleMassimo_.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR)); // NOI18N
		jComboBoxCapitaleMassimo_.setFocusable(false);

		jComboBoxInteressi_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		// Index n stands for n percent, matching the third switch.
		jComboBoxInteressi_.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0,00 %", "1,00 %", "2,00 %", "3,00 %", "4,00 %", "5,00 %", "6,00 %"}));
		jComboBoxInteressi_.setFocusable(false);

		jLabelInteressi_.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
		jLabelInteressi_.setText("Interesse (lordo) \u2265"); // NOI18N

		jCheckBoxOfferteItalia_.setText("Offerte solo Italia"); // NOI18N
		jCheckBoxOfferteItalia_.setFocusable(false);

		jButtonOk_.setText("OK"); // NOI18N
		jButtonOk_.setFocusable(false);
		jButtonOk_.setPreferredSize(new java.awt.Dimension(47, 20));
		// Both listeners forward to the private handlers below, which run on the event thread.
		jButtonOk_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOk_ActionPerformed(evt);
			}
		});

		jButtonAnnulla_.setText("Annulla"); // NOI18N
		jButtonAnnulla_.setFocusable(false);
		jButtonAnnulla_.setPreferredSize(new java.awt.Dimension(67, 20));
		jButtonAnnulla_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAnnulla_ActionPerformed(evt);
			}
		});

		// Labels go in the left column and the three combos in the right one. The checkbox shares
		// the first row with the minimum-capital combo, and Annulla and OK share the last row.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabelCapitaleMinimo_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabelCapitaleMassimo_, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jLabelInteressi_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jComboBoxInteressi_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jComboBoxCapitaleMassimo_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addGroup(layout.createSequentialGroup()
														.addComponent(jComboBoxCapitaleMinimo_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(55, 55, 55))
												.addGroup(layout.createSequentialGroup()
														.addComponent(jButtonAnnulla_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(jCheckBoxOfferteItalia_)
												.addComponent(jButtonOk_, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))))
						.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabelCapitaleMinimo_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jComboBoxCapitaleMinimo_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jCheckBoxOfferteItalia_))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabelCapitaleMassimo_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jComboBoxCapitaleMassimo_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jComboBoxInteressi_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabelInteressi_))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jButtonAnnulla_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jButtonOk_, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Sizes the dialog to the preferred sizes this layout computes.
		pack();
	}// </editor-fold>//GEN-END:initComponents

    /**
     * The statics are written first so the next dialog opens with these choices; each index is
     * then turned into a PiccoloRisparmio value.
     */
    private void jButtonOk_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOk_ActionPerformed
        indexCapitaleMinimo_ = jComboBoxCapitaleMinimo_.getSelectedIndex();
        indexCapitaleMassimo_ = jComboBoxCapitaleMassimo_.getSelectedIndex();
        indexInteressi_ = jComboBoxInteressi_.getSelectedIndex();
        offertaSoloItalia_ = jCheckBoxOfferteItalia_.isSelected();
        
        // Index 0 falls to the default and gives 0; selecting "20 K€" (index 4), for example, sets
        // filtroCapitaleMinimo to 20000.
        switch(indexCapitaleMinimo_) {
        	case 1: PiccoloRisparmio.filtroCapitaleMinimo = 1e3f; break;
        	case 2: PiccoloRisparmio.filtroCapitaleMinimo = 5e3f; break;
        	case 3: PiccoloRisparmio.filtroCapitaleMinimo = 10e3f; break;
        	case 4: PiccoloRisparmio.filtroCapitaleMinimo = 20e3f; break;
        	case 5: PiccoloRisparmio.filtroCapitaleMinimo = 50e3f; break;
        	case 6: PiccoloRisparmio.filtroCapitaleMinimo = 100e3f; break;
        	default: PiccoloRisparmio.filtroCapitaleMinimo = 0f; break;
        }
        
        // Here index 0 is an explicit 5000, and the default covers index 6, giving 1000000 for
        // "1000 K€".
        switch(indexCapitaleMassimo_) {
    		case 0: PiccoloRisparmio.filtroCapitaleMassimo = 5e3f; break;
    		case 1: PiccoloRisparmio.filtroCapitaleMassimo = 10e3f; break;
    		case 2: PiccoloRisparmio.filtroCapitaleMassimo = 25e3f; break;
    		case 3: PiccoloRisparmio.filtroCapitaleMassimo = 50e3f; break;
    		case 4: PiccoloRisparmio.filtroCapitaleMassimo = 100e3f; break;
    		case 5: PiccoloRisparmio.filtroCapitaleMassimo = 200e3f; break;
        	default: PiccoloRisparmio.filtroCapitaleMassimo = 1000e3f; break;
        }
        
        // Index n yields n as a float: "3,00 %" at index 3 gives 3.
        switch(indexInteressi_) {
    		case 1: PiccoloRisparmio.filtroInteresse = 1f; break;
    		case 2: PiccoloRisparmio.filtroInteresse = 2f; break;
    		case 3: PiccoloRisparmio.filtroInteresse = 3f; break;
    		case 4: PiccoloRisparmio.filtroInteresse = 4f; break;
    		case 5: PiccoloRisparmio.filtroInteresse = 5f; break;
    		case 6: PiccoloRisparmio.filtroInteresse = 6f; break;
        	default: PiccoloRisparmio.filtroInteresse = 0f; break;
        }
        
        // The checkbox becomes the country code "IT", or the empty string when it is unchecked.
        if (offertaSoloItalia_)
        	PiccoloRisparmio.filtroOffertaItalia = "IT";
        else
        	PiccoloRisparmio.filtroOffertaItalia = "";
        
        // Re-enabling the balloons is delayed by about 100 ms and runs on the Timer's own
        // background thread, not on the Swing event thread; the Timer is cancelled after it.
        Timer timer = new Timer();
		// TaskEnableBallon comes from PiccoloRisparmio. It is run from the wrapper task below
		// instead of being scheduled itself, so the wrapper can cancel the timer right after it
		// finishes.
		TimerTask tEnableBalloon = new PiccoloRisparmio.TaskEnableBallon();
		timer.schedule(new TimerTask() { public void run() { tEnableBalloon.run(); timer.cancel(); } }, 100);
		// All six time fields reuse the single Calendar argument through the 1$ index, logging to
		// standard output the moment the filters were confirmed.
		System.out.println(String.format("[%1$tY/%1$tm/%1$td - %1$tH:%1$tM:%1$tS] Selezionati filtri offerte", Calendar.getInstance()));
        
        // Disposing leaves the timer alone, so it still fires after the dialog has closed.
        dispose();
    }//GEN-LAST:event_jButtonOk_ActionPerformed

    /**
     * Discards the widget changes, leaving the statics and the PiccoloRisparmio fields as they
     * were.
     */
    private void jButtonAnnulla_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnulla_ActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonAnnulla_ActionPerformed

	/**
	 * Standalone launcher: builds the dialog on the event thread with a throwaway parent frame and
	 * exits the JVM when its window is closed.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				Filtri dialog = new Filtri(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton jButtonAnnulla_;
	private javax.swing.JButton jButtonOk_;
	private javax.swing.JCheckBox jCheckBoxOfferteItalia_;
	private javax.swing.JComboBox<String> jComboBoxCapitaleMassimo_;
	private javax.swing.JComboBox<String> jComboBoxCapitaleMinimo_;
	private javax.swing.JComboBox<String> jComboBoxInteressi_;
	private javax.swing.JLabel jLabelCapitaleMassimo_;
	private javax.swing.JLabel jLabelCapitaleMinimo_;
	private javax.swing.JLabel jLabelInteressi_;
	// End of variables declaration//GEN-END:variables

}
