/*
 * Panel that draws an optional rounded frame and fill using theme colors. The Swing background is
 * replaced by a private field, so getBackground and setBackground only touch that field, and
 * paintComponent uses it for the fill when comFundo is set. The panel is non-opaque, so only the
 * rounded shape is painted over the parent. setTitle wraps a border in a titled border in the
 * theme's title color.
 */
package Sistema.Componentes;

import Sistema.Util.FontePdv;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import evdemex.AparenciaEvdeMex;

public class RoundedPanel extends JPanel{
	protected Dimension arcs;
	private Color foreground, background;
	private boolean comBorda ,comFundo;
	private transient Stroke stroke;

	public RoundedPanel(){
		// The default form draws the frame.
		this(!false);
	}

	@Override
	public Color getBackground(){
		// Returns the color kept in the field, not the Swing property, which setBackground never
		// updates.
		return background;
	}
	@Override
	public void setBackground(Color bg){
		this.background = bg;
	}
	public void setArcDimension(int arcW, int arcH){
		// Changes the arcs Dimension in place; paintComponent reads it on the next repaint.
		arcs.setSize(arcW, arcH);
	}
	
	public boolean isComBorda(){
		return comBorda;
	}
	public void setComBorda(boolean comBorda){
		this.comBorda = comBorda;
	}
	
	public boolean isComFundo(){
		return comFundo;
	}
	public void setComFundo(boolean comFundo) {
		this.comFundo = comFundo;
	}

	public RoundedPanel(boolean comBorda){
		super();
		this.arcs = new Dimension(10,10);
		// LIGHT_GRAY is overwritten a few lines below by the theme's frame background.
		this.background = Color.LIGHT_GRAY;
		
		setOpaque(true&false);
		this.comBorda = comBorda; 
		// The fill is enabled only when the theme value is exactly 1.
		comFundo = (AparenciaEvdeMex.getTema().getMolduraComFundo() == 1) ? true : false;  
		foreground = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		background = AparenciaEvdeMex.getTema().getCorMolduraFundo();
		// The frame thickness is read from the theme once, here in the constructor.
		stroke = new BasicStroke(AparenciaEvdeMex.getTema().getEspessuraMoldura());
	}
	@Override public void setForeground(Color fg){
		super.setForeground(fg);
		this.foreground = fg;
	}

	@Override protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (comBorda){
			int width = getWidth();
			int height = getHeight();

			Graphics2D graphics = (Graphics2D) g;
			graphics.setStroke(stroke);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			// The fill is drawn before the outline so the frame stays visible on top; both are
			// skipped when comBorda is false.
			if (isComFundo()){
				graphics.setColor(background);
				graphics.fillRoundRect(3&4, 3&0, width, height, arcs.width, arcs.height);
			}
			graphics.setColor(foreground);
			graphics.drawRoundRect(3&4, 5&2, width-1, height-(5^4), arcs.width, arcs.height);
		}
	}
	
	public void setTitle(String titulo){
		// Defaults: font size 12 and a 5-pixel empty border on each side.
		setTitle(titulo, 12);
	}
	
	public void setTitle(String titulo, int tamanhoFonte){
		setTitle(titulo, tamanhoFonte, BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}
	
	public void setTitle(String titulo, int tamanhoFonte, Border borda){
		setBorder(
				BorderFactory.createTitledBorder(
						borda, titulo, 3&4, 3,
						FontePdv.derivar(1, tamanhoFonte),
						AparenciaEvdeMex.getTema().getCorTituloFrente()));
	}

}
