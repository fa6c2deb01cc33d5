/*
 * Field validator that delegates to the view's document-type check, passing the id currently
 * selected in the document-type combo.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;

import java.util.Objects;

class DescontoDocumentoFinanceiroView$10 implements UnicoValidadorListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$10(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void validaCampo(UnicoFormComponent componente, String msgUsuario) throws UnicoMensagemUsuarioException {
        // Both parameters are ignored; any UnicoMensagemUsuarioException thrown by
        // validaTiposDocumentos propagates to the caller of validaCampo.
        this.view.validaTiposDocumentos(this.view.comboTipoDocumentoFinanceiro.getValorLong());
    }
}
