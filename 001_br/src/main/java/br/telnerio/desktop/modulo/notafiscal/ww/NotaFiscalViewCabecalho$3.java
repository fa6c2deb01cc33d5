/*
 * Focus listener on the postal-code field. When the code changes, it looks the code up through the
 * postal-code rules using the current session. From the result it fills state, city, street and
 * district, but only those that are still null, so anything the user already entered is kept.
 * User-message errors go to the common error handler.
 */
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
   /**
    * Code seen at focus gain, compared on focus loss to decide whether a lookup is needed.
    */
   String valorOriginal = "";
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$3(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorOriginal = this.view.getTxtCEP().getValorString();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      try {
         String cep;
         // Null or empty codes are ignored, as is a code equal to the one seen at focus gain.
         if((cep = this.view.getTxtCEP().getValorString()) != null && !cep.equalsIgnoreCase("")) {
            if(!cep.equals(this.valorOriginal)) {
               Cep cepEntidade;
               // A code with no record leaves every field untouched.
               if((cepEntidade = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), cep)) != null) {
                  if(this.view.getComboEstado().getValor() == null) {
                     this.view.getComboEstado().setValor(cepEntidade.getIdEstado());
                  }

                  if(this.view.getComboCidade().getValor() == null) {
                     this.view.getComboCidade().setValor(cepEntidade.getIdCidade());
                  }

                  if(this.view.getTxtEndereco().getValor() == null) {
                     this.view.getTxtEndereco().setValor(cepEntidade.getEndereco());
                  }

                  if(this.view.getTxtBairro().getValor() == null) {
                     this.view.getTxtBairro().setValor(cepEntidade.getBairro());
                  }
               }
            }
         }
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

   }
}
