/*
 * Focus listener on the state combo. When the state has changed on focus loss, it reloads the
 * customer's city list and the taxation, then moves focus to the country combo if that combo is
 * enabled. On every focus loss it also relabels the CNPJ field from the selected state text and
 * the customer's person type.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class NotaFiscalViewCabecalho$5 implements FocusListener {
   private Object valorAntigo;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$5(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.valorAntigo = null;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorAntigo = this.view.comboEstado.getValor();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Object valor;
      // A change is a value that differs from the one at focus gain, or a value where there was
      // none. Clearing the combo is not a change.
      if(((valor = this.view.getComboEstado().getValor()) != null && this.valorAntigo != null && !valor.equals(this.valorAntigo)) || (valor != null && this.valorAntigo == null)) {
         this.view.carregaComboCidadeCliente();
         this.view.atualizarTributacoesOperacaoFiscal();
         if(this.view.getComboPais().isEnabled()) {
            UtilDesktop.setFocoNoComponente(this.view.getComboPais());
         }
      }

      // Runs even when nothing changed; with no customer, a null person type is passed.
      Entidade entidade = this.view.getComboCliente().getEntidade();
      this.view.configurarLabelCampoCNPJCabecalho(this.view.getComboEstado().getTextoSelecionado(),
            entidade != null?entidade.getTipoPessoa():null);
   }
}
