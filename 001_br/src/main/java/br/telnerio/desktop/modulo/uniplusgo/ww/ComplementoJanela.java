/*
 * A dialog built the same way as ComplementoItemJanela, but around a ComplementoForm. getForm
 * creates the form lazily and keeps it, so the panel built in criarContentPanel is the same form
 * that bindComplemento and atualizarComplemento use.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

import javax.swing.JPanel;

public class ComplementoJanela extends UnicoDialog {
   private ComplementoForm form;

   public ComplementoJanela() {
      super(ImportarPedidoRN.IIiiIiiiiIIii(""));
      this.pack();
      this.setLocationRelativeTo(this.getFramePai());
   }

   /**
    * The form gets false as its constructor flag (5 >> 3 is 0) and is created only once.
    */
   public ComplementoForm getForm() {
      if (this.form == null) {
         this.form = new ComplementoForm(5 >> 3 != 0);
      }

      return this.form;
   }

   protected JPanel criarContentPanel() {
      UnicoFormPanel panel = new UnicoFormPanel();
      // The flag passed here evaluates to true, since 4 ^ 5 is 1.
      panel.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.getForm(), (4 ^ 5) != 0);
      return panel;
   }

   /**
    * Both methods delegate to the shared form, creating it first if the panel has not been built
    * yet.
    */
   public void bindComplemento(Complemento complemento) {
      this.getForm().bindComplemento(complemento);
   }

   public void atualizarComplemento(Complemento complemento) {
      this.getForm().atualizarComplemento(complemento);
   }
}
