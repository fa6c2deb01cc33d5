package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$3 extends FocusAdapter {
   String valorOriginal = "";
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$3(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorOriginal = this.this$0.getTxtCEP().getValorString();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      try {
         String cep;
         if((cep = this.this$0.getTxtCEP().getValorString()) != null && !cep.equalsIgnoreCase("")) {
            if(!cep.equals(this.valorOriginal)) {
               Cep cepEntidade;
               if((cepEntidade = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), cep)) != null) {
                  if(this.this$0.getComboEstado().getValor() == null) {
                     this.this$0.getComboEstado().setValor(cepEntidade.getIdEstado());
                  }

                  if(this.this$0.getComboCidade().getValor() == null) {
                     this.this$0.getComboCidade().setValor(cepEntidade.getIdCidade());
                  }

                  if(this.this$0.getTxtEndereco().getValor() == null) {
                     this.this$0.getTxtEndereco().setValor(cepEntidade.getEndereco());
                  }

                  if(this.this$0.getTxtBairro().getValor() == null) {
                     this.this$0.getTxtBairro().setValor(cepEntidade.getBairro());
                  }
               }
            }
         }
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

   }
}
