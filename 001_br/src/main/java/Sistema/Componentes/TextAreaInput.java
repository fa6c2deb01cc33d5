/*
 * TextAreaInput is a multi-line text input styled by the current AparenciaEvdeMex theme. The
 * constructor reads the theme's effect and colours and installs a TextLimitDocument. It then adds
 * the focus and key listeners. paintComponent draws a rounded fill chosen by efeito and a rounded
 * frame, then lets JTextArea paint the text on top. Key presses go to the current action of the
 * shared PdvControl: function keys and Escape are forwarded, Enter moves focus, and Ctrl+Enter
 * inserts a line break.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.KeyPressedKeyListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import evdemex.AparenciaEvdeMex;

public class TextAreaInput extends JTextArea{
   /**
    * This is one PdvControl shared by all instances. It is used both for the virtual-keyboard
    * check and for routing keys to the current action.
    */
   private static final PdvControl pc = PdvControl.getPdvControl();
   private static final long serialVersionUID = 1L;
   /**
    * Arc width and height for the corners of the rounded fill and frame, 10 by 10 by default.
    */
   protected Dimension arcs;
   private Color corMoldura;
   private Color corGradienteFinal;
   /**
    * Selects the fill in paintComponent: 1 is a solid rounded fill, 2 is a diagonal gradient, and
    * any other value draws only the frame.
    */
   private int efeito;
   /**
    * Self-reference read by the focus listener to get this field's screen location.
    */
   TextAreaInput eu;

   public TextAreaInput() {
      // Uses 2048 as the TextLimitDocument limit.
      this(2048);
   }

   public TextAreaInput(int inLimite) {
      this.eu = this;

      this.arcs = new Dimension(10, 10);
      // Non-opaque, so Swing does not clear a full rectangle behind the rounded shape that
      // paintComponent draws itself.
      this.setOpaque(false);
      this.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      this.setPreferredSize(new Dimension(90, 23));
      this.efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
      this.corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
      this.corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
      Color vlCorFrente = AparenciaEvdeMex.getTema().getCorCampoFrente();
      Color vlCorFundo = AparenciaEvdeMex.getTema().getCorCampoFundo();
      if(this.efeito == 0) {
         this.setBackground(new Color(0, true));
      }

      this.setDocument(new TextLimitDocument(inLimite));
      this.setForeground(vlCorFrente);
      this.setCaretColor(vlCorFrente);
      this.setBackground(vlCorFundo);
      // The virtual-keyboard setting is checked once, here. Changing it later does not add or
      // remove the listener on fields already built.
      this.focusListener();
      this.keyListener();
   }

   protected void paintComponent(Graphics g) {
      TextAreaInput self = this;
      int vlLarguraFull = self.getWidth();
      int vlAlturaFull = self.getHeight();
      Graphics2D big = (Graphics2D)g;
      big.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      if(self.efeito == 1) {
         big.setColor(self.getBackground());
         big.fillRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      } else if(self.efeito == 2) {
         // The gradient runs from the top-left corner in the background colour to the bottom-right
         // corner in corGradienteFinal, and it does not repeat.
         big.setPaint(new GradientPaint(0.0F, 0.0F, self.getBackground(), (float) vlLarguraFull - 1.0F, (float) vlAlturaFull - 1.0F, self.corGradienteFinal, false));
         big.fillRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      }

      big.setColor(self.corMoldura);
      // The -1 on width and height keeps the outline inside the bounds, because drawRoundRect
      // covers one pixel more than the given size.
      big.drawRoundRect(0, 0, vlLarguraFull - 1, vlAlturaFull - 1, self.arcs.width, self.arcs.height);
      // Called last, so the text and caret are painted over the custom fill and frame.
      super.paintComponent(g);
   }

   /**
    * The setters do not call repaint, so a change shows at the next paint.
    */
   public void setEfeito(int inEfeito) {
      this.efeito = inEfeito;
   }

   public void setCorMoldura(Color inCorMoldura) {
      this.corMoldura = inCorMoldura;
   }

   public void setCorGradienteFinal(Color inCorGradienteFinal) {
      this.corGradienteFinal = inCorGradienteFinal;
   }

   // Ctrl+Enter inserts a line break, Enter moves focus, F1-F12 and Esc go to the current action
   private void keyListener() {
      this.addKeyListener((KeyPressedKeyListener)(evento) -> {
         TextAreaInput self = this;

         try {
            int vlKeyCode;
            // Ctrl+Enter must be tested before plain Enter, or it would take the focus-transfer
            // branch.
            if((vlKeyCode = evento.getKeyCode()) == KeyEvent.VK_ENTER && evento.isControlDown()) {
               self.inserirLinhaEmBranco();
               return;
            }

            if(vlKeyCode == KeyEvent.VK_ENTER) {
               self.transferFocus();
               // Consumed so the text area does not also insert a newline for this Enter.
               evento.consume();
               return;
            }

            if(vlKeyCode >= KeyEvent.VK_F1 && vlKeyCode <= KeyEvent.VK_F12) {
               // VK_F1 is 112, so subtracting 111 maps F1 to F12 onto 1 to 12. For example, F5
               // (116) gives 5.
               pc.getAcaoAtual().trataRequisicaoFuncao(vlKeyCode - 111);
               return;
            }

            // Every key other than the ones above and Escape is left to normal text editing.
            if(vlKeyCode != KeyEvent.VK_ESCAPE) {
               return;
            }

            pc.getAcaoAtual().trataRequisicaoControle(vlKeyCode);
         } catch (UnicoMensagemUsuarioException e) {
            // Errors from the current action are logged and not rethrown, so typing continues.
            pc.getLog().escreveErro(LibCashSafe.IIiiIiiIIiIi(""), e);
         }

      });
   }

   private void inserirLinhaEmBranco() {
      TextAreaInput self = this;
      int vlPontoInsercao;
      // With a valid caret the break goes at the caret. A negative position falls back to
      // appending it at the end.
      if((vlPontoInsercao = self.getCaretPosition()) >= 0) {
         self.insert(Util.newLine(), vlPontoInsercao);
      } else {
         self.append(Util.newLine());
      }

   }

   private void focusListener() {
      if(pc.isTecladoVirtualHabilitado()) {
         this.addFocusListener(new TextAreaInput$1(this));
      }

   }
}
