/*
 * Field validator that throws UnicoMensagemUsuarioException when FilialRN reports the given
 * CNPJ/CPF as already registered.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

import java.util.Objects;

class FilialView$8 implements UnicoValidadorListener {
   final FilialView filialView;

   FilialView$8(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void validaCampo(UnicoFormComponent component, String cnpjCpf) throws UnicoMensagemUsuarioException {
      // Emptiness is tested on the unmasked value, but the lookup receives cnpjCpf exactly as
      // given. Input made only of mask characters therefore skips the lookup.
      if (!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjCpf))) {
         // The two branches differ only in the third lookup argument: null when the code field has
         // no value, otherwise the code field's text.
         if (this.filialView.getTxtCodigo().getValor() == null) {
            if (FilialRN.getInstance().isCnpjCpfCadastrado(cnpjCpf, null, null)) {
               // Both branches throw the same exception, built from the same two message calls.
               throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            }
         } else if (FilialRN.getInstance().isCnpjCpfCadastrado(cnpjCpf, null, this.filialView.getTxtCodigo().getText())) {
            throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
         }
      }

   }
}
