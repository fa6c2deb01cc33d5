package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.util.Objects;

class DescontoDocumentoFinanceiroView$6 implements UnicoValidadorListener {
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$6(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void validaCampo(UnicoFormComponent componente, String msgUsuario) throws UnicoMensagemUsuarioException {
        if (this.this$0.getTxtValorLiquidoDesconto().getValor().compareTo(this.this$0.getTxtValorTotalBruto().getValor()) >= 0) {
            throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain
                .IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }
}
