/*
 * Draws a horizontally stretchable balloon made of three images: a head, a stretched body and a
 * rear. It also draws a text line over the body, a bold italic line below the images and a resize
 * icon near the right edge. The constructor loads the images through loadImage, derives every
 * width from them and sets up a hidden, non-editable text field. On each repaint, paint recomputes
 * currentWidth from resizeBodyX and resizes the component to match. Code outside sets resizeBodyX
 * and the two label strings, and both strings must be non-null before the first paint, because
 * drawString and stringWidth read them.
 */
package Balloon;

import Main.PiccoloRisparmio;

import java.awt.Color;
import java.awt.Cursor;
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
import javax.swing.JTextField;

public class Balloon_2 extends JComponent 
{
	/* Attibuti */
	
	public boolean isVisible;
	public boolean isDragged;
	public boolean isResizing;
	public boolean isResizable;

	private int idBalloon_;

	/**
	 * Head, body and rear images, indexed in the order of imagePart_; loadImage refills all three.
	 */
	private Image[] image_;
	/**
	 * Shared by every balloon: each loadImage call reloads it and resets the static xAreaResize to
	 * its width.
	 */
	private static Image imageResize_;

	public static int xAreaResize;


	private static String[] imagePart_ = { "Head_",  "Body_",  "Rear_" };

	public final boolean TRASPARENT = true;
	public final boolean OPAQUE = false;

	public final int DIM_FONT = 12;


	public String labelOfferta;
	public String labelInteressi;

	public JTextField jTextFieldLabel;

	public int originalWidth;
	public int originalHeight;
	public int currentWidth;

	public int minimumWidth; // larghezza dei 3 componenti

	public int imageWidth;
	private int labelOffertaWidth;

	public int defaultSizeBodyX;
	/**
	 * Extra pixels added to the body image's own width when painting; it starts at
	 * defaultSizeBodyX, and after a paint currentWidth equals imageWidth plus this value.
	 */
	public int resizeBodyX;


	/* Costruttore */

