/*
 * Text area drawn with a rounded frame, whose fill style, colors and frame color come from the
 * current theme when it is built. paintComponent paints the fill chosen by efeito, then the frame,
 * then lets JTextArea draw the text on top; the setters change colors used on the next repaint.
 */
package Sistema.Componentes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import evdemex.AparenciaEvdeMex;

@SuppressWarnings("serial")
public class TextAreaDisplay extends JTextArea {

	static final long serialVersionUID = 1L;
	
	
	/**
	 * Corner arc width and height shared by the fill and the frame, set to 10x10 by the
	 * constructor.
	 */
	protected Dimension arcs;
    private Color corMoldura;
    private Color foreground;
    private Color background;
    private Color corGradienteFinal;
    private int efeito;

     @Override
    protected void paintComponent(Graphics g) {
    	Graphics2D g2d;
        int width  = getWidth();
        int height = getHeight();
        
        g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        

        // efeito 1 fills with the solid background, 2 with a diagonal gradient from background to
        // corGradienteFinal; any other value paints no fill, only the frame.
        if (efeito == 1) {
            g2d.setColor(background);
            g2d.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        }
        else if (efeito == 2) {
            g2d.setPaint(new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false));
            g2d.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        }

        g2d.setColor( corMoldura );
        g2d.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);

		// Called last so the text lands over the custom fill; setOpaque(false) stops JTextArea
		// from covering the fill with its own background.
		super.paintComponent(g);		
	}



    public void setEfeito(int efeito){
        this.efeito = efeito;
    }

    public void setCorMoldura(Color cor) {
        corMoldura = cor;
    }

    public void setCorGradienteFinal(Color cor) {
        corGradienteFinal = cor;
    }

     @Override
    public void setForeground(Color color) {
       super.setForeground(color);
       foreground = color;
    }
    
    @Override
    public void setBackground(Color color) {
       super.setBackground(color);
       background = color;
    }        

		@Override
	public void setText(String t) {
		super.setText(t);
	}

	public TextAreaDisplay() {		
                 arcs = new Dimension(10, 10);
		 this.setOpaque(false);
	     this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        efeito = AparenciaEvdeMex.getTema().getEfeitoValor();
        foreground = AparenciaEvdeMex.getTema().getCorValorFrente();
        background = AparenciaEvdeMex.getTema().getCorValorFundo();
        corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();

        // With no fill effect, the background becomes fully transparent (ARGB 0).
        if (efeito == 0)
            setBackground(new Color(0, true));

   	    setForeground(foreground);
		this.setPreferredSize(new Dimension(180,50));	
	}
}
