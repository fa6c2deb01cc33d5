package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class NotaFiscalViewCabecalho$5 implements FocusListener {
   private Object valorAntigo;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$5(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.valorAntigo = null;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorAntigo = this.this$0.comboEstado.getValor();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Object valor;
      if(((valor = this.this$0.getComboEstado().getValor()) != null && this.valorAntigo != null && !valor.equals(this.valorAntigo)) || (valor != null && this.valorAntigo == null)) {
         this.this$0.carregaComboCidadeCliente();
         this.this$0.atualizarTributacoesOperacaoFiscal();
         if(this.this$0.getComboPais().isEnabled()) {
            UtilDesktop.setFocoNoComponente(this.this$0.getComboPais());
         }
      }

      Entidade entidade = this.this$0.getComboCliente().getEntidade();
      this.this$0.configurarLabelCampoCNPJCabecalho(this.this$0.getComboEstado().getTextoSelecionado(),
            entidade != null?entidade.getTipoPessoa():null);
   }
}
