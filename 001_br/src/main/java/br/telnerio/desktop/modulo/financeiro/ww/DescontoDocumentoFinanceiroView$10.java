package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;

import java.util.Objects;

class DescontoDocumentoFinanceiroView$10 implements UnicoValidadorListener {
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$10(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void validaCampo(UnicoFormComponent componente, String msgUsuario) throws UnicoMensagemUsuarioException {
        this.this$0.validaTiposDocumentos(this.this$0.comboTipoDocumentoFinanceiro.getValorLong());
    }
}
