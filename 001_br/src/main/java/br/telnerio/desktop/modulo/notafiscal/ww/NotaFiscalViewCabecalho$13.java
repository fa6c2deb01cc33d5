package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$13 extends FocusAdapter {
   Long ultimoIdSelecionado;
   Long ultimoIdSelecionadoAux;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$13(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.ultimoIdSelecionado = 0L;
      this.ultimoIdSelecionadoAux = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      if(this.this$0.getComboCondPagto().getValor() == null) {
         this.ultimoIdSelecionado = 0L;
      }

      this.ultimoIdSelecionadoAux = (Long) this.this$0.getComboCondPagto().getValor();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      try {
         Long novaCondicaoPagto = (Long) this.this$0.getComboCondPagto().getValor();
         if(this.this$0.getNotaFiscalView().getNotaFiscalItens().size() <= 0) {
            return;
         }

         Long idCondPagtoAnterior = this.ultimoIdSelecionado.equals(0L) ? this.ultimoIdSelecionadoAux : this.ultimoIdSelecionado;
         new NotaFiscalViewCabecalho$13$1(this, novaCondicaoPagto, idCondPagtoAnterior, this.this$0.getNotaFiscalView().isNotaSaida(),
               this.this$0.getNotaFiscalView().getOrigemNotaImportada(), novaCondicaoPagto);
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

   }
}
