package Sistema.evlarix;

import Sistema.evlarix.DeliveryAcao.Acao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeliveryAcao$2 implements ListSelectionListener {

   final DeliveryAcao this$0;

   DeliveryAcao$2(final DeliveryAcao this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void valueChanged(final ListSelectionEvent e) {
      if (e.getValueIsAdjusting())
         return;

      if (this.this$0.listContas.getSelectedValue() != null) {
         final Long numeroConta = ((BlocoDelivery) this.this$0.listContas.getSelectedValue()).getNumero();
         if ((this.this$0.acaoAtual != Acao.ALTERAR_DELIVERY) && (this.this$0.acaoAtual != Acao.FINALIZAR_DELIVERY)
                  && (this.this$0.acaoAtual != Acao.DESTRAVAR)) {
            final Acao acao = DeliveryAcao.perguntarAoUsuarioOQueFazer(numeroConta);
            if (acao == null) {
               return;
            }

            this.this$0.salvarAcao(acao);

            this.this$0.acaoAtual = acao;
            this.this$0.trataRequisicaoFuncao(this.this$0.acaoAtual.id);
         }
         try {
            this.this$0.trataEntradaDados(numeroConta.toString());
         }
         catch (final UnicoMensagemUsuarioException e1) {
            this.this$0.pdvControl.exibeMensagem(e1);
         }
      }
   }
}
