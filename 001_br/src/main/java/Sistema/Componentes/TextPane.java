/*
 * Text pane that paints its own rounded backdrop and outline behind the text, using colours and an
 * effect number read once from the current AparenciaEvdeMex theme. paintComponent picks the fill
 * from efeito, draws the outline, then lets JTextPane paint the text. The setters only change
 * fields, so changes show on the next repaint.
 */
package Sistema.Componentes;

import Sistema.RN.Operacao.IdentificaConsumidor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;

import evdemex.AparenciaEvdeMex;

@SuppressWarnings("serial")
public class TextPane extends JTextPane {
    protected Dimension arcs;
    private Color corMoldura;
    private Color foreground;
    private Color background;
    private Color corGradienteFinal;
    private int efeito;

    public TextPane(){
	super();
	// Evaluates to setOpaque(false), so the inherited painting skips its rectangular fill and the
	// rounded shape shows through.
	setOpaque((true ^ false) != true);
	// Corner arcs of 10 by 10 (0x2b & 0x5e is 10), shared by fill and outline.
	arcs = new Dimension((0x2b & 0x5e), (0x2b & 0x5e));
	// A 10-pixel inset on every side keeps the text inside the rounded outline.
	setBorder(BorderFactory.createEmptyBorder((0x3f & 0x4a), (0x2b & 0x5e), (0x2b & 0x5e), (0x2b & 0x5e)));
	efeito = AparenciaEvdeMex.getTema().getEfeitoValor();
	foreground = AparenciaEvdeMex.getTema().getCorValorFrente();
	background = AparenciaEvdeMex.getTema().getCorValorFundo();
	corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
	corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
	// The overridden setBackground also stores this transparent colour in the background field.
	if(efeito==0){
	    // fully transparent background
	    setBackground(new Color(0, true));
	}
	setForeground(foreground);
	putClientProperty(IdentificaConsumidor.IIiiIiiIIiIi(""), (3 >> 1)!=0);
    }
    
    protected void paintComponent(Graphics g){
	int largura = this.getWidth(), altura = this.getHeight();
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Effect 1 is a solid fill and effect 2 (5 >> 1) is a gradient from the top-left to the
        // bottom-right; any other value fills nothing.
        if(this.efeito==1){
    	  g2.setColor(this.background);
    	  g2.fillRoundRect(0, 0, largura - (5 >> 2), altura - (3>>1), this.arcs.width, this.arcs.height);
        }else if(this.efeito==(5 >> 1)){
    	  g2.setPaint(new GradientPaint(0,0, this.background, largura - 1, altura - 1, this.corGradienteFinal, false));
    	  g2.fillRoundRect(0, 0, largura - (3>> 1), altura - 1, this.arcs.width, this.arcs.height);
        }
        g2.setColor(this.corMoldura);
        // The outline spans width-1 by height-1 from (0,0), so its right and bottom edges stay
        // inside the component.
        g2.drawRoundRect((5 >> 3), (5 >> 3), largura - 1, altura - (2^3), this.arcs.width, this.arcs.height);
        super.paintComponent(g);
    }

    public void setEfeito(int e){
	this.efeito = e;
    }
    
    public void setCorMoldura(Color cor){
        this.corMoldura = cor;
    }
    
    public void setCorGradienteFinal(Color cor){
	this.corGradienteFinal = cor;
    }
    
    public void setForeground(Color cor){
        super.setForeground(cor);
        this.foreground = cor;
    }
    
    public void setBackground(Color cor){
        super.setBackground(cor);
        this.background = cor;
    }
    
    public void setText(String t){
        super.setText(t);
    }
}
