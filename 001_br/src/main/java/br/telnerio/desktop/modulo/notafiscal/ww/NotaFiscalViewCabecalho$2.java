/*
 * Focus listener on the customer field. It compares the entity id at focus gain with the one at
 * focus loss, and when they differ it runs the header's entity-change actions. It also passes
 * along the save button's state as it was at focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$2 extends FocusAdapter {
   private Long idClienteAnterior;
   /**
    * Save button state captured at focus gain, before verificaSeHabilitaBotaoGravar(false) runs.
    * It stays null when there is no transaction.
    */
   private Boolean isBotaoGravarHabilitado;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$2(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.idClienteAnterior = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.idClienteAnterior = this.view.txtCliente.getValor();
      if(this.view.getTransacao() != null) {
         this.isBotaoGravarHabilitado = this.view.getTransacao().getBtnGravar().isEnabled();
      }

      this.view.getNotaFiscalView().verificaSeHabilitaBotaoGravar(false);
      // The id is read again only when the value did not come back from a prompt.
      if(!this.view.getComboCliente().isValorRetornadoDePrompt()) {
         this.idClienteAnterior = this.view.txtCliente.getValor();
      }

   }

   @Override
   public void focusLost(final FocusEvent e) {
      // A null previous id always counts as a change, so leaving an empty field runs the change
      // actions even if it is still empty.
      boolean entidadeMudou = !(this.idClienteAnterior != null && this.idClienteAnterior.equals(this.view.txtCliente.getValor()));
      if(entidadeMudou) {
         this.view.executaAcoesDaTrocaDeEntidade(this.idClienteAnterior, this.isBotaoGravarHabilitado);
      }

   }
}
