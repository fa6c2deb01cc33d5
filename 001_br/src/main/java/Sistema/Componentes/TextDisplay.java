/*
 * TextDisplay is a single-line text field used to show a value, styled from the theme's value
 * colours and effect. It paints a rounded solid or gradient fill and a frame, the same way
 * TextAreaInput does. It keeps its own copies of the foreground and background colours, kept in
 * step through overridden setters, and the fill reads those copies. setText adds a fixed prefix
 * and suffix around every text it is given.
 */
package Sistema.Componentes;

import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.evlarix.BlocoOpcionalModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import evdemex.AparenciaEvdeMex;

public class TextDisplay extends JTextField{
   static final long serialVersionUID = 1L;
   protected Dimension arcs;
   private Color corMoldura;
   /**
    * These fields shadow the component colours. The overrides of setForeground and setBackground
    * below keep them in step.
    */
   private Color foreground;
   private Color background;
   private Color corGradienteFinal;
   private int efeito;

   protected void paintComponent(Graphics g) {
      TextDisplay self = this;
      int vlLarguraFull = self.getWidth();
      int vlAlturaFull = self.getHeight();
      Graphics2D big = (Graphics2D)g;
      big.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      if(self.efeito == 1) {
         // The fill uses the background field, which always matches the last setBackground call.
         big.setColor(self.background);
         big.fillRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      } else if(self.efeito == 2) {
         big.setPaint(new GradientPaint(0.0F, 0.0F, self.background, (float) vlLarguraFull - 1.0F, (float) vlAlturaFull - 1.0F, self.corGradienteFinal, false));
         big.fillRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      }

      big.setColor(self.corMoldura);
      big.drawRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      super.paintComponent(g);
   }

   public TextDisplay() {
      this(false);
   }

   public TextDisplay(boolean inCompacto) {
      this.arcs = new Dimension(10, 10);
      this.setOpaque(false);
      // A zero empty border lets the text use the whole rounded area.
      this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.efeito = AparenciaEvdeMex.getTema().getEfeitoValor();
      this.foreground = AparenciaEvdeMex.getTema().getCorValorFrente();
      this.background = AparenciaEvdeMex.getTema().getCorValorFundo();
      this.corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
      this.corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
      if(this.efeito == 0) {
         // This goes through the overridden setBackground, so the background field also becomes
         // fully transparent.
         this.setBackground(new Color(0, true));
      }

      this.setForeground(this.foreground);
      // In compact mode the preferred size is left to the field's own content-based computation.
      if(!inCompacto) {
         this.setPreferredSize(new Dimension(180, 50));
      }

   }

   public void setEfeito(int inEfeito) {
      this.efeito = inEfeito;
   }

   public void setCorMoldura(Color inCorMoldura) {
      this.corMoldura = inCorMoldura;
   }

   public void setCorGradienteFinal(Color inCorGradienteFinal) {
      this.corGradienteFinal = inCorGradienteFinal;
   }

   public void setForeground(Color fg) {
      super.setForeground(fg);
      this.foreground = fg;
   }

   /**
    * The override keeps the painted fill the same as the component's background.
    */
   public void setBackground(Color bg) {
      super.setBackground(bg);
      this.background = bg;
   }

   public void setText(String inTexto) {
      // Text is stored with the prefix and suffix around it, so getText returns the wrapped string
      // and not the raw argument.
      super.setText(BlocoOpcionalModel.IIiiIiiIIiIi("") + inTexto + NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
   }
}
