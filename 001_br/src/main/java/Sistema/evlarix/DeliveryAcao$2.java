/*
 * Reacts to a settled selection in the account list by taking the selected block's account number.
 * Unless an alter, finalize or unlock action is already current, it asks the user what to do,
 * saves and applies the chosen action, and returns early if nothing was chosen. The number then
 * goes to the entry handler as text, and any user-message exception from it is shown to the user.
 */
package Sistema.evlarix;

import Sistema.evlarix.DeliveryAcao.Acao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeliveryAcao$2 implements ListSelectionListener {

   final DeliveryAcao deliveryAcao;

   DeliveryAcao$2(final DeliveryAcao deliveryAcao) {
      Objects.requireNonNull(deliveryAcao);
      this.deliveryAcao = deliveryAcao;
   }

   @Override
   public void valueChanged(final ListSelectionEvent e) {
      // Events fired while the selection is still changing are skipped, so the user is asked once
      // for each settled selection.
      if (e.getValueIsAdjusting())
         return;

      if (this.deliveryAcao.listContas.getSelectedValue() != null) {
         final Long numeroConta = ((BlocoDelivery) this.deliveryAcao.listContas.getSelectedValue()).getNumero();
         if ((this.deliveryAcao.acaoAtual != Acao.ALTERAR_DELIVERY) && (this.deliveryAcao.acaoAtual != Acao.FINALIZAR_DELIVERY)
                  && (this.deliveryAcao.acaoAtual != Acao.DESTRAVAR)) {
            final Acao acao = DeliveryAcao.perguntarAoUsuarioOQueFazer(numeroConta);
            if (acao == null) {
               return;
            }

            this.deliveryAcao.salvarAcao(acao);

            this.deliveryAcao.acaoAtual = acao;
            this.deliveryAcao.trataRequisicaoFuncao(this.deliveryAcao.acaoAtual.id);
         }
         try {
            this.deliveryAcao.trataEntradaDados(numeroConta.toString());
         }
         catch (final UnicoMensagemUsuarioException e1) {
            this.deliveryAcao.pdvControl.exibeMensagem(e1);
         }
      }
   }
}