	public Balloon_2(int idBalloon)
	{
		image_ = new Image[3];

		idBalloon_ = idBalloon;
		loadImage(false);

		// Chosen so the default total width is head + rear + 80 whatever the body image's width:
		// with head 10, body 20 and rear 10 this gives 60, so originalWidth is 40 + 60 = 100.
		defaultSizeBodyX = 80 - image_[1].getWidth(null); //dimensione default del balloon

		imageWidth = image_[0].getWidth(null) + image_[1].getWidth(null) + image_[2].getWidth(null); //dimensione finale di tutti i componenti
		minimumWidth = imageWidth;

		originalWidth = imageWidth + defaultSizeBodyX;
		originalHeight = image_[0].getHeight(null) ; //altezza di tutti i componenti
		// The extra DIM_FONT pixels below the images hold the labelOfferta line that paint draws.
		setSize(originalWidth, originalHeight +DIM_FONT);// DIM_FONT = altezza del font

		currentWidth = originalWidth;
		resizeBodyX = defaultSizeBodyX;


		isResizing = false;
		isResizable = true;
		isDragged = false;
		isVisible = true;

		jTextFieldLabel = new JTextField();
		jTextFieldLabel.setBorder(null);
		jTextFieldLabel.setBounds(10, 20, 50, 20);
		jTextFieldLabel.setCursor(new Cursor(Cursor.TEXT_CURSOR)); // mouse in formato |
		jTextFieldLabel.setDisabledTextColor(Color.black);
		jTextFieldLabel.setEditable(false);
		jTextFieldLabel.setEnabled(false);
		jTextFieldLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, DIM_FONT));
		jTextFieldLabel.setForeground(Color.red);
		jTextFieldLabel.setHorizontalAlignment(JTextField.LEFT);
		jTextFieldLabel.setOpaque(false);
		jTextFieldLabel.setVisible(false);
		jTextFieldLabel.setToolTipText("Doppio click per modificare l'investimento");

		// Added here as the first child, but setLocation later moves the field into the balloon's
		// parent.
		add(jTextFieldLabel, 0);
	}


	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;


		g.drawImage(image_[0], 0, 0, image_[0].getWidth(null), originalHeight, this); //disegno il primo componente

		// The body is stretched to its width plus resizeBodyX, and the rear starts right after the
		// stretched body, so the three parts stay joined at any size.
		g.drawImage(image_[1], image_[0].getWidth(null), 0, image_[1].getWidth(null) + resizeBodyX, originalHeight, this); //disegno il secondo componente

		g.drawImage(image_[2], image_[0].getWidth(null) + image_[1].getWidth(null) + resizeBodyX, 0, image_[2].getWidth(null), originalHeight, this); //disegno il terzo componente

		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

		currentWidth = imageWidth + resizeBodyX; // larghezza attuale del balloon

		if( isResizable ) {
			// The icon sits 5 pixels in from the right edge: with currentWidth 100 and a
			// 12-pixel-wide icon it is drawn at x 83.
			g.drawImage(imageResize_, currentWidth - xAreaResize - 5, 3, imageResize_.getWidth(null), imageResize_.getHeight(null), this);
		}

		labelOffertaWidth = g2.getFontMetrics().stringWidth( labelInteressi );

		g.setColor( Color.black );
		g.setFont( new java.awt.Font("Arial", Font.PLAIN, DIM_FONT) );
		g.drawString( labelInteressi, image_[0].getWidth(null), g2.getFontMetrics().getMaxAscent()+2);

		g.setColor( Color.black );
		g.setFont( new java.awt.Font("Arial", Font.BOLD | Font.ITALIC, DIM_FONT) );
		// The baseline is at originalHeight + 10, inside the DIM_FONT strip the constructor added
		// below the images.
		g.drawString( labelOfferta, image_[0].getWidth(null), originalHeight + DIM_FONT - 2);

		// Keeps the component bounds in step with resizeBodyX, so a new resizeBodyX shows up at
		// the next repaint.
		setSize(currentWidth, originalHeight + DIM_FONT);

		g.setFont( jTextFieldLabel.getFont() );
		// The field is sized to its text width plus one pixel, measured with its own font, which
		// was set just above.
		jTextFieldLabel.setSize( g2.getFontMetrics().stringWidth( jTextFieldLabel.getText() ) + 1, originalHeight );
	}

	@Override
	public void setLocation(int 	x, int y)
	{ 
		super.setLocation(x, y); 
		jTextFieldLabel.setLocation(x + 90, y);
		// Container.setComponentZOrder moves a component that belongs to another container into
		// this one. After the first call the text field is therefore a child of the balloon's
		// parent, and x + 90, y are parent coordinates. getParent must be non-null, so the balloon
		// has to be in a container before this is called.
		getParent().setComponentZOrder(jTextFieldLabel, 0); // porta jTextFieldLabel in cima
	}


	public void loadImage(boolean isDrag) //carica le immagini dei balloon
	{
		try
		{
			String resource = "Resource/Balloon/Resize.png";
			imageResize_ = new ImageIcon(	new URL(PiccoloRisparmio.urlApplet, resource), "RESIZE").getImage();
			xAreaResize = imageResize_.getWidth(null);

			for(int i = 0; i < 3; ++i)
			{
				// isDrag picks the dragBalloon image set; both sets are named by part and
				// idBalloon_ and resolved against PiccoloRisparmio.urlApplet.
				if(isDrag)
					resource = "Resource/Balloon/dragBalloon" + imagePart_[i] + idBalloon_ + ".png";

				else
					resource = "Resource/Balloon/Balloon" + imagePart_[i] + idBalloon_ + ".png";

				image_[i] = new ImageIcon(	new URL(PiccoloRisparmio.urlApplet, resource), "BALLOON").getImage();
			}
		}
		catch (MalformedURLException ex) 
		{
			// Only a malformed URL is caught. The image fields then keep their previous values,
			// which are null on the first call from the constructor.
			Logger.getLogger(Balloon_2.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
