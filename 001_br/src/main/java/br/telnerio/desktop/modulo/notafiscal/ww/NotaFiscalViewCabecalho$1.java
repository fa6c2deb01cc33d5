/*
 * A component for choosing an entity of a given type. After each new value is stored, it refreshes
 * the transfer stock-location combo in the invoice's complementary-information panel, but only
 * when the invoice view reports that field as enabled.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;

import java.util.Objects;

class NotaFiscalViewCabecalho$1 extends UnicoEntidadeComponente {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$1(final NotaFiscalViewCabecalho this$0, final TipoEntidade tipoEntidade) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      super(tipoEntidade);
   }

   @Override
   public void setValor(final Long entidade) {
      super.setValor(entidade);

      if(this.this$0.getNotaFiscalView().habilitaCampoLocalEstoqueNotaTransferencia()) {
         this.this$0.getNotaFiscalView().getPanelInformacoesComplementares().getComboLocalEstoqueTransferencia().atualizaDados();
      }

   }
}
