/*
 * A ComplementoView variant that hides the price field, the product field with its display, and
 * the overwrite-product checkbox, and enables the customization tab. After construction it also
 * marks that hidden checkbox as selected.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import javax.swing.SwingUtilities;

public class ComplementoSaborView extends ComplementoView {
   public ComplementoSaborView() {
      this.getFormGeral().getTxtPreco().setVisible((3 & 4) != 0);
      this.getFormPanel().setTabEnabled("tabCustomizacoes", 5 >> 2 != 0);
      this.getFormGeral().getTxtProduto().setVisible((3 & 4) != 0);
      this.getFormGeral().getTxtProduto().getTextDisplay().setVisible((3 & 4) != 0);
      this.getFormGeral().getChkSobrescreverDadosProduto().setVisible((2 & 5) != 0);
      // The selection is queued on the Swing event thread, so it runs after this constructor
      // returns. Every flag above except the tab flag (5 >> 2 is 1) evaluates to false, and the
      // queued value (3 & 5) is true.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            ComplementoSaborView.this.getFormGeral().getChkSobrescreverDadosProduto().setSelected((3 & 5) != 0);
         }
      });
   }
}
