/*
 * Validator that rejects the form when the net discount value is not below the gross total.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.util.Objects;

class DescontoDocumentoFinanceiroView$6 implements UnicoValidadorListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$6(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void validaCampo(UnicoFormComponent componente, String msgUsuario) throws UnicoMensagemUsuarioException {
        // compareTo >= 0 covers both equal and greater, so a net of 100 against a gross of 100
        // fails while 99.99 passes; both message texts come from static helper calls.
        if (this.view.getTxtValorLiquidoDesconto().getValor().compareTo(this.view.getTxtValorTotalBruto().getValor()) >= 0) {
            throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain
                .IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }
}
