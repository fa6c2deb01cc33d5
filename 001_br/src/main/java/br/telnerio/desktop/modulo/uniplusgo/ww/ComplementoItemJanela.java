/*
 * A dialog that holds one ComplementoItemForm and hands Complemento binding and updating to it.
 * getForm builds the form on first use, so the content panel and both delegating methods always
 * share the same instance, whatever order they are called in.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.SwingExceptionHandler;

import javax.swing.JPanel;

public class ComplementoItemJanela extends UnicoDialog {
   private ComplementoItemForm form;

   public ComplementoItemJanela() {
      super(FormUtil.IIiiIiiiiIIii(""));
      this.pack();
      this.setLocationRelativeTo(this.getFramePai());
   }

   /**
    * The form is created with false as its constructor flag (5 >> 3 is 0) and then reused for
    * every later call.
    */
   public ComplementoItemForm getForm() {
      if (this.form == null) {
         this.form = new ComplementoItemForm(5 >> 3 != 0);
      }

      return this.form;
   }

   protected JPanel criarContentPanel() {
      UnicoFormPanel panel = new UnicoFormPanel();
      // The third argument to add evaluates to true, since 3 & 5 is 1.
      panel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), this.getForm(), (3 & 5) != 0);
      return panel;
   }

   public void bindComplemento(Complemento complemento) {
      this.getForm().bindComplemento(complemento);
   }

   public void atualizarComplemento(Complemento complemento) {
      this.getForm().atualizarComplemento(complemento);
   }
}
