/*
 * Extends ComplementoForm with two integer spinners, one for the number of pieces and one for the
 * number of flavors, and hides the description, price and status fields. bindComplemento fills the
 * spinners from the Complemento after the parent has bound its own fields. atualizarComplemento
 * writes the spinner values back after the parent update. The spinners are created lazily, so the
 * constructor, bind and update all act on the same two instances.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoSpinner;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import javax.swing.SpinnerNumberModel;

public class ComplementoTamanhoForm extends ComplementoForm {
   private UnicoSpinner txtQtdPedacos;
   private UnicoSpinner txtQtdSabores;

   public ComplementoTamanhoForm(boolean modoLeitura) {
      super(modoLeitura);
      // Both spinners are added with 15 as the fifth argument (0x1f & 0x6f and 0x4f & 0x3f both
      // give 0x0f) and true as the last. modoLeitura is passed through unchanged.
      this.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getTxtQtdPedacos(), 0x1f & 0x6f, modoLeitura, -(-1) != 0);
      this.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getTxtQtdSabores(), 0x4f & 0x3f, modoLeitura, -(-1) != 0);
      // All three setVisible calls pass false: 3 >> 2, 5 >> 3 and 2 & 5 are all 0.
      this.getTxtDescricao().setVisible(3 >> 2 != 0);
      this.getTxtPreco().setVisible(5 >> 3 != 0);
      this.getCmbStatus().setVisible((2 & 5) != 0);
   }

   public UnicoSpinner getTxtQtdPedacos() {
      if (this.txtQtdPedacos == null) {
         this.txtQtdPedacos = new UnicoSpinner();
         // The model starts at 1, with minimum 1, maximum 30 (0x1f & 0x7e = 0x1e) and step 1.
         this.txtQtdPedacos.setModel(new SpinnerNumberModel(-(-1), -(-1), 0x1f & 0x7e, -(-1)));
      }

      return this.txtQtdPedacos;
   }

   public UnicoSpinner getTxtQtdSabores() {
      if (this.txtQtdSabores == null) {
         this.txtQtdSabores = new UnicoSpinner();
         this.txtQtdSabores.setModel(new SpinnerNumberModel(-(-1), -(-1), -(-4), -(-1)));
      }

      return this.txtQtdSabores;
   }

   /**
    * The parent's fields are bound first, then each count goes straight from the Complemento into
    * its spinner.
    */
   protected void bindComplemento(Complemento complemento) {
      super.bindComplemento(complemento);
      this.getTxtQtdPedacos().setValor(complemento.getQtdPedacos());
      this.getTxtQtdSabores().setValor(complemento.getQtdSabores());
   }

   protected void atualizarComplemento(Complemento complemento) {
      super.atualizarComplemento(complemento);
      // Both spinner values are read after the parent update and then copied into the Complemento.
      int qtdPedacos = this.getTxtQtdPedacos().getValor();
      int qtdSabores = this.getTxtQtdSabores().getValor();
      complemento.setQtdPedacos(qtdPedacos);
      complemento.setQtdSabores(qtdSabores);
   }
}
